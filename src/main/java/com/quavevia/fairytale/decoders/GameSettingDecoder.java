/*
 * Loads persisted settings and decides where a resumed tutorial restarts. decode() parses the user
 * GameSettings file when present, otherwise the default one, and retries with the default when the
 * user file fails to parse. decodeGameSettings() hands the parsed fields to gSettings.initSettings
 * and then drops the parsed object. updateTutorialStep() maps a saved step to a resume step,
 * checking placed objects for step 6.
 */
package com.quavevia.fairytale.decoders;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.quavevia.fairytale.Debug;
import com.quavevia.fairytale.GameObject;
import com.quavevia.fairytale.MasterValues;
import com.quavevia.fairytale.SocialGame;
import com.quavevia.fairytale.interfaces.IGameSettings;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class GameSettingDecoder implements IGameSettings{

	private JSONObject jGameSettings;
	private GameObject houseObj=null;
	private SocialGame game;

	public GameSettingDecoder(SocialGame game){
		this.game=game;
	}
	
	public void decode() {
		
		FileHandle handler;		
		File file=new File(MasterValues.GAME_USER_PATH+"GameSettings"+".json");
		try {
			if(file.exists()){
				Debug.infoMsg(" USER SETTINGS ");
				handler = Gdx.files.absolute(MasterValues.GAME_USER_PATH+"GameSettings"+".json");
			}else{
				Debug.infoMsg(" DEFAULT SETTINGS ");
				handler = Gdx.files.absolute(MasterValues.GAME_DEFAULT_SESSION_PATH+"GameSettings"+".json");
			}
			jGameSettings = new JSONObject(handler.readString());
		} catch (JSONException e) {
			e.printStackTrace();
			// Retries only when the user file was the one read; a failing default file is not
			// retried.
			if(file.exists()){
				try {
					Debug.infoMsg(" DEFAULT SETTINGS ");
					jGameSettings = new JSONObject(Gdx.files.absolute(MasterValues.GAME_DEFAULT_SESSION_PATH+"GameSettings"+".json").readString());
				} catch (JSONException e2) {
					e2.printStackTrace();
				}
			}
		}
	}

	public void decodeGameSettings() {

		try {
			long exitTime=jGameSettings.getLong("exitTime");
			boolean isFirstLaunch =jGameSettings.getBoolean("isFirstLaunch");
			long dailyRewardStartTime =jGameSettings.getLong("dailyRewardTime");
			byte day=(byte)jGameSettings.getInt("day");
			String townName =jGameSettings.getString("townName");
			boolean music =jGameSettings.getBoolean("music");
			boolean effectsSounds =jGameSettings.getBoolean("soundEffects");
			boolean notification =jGameSettings.getBoolean("notifications");
			int tutorialStep  =jGameSettings.getInt("tutorialStep");
			Debug.infoMsg(" FLLog isFirstLaunch:  "+isFirstLaunch);
			game.gSettings.initSettings(exitTime, isFirstLaunch, dailyRewardStartTime, day, 
					townName, music, effectsSounds, notification, tutorialStep);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Cleared even when reading failed, so decodeGameSettings() needs a fresh decode() before
		// each call.
		jGameSettings=null;
	}
	
	/**
	 * Steps 0-2, 7, 8 and 17-19 resume as saved. Steps 3-5 resume at 2 and steps 9-16 at 8. Step 6
	 * resumes at 7 once a qualifying house exists, else at 6. Any other value leaves the setting
	 * untouched.
	 */
	public void updateTutorialStep(int currentTutorialStep){
		switch(currentTutorialStep){
		case 0: 
			game.gSettings.setTutorialStep(0);
			break;
		case 1: 
			game.gSettings.setTutorialStep(1);
			break;		
		case 2: 
			game.gSettings.setTutorialStep(2);
			break;
		case 3: 
			game.gSettings.setTutorialStep(2);
			break;		
		case 4: 
			game.gSettings.setTutorialStep(2);
			break;		
		case 5: 
			game.gSettings.setTutorialStep(2);
			break;		
		case 6: 
			// houseObj is never cleared, so once a house is found, later calls keep seeing it.
			getHouseStatus();
			if(houseObj==null){
				game.gSettings.setTutorialStep(6);
			}else{
				game.gSettings.setTutorialStep(7);
			}
			break;
		case 7: 
			game.gSettings.setTutorialStep(7);
			break;
		case 8: 
			game.gSettings.setTutorialStep(8);
			break;		
		case 9: 
			game.gSettings.setTutorialStep(8);
			break;
		case 10: 
			game.gSettings.setTutorialStep(8);
			break;		
		case 11: 
			game.gSettings.setTutorialStep(8);
			break;		
		case 12: 
			game.gSettings.setTutorialStep(8);
			break;
		case 13: 
			game.gSettings.setTutorialStep(8);
			break;
		case 14: 
			game.gSettings.setTutorialStep(8);
			break;		
		case 15: 
			game.gSettings.setTutorialStep(8);
			break;
		case 16: 
			game.gSettings.setTutorialStep(8);
			break;		
		case 17: 
			game.gSettings.setTutorialStep(17);
			break;
		case 18: 
			game.gSettings.setTutorialStep(18);
			break;
		case 19: 
			game.gSettings.setTutorialStep(19);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Scans every game object for entity code "o1" in state 2. The last match in list order is
	 * kept.
	 */
	private void getHouseStatus(){
		for(GameObject gObj : game.gObjManager.getGameObjList()){
			if(game.active_entity[gObj.getEntityItemIndex()].getCode().equals("o1")){
				if(gObj.getState()==2){
					houseObj=gObj;					
				}
			}
		}
	}
}

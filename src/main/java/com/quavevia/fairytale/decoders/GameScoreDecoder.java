/*
 * Loads the player's score record from JSON and passes its values to the score manager. decode()
 * must run before decodeScore(). decode() reads the user copy when it exists on disk, otherwise
 * the default session copy, and records network and local time in the settings. decodeScore()
 * reads the fields, adds energy regained while the game was closed, and then drops the parsed
 * object.
 */
package com.quavevia.fairytale.decoders;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.quavevia.fairytale.Debug;
import com.quavevia.fairytale.MasterValues;
import com.quavevia.fairytale.SocialGame;
import com.quavevia.fairytale.interfaces.IGameScore;
import com.quavevia.fairytale.objects.GameSettings;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class GameScoreDecoder implements IGameScore{

	private JSONObject jGameScore;
	private SocialGame game;

	public GameScoreDecoder(SocialGame game){
		this.game=game;
	}
	
	public void decode() {
		
		FileHandle handler;		
		File file=new File(MasterValues.GAME_USER_PATH+"GameScore"+".json");
		try {
			if(file.exists()){
				Debug.infoMsg(" USER SCORE ");
				handler = Gdx.files.absolute(MasterValues.GAME_USER_PATH+"GameScore"+".json");
			}else{
				Debug.infoMsg(" DEFAULT SCORE ");
				handler = Gdx.files.absolute(MasterValues.GAME_DEFAULT_SESSION_PATH+"GameScore"+".json");
			}
			// If parsing throws, jGameScore keeps its previous value (null on first use), so a
			// later decodeScore() fails with a NullPointerException.
			jGameScore = new JSONObject(handler.readString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs even when parsing failed, so the settings clock is refreshed on every decode()
		// call.
		game.gSettings.updateTime(game.gNetwork.getCurrentTime(), System.currentTimeMillis());
		
	}

	public void decodeScore() {

		try {
			int level=jGameScore.getInt("level");
			int currrentXp=jGameScore.getInt("currentXp");
			int targetXp=jGameScore.getInt("targetXp");
			int coins=jGameScore.getInt("coins");
			int currentEnergy=jGameScore.getInt("currentEnergy");
			int targetEnergy=jGameScore.getInt("targetEnergy");
			
			int goods=jGameScore.getInt("goods");
			int cash=jGameScore.getInt("cash");
			
			int currentPopulation=jGameScore.getInt("currentPopulation");
			int maxPopulation=jGameScore.getInt("maxPopulation");
			
			int energyTime=jGameScore.getInt("energyTime");
			// The subtraction and both divisions are long integer math, so the minutes are
			// truncated before Math.ceil sees them; 630000 ms (10.5 minutes) gives 10.
			long mintutesCount=(long) Math.ceil((GameSettings.getCurrentTimeMillis()-game.gSettings.getGameExitTime())/60L/1000L);
			// One energy point is regained per energyTime minutes: 10 minutes with energyTime 3
			// gives 3 points. An energyTime of 0 throws ArithmeticException.
			int time=(int)(mintutesCount/energyTime);
			// Regained energy is capped at targetEnergy: current 8 plus 3 regained against a
			// target of 10 gives 10.
			if((currentEnergy+time)>targetEnergy){
				currentEnergy=targetEnergy;
			}else{
				currentEnergy+=time;
			}
			game.gScoreManager.restoreScore(level, currrentXp, targetXp, coins, currentEnergy, targetEnergy
								, goods, cash, currentPopulation, maxPopulation,energyTime);
			// A second decodeScore() without a new decode() throws a NullPointerException here.
			jGameScore=null;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	

}

package com.quavevia.fairytale.decoders;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.quavevia.fairytale.Debug;
import com.quavevia.fairytale.MasterValues;
import com.quavevia.fairytale.SocialGame;
import com.quavevia.fairytale.interfaces.IGameInfoRestore;
import com.quavevia.fairytale.objects.DecodeGameInfo;
import com.quavevia.fairytale.objects.EntityObject;
import com.quavevia.fairytale.objects.ObjectLevels;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Restores per-entity counters in three calls: decode, decodeGameInfoRestore, then updateGameInfo.
 */
public class GameInfoRestore implements IGameInfoRestore {
	
	private JSONArray jGameInfo;
	
	ArrayList<DecodeGameInfo> decodeGameInfo = new ArrayList<DecodeGameInfo>();
	
	private SocialGame game;
	
	public GameInfoRestore(SocialGame game) {
		this.game = game;
	}
	
	// Load the user's saved json file, or the default session one if there is none
	public void decode(){
		try {
			
			// The user save wins over the default session file when both exist.
			boolean userExists = new File(MasterValues.GAME_USER_PATH+"GameInfo"+".json").exists();
			FileHandle handler;
			if(userExists){
				Debug.infoMsg(" USER GameInfo ");
				handler = Gdx.files.absolute(MasterValues.GAME_USER_PATH+"GameInfo"+".json");
			} else{
				Debug.infoMsg(" DEFAULT GameInfo ");
				handler = Gdx.files.absolute(MasterValues.GAME_DEFAULT_SESSION_PATH+"GameInfo"+".json");
			}
			String gameInfoToString = handler.readString();
			jGameInfo = new JSONArray(gameInfoToString);
				
        } catch (JSONException e) {  
        	e.printStackTrace();  
        }  
	}
	
	
	public void decodeGameInfoRestore() {
		try{
			for(int i = 0; i< jGameInfo.length(); i++){
				decodeGameInfo.add(getDecodeGameInfo(jGameInfo.getJSONObject(i)));
			}
			// The parsed array is dropped once decoded, so this method can run only once per
			// decode.
			jGameInfo = null;
		}
		catch(JSONException e){
			e.printStackTrace();
			return;
		}
		
	}
	
	/**
	 * Function helps to parse individual active array.
	 **/
	private DecodeGameInfo getDecodeGameInfo(JSONObject jEobj) {
		try {
			String objectCode = jEobj.getString("code");
			int forceUnlockLevel = jEobj.getInt("forceUnlockLevel");
			int inventoryCount = jEobj.getInt("inventoryCount");
			int collectionCount = jEobj.getInt("collectionCount");
			int instanceCount = jEobj.getInt("currentInstanceCount");
			
			int dailyRewardMaxInstanceCount = 0;
			// Optional key; files without it restore a count of 0.
			if(jEobj.has("dailyRewardMaxInstanceCount")){
				dailyRewardMaxInstanceCount = jEobj.getInt("dailyRewardMaxInstanceCount");
			}
			
			return new DecodeGameInfo(objectCode, forceUnlockLevel, inventoryCount,
					collectionCount, instanceCount, dailyRewardMaxInstanceCount);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only after a JSON error, so that entry is stored as null.
		return null;
	}
	
	/**
	 * Matches entity codes ignoring case; every entity sharing a code receives the same values.
	 */
	public void updateGameInfo() {
		for(int i =0; i< decodeGameInfo.size(); i++){
			DecodeGameInfo tempObj = decodeGameInfo.get(i);
			
			for(int j =0; j< game.active_entity.length; j++){
				if(game.active_entity[j].getCode().equalsIgnoreCase(tempObj.getObjectCode())){
					
					// -1 means no forced unlock level, and the level index is left unchanged.
					if(tempObj.getForceUnlockLevel() != -1){
						updateObjectLevelIndex(game.active_entity[j], tempObj);
					}
					
					game.active_entity[j].setInventoryCount(tempObj.getInventoryCount());
					game.active_entity[j].setCollectaionCount(tempObj.getCollectionCount());
					
					game.active_entity[j].setInstanceCount(tempObj.getInstanceCount());
					game.active_entity[j].setDailyRewardMaxInstanceCount(tempObj.getDailyRewardMaxInstanceCount());
				}
			}
		}
		
		decodeGameInfo.clear();
		// The list is nulled, so this must be the last call of the sequence.
		decodeGameInfo = null;
		
	}

	// Set the objcet Level index on the loadin data from save game file
	private void updateObjectLevelIndex(EntityObject obj, DecodeGameInfo tempObj) {
		
		// Assumes levels are sorted by ascending level id.
		ObjectLevels []levels = obj.getLevelArray();
		int forceUnlockLevel = tempObj.getForceUnlockLevel();
		
		int i = 0;
		exactLevelSearch:
		for(; i < levels.length ; i++){
			if(levels[i].getLevelid() == forceUnlockLevel){
				obj.setObjectLevelIndex(i);
				
				/**The forceUnlockLevel is needed only if it is greater the current level **/
				if(forceUnlockLevel > game.gScoreManager.getCurrentLevel()){
					obj.setForceUnlockLevel(forceUnlockLevel);
				} else {
					/***Unlock level is not greater than the current level then it=-1 			**/
					obj.setForceUnlockLevel(-1);
				}
				break exactLevelSearch;
			}
		}
		
		
		/**No level matches exactly: use the level just below the unlock level	**/
		if(i == levels.length){
			secondlvlessthan:
			for(int j = 0 ; j < levels.length-1; j++){
				if((levels[j].getLevelid() < forceUnlockLevel) && (levels[j+1].getLevelid() > forceUnlockLevel)  ){
					obj.setObjectLevelIndex(j);
					/**Unlock level is greater than the current level 						**/
					if(levels[j].getLevelid() > game.gScoreManager.getCurrentLevel()){	
						obj.setForceUnlockLevel(levels[j].getLevelid());
					} else {
						/***Unlock level is not greater than the current level then it=-1 			**/
						obj.setForceUnlockLevel(-1);
					}
					break secondlvlessthan;
				}
			}
		}
	}

}

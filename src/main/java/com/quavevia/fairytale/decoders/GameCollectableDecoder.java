/*
 * Restores saved collectable item counts into the game's active collectables in three steps.
 * decode reads the JSON array from the user's save file, or from the default session file if there
 * is none. decodeGameCollectable turns each entry into a DecodeCollectable.
 * updateActiveCollectable copies the counts into the collectables whose ids match. The steps must
 * run in that order and only once, because each step uses what the previous one left and the last
 * step nulls the list.
 */
package com.quavevia.fairytale.decoders;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.quavevia.fairytale.Debug;
import com.quavevia.fairytale.MasterValues;
import com.quavevia.fairytale.SocialGame;
import com.quavevia.fairytale.interfaces.IGameCollectableRestore;
import com.quavevia.fairytale.objects.Collectables;
import com.quavevia.fairytale.objects.DecodeCollectable;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameCollectableDecoder implements IGameCollectableRestore {

	private JSONArray jGameColletable;

	ArrayList<DecodeCollectable> decodecollectable = new ArrayList<DecodeCollectable>();

	private SocialGame game;

	public GameCollectableDecoder(SocialGame game){
		this.game = game;
	}

	// Load the user's saved json file, or the default session one if there is none
	public void decode(){
		try {

			// The user file only decides which path is read; a JSONException leaves
			// jGameColletable as it was (null on first use), so decodeGameCollectable then fails.
			boolean userExists = new File(MasterValues.GAME_USER_PATH+"GameCollectable"+".json").exists();
			FileHandle handler;
			if(userExists){
				Debug.infoMsg(" USER COLLECTABLE ");
				handler = Gdx.files.absolute(MasterValues.GAME_USER_PATH+"GameCollectable"+".json");
			} else{
				Debug.infoMsg(" DEFAULT COLLECTABLE ");
				handler = Gdx.files.absolute(MasterValues.GAME_DEFAULT_SESSION_PATH+"GameCollectable"+".json");
			}
			String gameCollectableToString = handler.readString();
			jGameColletable = new JSONArray(gameCollectableToString);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void decodeGameCollectable() {
		try{
			for(int i = 0; i< jGameColletable.length(); i++){
				decodecollectable.add(getDecodeCollectable(jGameColletable.getJSONObject(i)));
			}
			// The raw array is dropped only after every entry has parsed; on an exception, the
			// entries already added stay in the list.
			jGameColletable = null;
		}
		catch(JSONException e){
			e.printStackTrace();
			return;
		}
	}

	/**
	 * Function helps to parse individual active array.
	 **/
	private DecodeCollectable getDecodeCollectable(JSONObject jDObj) {
		try{
			byte code = (byte) jDObj.getInt("code");

			JSONArray jItems = jDObj.getJSONArray("items");
			String itemCodes[] = new String[jItems.length()];
			byte initCount[] = new byte[jItems.length()];
			for(int i = 0;i<itemCodes.length;i++){
				JSONObject jValue = jItems.getJSONObject(i);
				itemCodes[i] = jValue.getString("itemCode");
				// Counts are cast to byte, so values outside -128..127 wrap; for example, 200
				// becomes -56.
				initCount[i] = (byte) jValue.getInt("itemCount");
			}
			return new DecodeCollectable(code,itemCodes,initCount);
		}
		catch(JSONException e){
			e.printStackTrace();
			return null;
		}
	}

	public void updateActiveCollectable() {
		for(int i = 0; i < decodecollectable.size(); i++){
			 DecodeCollectable decode = decodecollectable.get(i);

			// Every active collectable whose id equals the saved code gets the counts, not just
			// the first one.
			for(int j = 0; j < game.active_collectables.length; j++){
				if((game.active_collectables[j].getId() == decode.getCode())){
					Collectables foundCollectable = game.active_collectables[j];
					byte count[] = foundCollectable.getCount();
					// Loops over the live item count, stopping early if the saved count array is
					// shorter.
					for(int k=0; k < foundCollectable.getItems().length && k < decode.getCount().length; k++){
						count[k] = decode.getCount()[k];
					}
				}

			}
		}
		// After this the list is null, so calling this method or decodeGameCollectable again
		// throws NullPointerException.
		decodecollectable.clear();
		decodecollectable = null;
	}

}

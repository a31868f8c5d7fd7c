/*
 * Serialises the game's active collectables into a JSON array and saves it under "GameCollectable"
 * through a JSONFileWriter opened on the user path. write() walks game.active_collectables, skips
 * any that report they are not valid to write, and turns each remaining one into an object holding
 * its code and an items array. The array is rebuilt on every write and kept until
 * resetGameCollectable clears it.
 */
package com.quavevia.fairytale.writers;

import com.quavevia.fairytale.Debug;
import com.quavevia.fairytale.MasterValues;
import com.quavevia.fairytale.SocialGame;
import com.quavevia.fairytale.interfaces.IGameCollectableRestore;
import com.quavevia.fairytale.objects.Collectables;
import com.quavevia.util.network.JSONFileWriter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameCollectableWriter implements IGameCollectableRestore {
	private SocialGame game;
	private JSONFileWriter fileWriter;

	private JSONArray gameCollectable;

	public GameCollectableWriter(SocialGame game) {
		this.game = game;
		fileWriter = new JSONFileWriter(MasterValues.GAME_USER_PATH);
	}

	public void write() {
		gameCollectable = new JSONArray();
		for (int i = 0; i < game.active_collectables.length; i++) {
			if(game.active_collectables[i].isCollecatableValidToWrite()){
				gameCollectable.put(getCollectable(game.active_collectables[i]));
			}
		}

		Debug.infoMsg(" GAME COLLECTABLS:::   " + gameCollectable);

		fileWriter.write("GameCollectable", gameCollectable);
	}

	private JSONObject getCollectable(Collectables cObj) {
		JSONObject object = null;

		try {
			object = new JSONObject();
			object.put("code", cObj.getId());

			JSONArray jCItem = new JSONArray();

			// The loop length comes from getCount(), and column 0 of row i in getItems() supplies
			// the matching item code, so getItems() needs at least as many rows as there are
			// counts.
			for (int i = 0; i < cObj.getCount().length; i++) {
				jCItem.put(getCollectableItem(cObj.getItems()[i][0], cObj.getCount()[i]));
			}

			object.put("items", jCItem);

		} catch (JSONException e) {
			e.printStackTrace();
			// On a JSON failure the collectable is returned as null instead of as a partly filled
			// object.
			object = null;
		}

		return object;
	}

	public JSONObject getCollectableItem(String code, int count) {
		JSONObject object = null;

		try {
			object = new JSONObject();
			object.put("itemCode", code);
			object.put("itemCount", count);

		} catch (JSONException e) {
			e.printStackTrace();
			object = null;
		}

		return object;
	}

	public void resetGameCollectable() {
		gameCollectable = null;
	}
}

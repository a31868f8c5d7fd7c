/*
 * Saves one JSON object per active entity, in array order, under "GameInfo": identity fields
 * (group code, group label, label, code) and counters (force-unlock level, inventory, collection,
 * placed instances, daily reward maximum). write() rebuilds the array on each call and prints it
 * to standard output before saving. resetGameInfo drops it.
 */
package com.quavevia.fairytale.writers;

import com.quavevia.fairytale.MasterValues;
import com.quavevia.fairytale.SocialGame;
import com.quavevia.fairytale.interfaces.IGameInfoRestore;
import com.quavevia.fairytale.objects.EntityObject;
import com.quavevia.util.network.JSONFileWriter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameInfoWriter implements IGameInfoRestore {
	private SocialGame game;
	private JSONFileWriter fileWriter;
	private JSONArray gameInfo;

	public GameInfoWriter(SocialGame game) {
		this.game = game;
		fileWriter = new JSONFileWriter(MasterValues.GAME_USER_PATH);
	}

	public void write() {
		gameInfo = new JSONArray();
		// Every entity is written whatever its state, so the position in the JSON array matches
		// the index in game.active_entity.
		for (int i = 0; i < game.active_entity.length; i++) {
			gameInfo.put(getEntityObject(game.active_entity[i]));
		}

		System.out.println("GAME INFO:::" + gameInfo);

		fileWriter.write("GameInfo", gameInfo);
	}

	private JSONObject getEntityObject(EntityObject obj) {
		JSONObject object = null;
		try {
			object = new JSONObject();
			object.put("groupCode", obj.getGroupCode());
			object.put("groupLabel", obj.getGroupLabel());
			object.put("label", obj.getLabel());
			object.put("code", obj.getCode());
			object.put("forceUnlockLevel", obj.getForceUnlockLevel());
			object.put("inventoryCount", obj.getInventoryCount());
			object.put("collectionCount", obj.getCollectaionCount());
			object.put("currentInstanceCount", obj.getCurrentObjectPlaceCount());
			object.put("dailyRewardMaxInstanceCount", obj.getDailyRewardMaxInstanceCount());
		} catch (JSONException e) {
			e.printStackTrace();
			// A failed put leaves null in that entity's slot rather than a partial object.
			object = null;
		}

		return object;
	}

	public void resetGameInfo() {
		gameInfo = null;
	}
}

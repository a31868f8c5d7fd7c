/*
 * Records how far the map has been expanded, and which neighbouring cells at 10-cell steps are
 * open, and saves both under "GameMap". The deepest expansion point comes from static GameMap
 * getters and is stored as an android Point with the row as x and the column as y. The block list
 * is worked out from the map grid at write time.
 */
package com.quavevia.fairytale.writers;

import android.graphics.Point;

import com.quavevia.fairytale.Debug;
import com.quavevia.fairytale.MasterValues;
import com.quavevia.fairytale.SocialGame;
import com.quavevia.fairytale.interfaces.IGameMapRestore;
import com.quavevia.util.map.GameMap;
import com.quavevia.util.network.JSONFileWriter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameMapWriter implements IGameMapRestore {
	private SocialGame game;
	private JSONFileWriter fileWriter;
	private JSONObject gameMapObject;

	public GameMapWriter(SocialGame game) {
		this.game = game;
		fileWriter = new JSONFileWriter(MasterValues.GAME_USER_PATH);
	}

	public void write() {
		gameMapObject = new JSONObject();
		try {
			gameMapObject.put("currentMapExpansionDeepPoint",
					new Point(
							GameMap.getCurrExpansionDeepPointRow(),
							GameMap.getCurrExpansionDeepPointCol()
									));
			gameMapObject.put("currentExpandedBlocks", getCurrentExpandedBlocks());
		} catch (JSONException e) {
			// The catch only logs, so whatever was put before the failure is still saved.
			e.printStackTrace();
		}

		Debug.infoMsg(" ::: Map Writer::  " + gameMapObject);

		fileWriter.write("GameMap", gameMapObject);
	}

	private JSONArray getCurrentExpandedBlocks() {
		JSONArray block = new JSONArray();

		// When the deep point's row is 49, an empty array is returned without reading the grid.
		if (GameMap.getCurrExpansionDeepPointRow() == 49) {
			return block;
		}

		// blocks in the column right of the expanded area
		int row = 0;
		int col = GameMap.getCurrExpansionDeepPointCol() + 10;
		// Steps down the column just right of the deep point in strides of 10; e.g. deep point
		// (19, 29) checks (0, 39) and (10, 39). A cell is listed when its session ID is not -3.
		for (row = 0; row <= GameMap.getCurrExpansionDeepPointRow(); row += 10) {

			if (game.map.getGrid((byte) row, (byte) col).getSessionID() != -3) {
				block.put(new Point(row, col));
			}
		}

		// blocks in the row below the expanded area
		row = GameMap.getCurrExpansionDeepPointRow() + 10;
		// Walks left along the row below, e.g. deep point (19, 29) checks (29, 39), (29, 29), (29,
		// 19) and (29, 9); the corner cell is covered here and not by the first loop.
		for (col = GameMap.getCurrExpansionDeepPointCol() + 10; col >= 9; col -= 10) {

			if (game.map.getGrid((byte) row, (byte) col).getSessionID() != -3) {
				block.put(new Point(row, col));
			}
		}

		return block;
	}

	public void resetGameMapObject() {
		gameMapObject = null;
	}
}

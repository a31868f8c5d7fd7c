/*
 * Copies the fields of a given GameScore into a JSON object and saves it under "GameScore": level,
 * XP, energy, the three currencies, population and energy time. Unlike the other writers it holds
 * no game reference, so the caller passes the score on each write. The object is rebuilt every
 * time and kept until resetGameScoreObject.
 */
package com.quavevia.fairytale.writers;

import com.quavevia.fairytale.Debug;
import com.quavevia.fairytale.MasterValues;
import com.quavevia.fairytale.interfaces.IGameScore;
import com.quavevia.fairytale.objects.GameScore;
import com.quavevia.util.network.JSONFileWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class GameScoreWriter implements IGameScore {
	private JSONFileWriter fileWriter;
	private JSONObject gameScoreObject;

	public GameScoreWriter() {
		fileWriter = new JSONFileWriter(MasterValues.GAME_USER_PATH);
	}

	public void write(GameScore scoreObj) {
		gameScoreObject = new JSONObject();
		try {
			gameScoreObject.put("level", scoreObj.getLevel());
			gameScoreObject.put("currentXp", scoreObj.getCurrentXp());
			gameScoreObject.put("targetXp", scoreObj.getTargetXp());
			gameScoreObject.put("currentEnergy", scoreObj.getCurrentEnergy());
			gameScoreObject.put("targetEnergy", scoreObj.getTargetEnergy());
			gameScoreObject.put("coins", scoreObj.getCoins());
			gameScoreObject.put("goods", scoreObj.getGoods());
			gameScoreObject.put("cash", scoreObj.getCash());
			gameScoreObject.put("currentPopulation", scoreObj.getCurrentPopulation());
			gameScoreObject.put("maxPopulation", scoreObj.getMaxPopulation());
			gameScoreObject.put("energyTime", scoreObj.getEnergyTime());
		} catch (JSONException e) {
			// The catch only logs, so a failed put still saves the fields added before it.
			e.printStackTrace();
		}
		Debug.infoMsg("  GAME SCORE:::  " + gameScoreObject);
		fileWriter.write("GameScore", gameScoreObject);
	}

	public void resetGameScoreObject() {
		gameScoreObject = null;
	}
}

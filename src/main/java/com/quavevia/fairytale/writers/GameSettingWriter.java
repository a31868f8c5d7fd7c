/*
 * Saves user settings as one JSON object under the key "GameSettings" in the user data path,
 * copying fields from the given GameSettings and adding the current time as the exit time. The
 * built object stays in gameSettingsObject until resetGameSettingsObject clears it.
 */
package com.quavevia.fairytale.writers;

import com.quavevia.fairytale.Debug;
import com.quavevia.fairytale.MasterValues;
import com.quavevia.fairytale.SocialGame;
import com.quavevia.fairytale.interfaces.IGameSettings;
import com.quavevia.fairytale.objects.GameSettings;
import com.quavevia.util.network.JSONFileWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class GameSettingWriter implements IGameSettings{

	private JSONObject gameSettingsObject;
	private SocialGame game;
	private JSONFileWriter fileWriter;
	
	public GameSettingWriter(SocialGame game) {
		this.game = game;
		fileWriter = new JSONFileWriter(MasterValues.GAME_USER_PATH);
	}
	
	
	public void write(GameSettings settingsObj) {		
		gameSettingsObject = new JSONObject();
		try {
			// The exit time is read at the moment of writing, not taken from settingsObj.
			gameSettingsObject.put("exitTime", GameSettings.getCurrentTimeMillis());
			// isFirstLaunch is always written as false, whatever settingsObj holds.
			gameSettingsObject.put("isFirstLaunch", false);
			gameSettingsObject.put("dailyRewardTime", settingsObj.getDailyRewardStartTime());
			gameSettingsObject.put("day", settingsObj.getDay());
			gameSettingsObject.put("townName", settingsObj.getTownName());
			gameSettingsObject.put("music", settingsObj.isMusic());
			gameSettingsObject.put("soundEffects", settingsObj.isSoundEffects());
			gameSettingsObject.put("notifications", settingsObj.isNotifications());
			gameSettingsObject.put("tutorialStep", settingsObj.getTutorialStep());
		} catch (JSONException e) {
			// On a failed put, the keys added before it are still written to the file.
			e.printStackTrace();
		}
		
		Debug.infoMsg("   SETTING:::::  "+ gameSettingsObject);
		fileWriter.write("GameSettings", gameSettingsObject);
	}
	
	
	
	public void resetGameSettingsObject() {
		gameSettingsObject = null;
	}
	
	

}

/*
 * Builds the data for local reminders and saves it under "GameNotification". It writes a daily
 * reward time once the tutorial is done, the time energy will be full, and "noteObjects" entries
 * for placed objects of groups oc1, oc2 or oc3 under construction and for every oc8 object. Every
 * time is an absolute millisecond value. Each message is picked at random from the message arrays
 * inherited through IGameNotification, with '~' filled by the object's label through
 * StringUtils.getString. Unused slots carry -1 and "none", so each entry has the same six timing
 * keys plus notificationId.
 */
package com.quavevia.fairytale.writers;

import com.quavevia.fairytale.Debug;
import com.quavevia.fairytale.GameObject;
import com.quavevia.fairytale.MasterValues;
import com.quavevia.fairytale.SocialGame;
import com.quavevia.fairytale.interfaces.IGameNotification;
import com.quavevia.fairytale.interfaces.IGameObject;
import com.quavevia.fairytale.objects.EntityObject;
import com.quavevia.fairytale.objects.GameSettings;
import com.quavevia.fairytale.utils.StringUtils;
import com.quavevia.util.network.JSONFileWriter;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameNotificationWriter implements IGameNotification {

	private SocialGame game;
	private JSONFileWriter fileWriter;
	private JSONObject jNotification;
	private Random rand = new Random();

	public GameNotificationWriter(SocialGame game) {
		this.game = game;
		fileWriter = new JSONFileWriter(MasterValues.GAME_USER_PATH);
	}

	@Override
	public void writeNotification() {
		jNotification = new JSONObject();
		try {
			if (game.gSettings.isTutorialCompleted()) {
				// Adds 86400000 ms (24 hours) to the daily reward start time, or to the current
				// time when the start is zero or negative; e.g. a start of 1,000,000 gives
				// 87,400,000.
				jNotification.put(
						"dailyRewardTime",
						(game.gSettings.getDailyRewardStartTime() <= 0 ? GameSettings.getCurrentTimeMillis()
								: game.gSettings.getDailyRewardStartTime())
								+ 86400000L);
				jNotification.put("dailyRewardMessage",
						MESSAGES_DAILY_REWARD[rand.nextInt(MESSAGES_DAILY_REWARD.length)]);
			}

			// A full energy bar still writes both keys, as -1 and "none", so a reader always finds
			// them.
			if (!game.gScoreManager.isEnergyFull()) {
				jNotification.put("energyFullTime", getEnergyFullTime());
				jNotification.put("energyFullMessage", MESSAGES_ENERGY_FULL[rand.nextInt(MESSAGES_ENERGY_FULL.length)]);
			} else {
				jNotification.put("energyFullTime", -1);
				jNotification.put("energyFullMessage", "none");
			}

			ArrayList<GameObject> objectList = game.gObjManager.getGameObjList();
			JSONArray objectArray = new JSONArray();
			for (int i = 0; i < objectList.size(); i++) {
				// Each game object points at its entity definition by index into
				// game.active_entity.
				EntityObject eObj = game.active_entity[objectList.get(i).getEntityItemIndex()];
				String notificationId = eObj.getCode();

				// Groups oc1, oc2 and oc3 are handled the same way: an entry is written only while
				// construction is in progress, due at the object's timer plus construction minutes
				// times 60000, e.g. timer 5,000,000 and 3 minutes gives 5,180,000.
				if (eObj.getGroupCode().equalsIgnoreCase("oc1")) {
					if (objectList.get(i).getState() == IGameObject.STATE_CONSTRUCTION_INPROGRESS) {
						JSONObject obj = new JSONObject();
						obj.put("constructTime",
								objectList.get(i).getTimer() + (eObj.getTime_Construction() * 60000L));
						obj.put("constructMessage",
								StringUtils.getString(
										MESSAGES_CONSTRUCTION[rand.nextInt(MESSAGES_CONSTRUCTION.length)],
										eObj.getLabel()).toString());
						obj.put("harvestTime", -1);
						obj.put("harvestMessage", "none");
						obj.put("witheredTime", -1);
						obj.put("witheredMessage", "none");
						// The ID is the entity code without its first character.
						obj.put("notificationId", (notificationId.substring(1)));
						objectArray.put(obj);
					}
				} else if (eObj.getGroupCode().equalsIgnoreCase("oc2")) {
					if (objectList.get(i).getState() == IGameObject.STATE_CONSTRUCTION_INPROGRESS) {
						JSONObject obj = new JSONObject();
						obj.put("constructTime",
								objectList.get(i).getTimer() + (eObj.getTime_Construction() * 60000L));
						obj.put("constructMessage",
								StringUtils.getString(
										MESSAGES_CONSTRUCTION[rand.nextInt(MESSAGES_CONSTRUCTION.length)],
										eObj.getLabel()).toString());
						obj.put("harvestTime", -1);
						obj.put("harvestMessage", "none");
						obj.put("witheredTime", -1);
						obj.put("witheredMessage", "none");
						obj.put("notificationId", (notificationId.substring(1)));
						objectArray.put(obj);
					}
				} else if (eObj.getGroupCode().equalsIgnoreCase("oc3")) {
					if (objectList.get(i).getState() == IGameObject.STATE_CONSTRUCTION_INPROGRESS) {
						JSONObject obj = new JSONObject();
						obj.put("constructTime",
								objectList.get(i).getTimer() + (eObj.getTime_Construction() * 60000L));
						obj.put("constructMessage",
								StringUtils.getString(
										MESSAGES_CONSTRUCTION[rand.nextInt(MESSAGES_CONSTRUCTION.length)],
										eObj.getLabel()).toString());
						obj.put("harvestTime", -1);
						obj.put("harvestMessage", "none");
						obj.put("witheredTime", -1);
						obj.put("witheredMessage", "none");
						obj.put("notificationId", (notificationId.substring(1)));
						objectArray.put(obj);
					}
				} else if (eObj.getGroupCode().equalsIgnoreCase("oc8")) {
					// While a harvest runs, the harvest time is the timer plus collection minutes.
					// The withered time is that moment plus spoil minutes, less 300000 ms (five
					// minutes). E.g. timer 0, collection 10 and spoil 30 give harvest 600,000 and
					// withered 2,100,000.
					if (objectList.get(i).getState() == IGameObject.STATE_HARVEST_INPROGRESS) {
						JSONObject obj = new JSONObject();
						obj.put("constructTime", -1);
						obj.put("constructMessage", "none");
						obj.put("harvestTime",
								objectList.get(i).getTimer() + (eObj.getTime_Collection() * 60000L));
						obj.put("harvestMessage",
								StringUtils.getString(MESSAGES_HARVEST[rand.nextInt(MESSAGES_HARVEST.length)],
										eObj.getLabel()).toString());
						obj.put(
								"witheredTime",
								(objectList.get(i).getTimer() + (eObj.getTime_Collection() * 60000L))
										+ (eObj.getSpoilTime() * 60000L) - 300000L);
						obj.put("witheredMessage",
								StringUtils.getString(MESSAGES_WITHERED[rand.nextInt(MESSAGES_WITHERED.length)],
										eObj.getLabel()).toString());
						obj.put("notificationId", (notificationId.substring(1)));
						objectArray.put(obj);

					} else if ((game.active_entity[objectList.get(i).getEntityItemIndex()].getSpoilTime() > 0)
							&& objectList.get(i).getState() == IGameObject.STATE_WITHHEARD_INPROGRESS) {
						JSONObject obj = new JSONObject();
						obj.put("constructTime", -1);
						obj.put("constructMessage", "none");
						obj.put("harvestTime", -1);
						obj.put("harvestMessage", "none");
						obj.put("witheredTime", objectList.get(i).getTimer() + (eObj.getSpoilTime() * 60000L));
						obj.put("witheredMessage",
								StringUtils.getString(MESSAGES_WITHERED[rand.nextInt(MESSAGES_WITHERED.length)],
										eObj.getLabel()).toString());
						obj.put("notificationId", (notificationId.substring(1)));

						objectArray.put(obj);
					} else {
						// Any other oc8 state still gets an entry with every time at -1, so each
						// oc8 object appears in the list; objects of other groups outside the
						// construction cases get none.
						JSONObject obj = new JSONObject();
						obj.put("constructTime", -1);
						obj.put("constructMessage", "none");
						obj.put("harvestTime", -1);
						obj.put("harvestMessage", "none");
						obj.put("witheredTime", -1);
						obj.put("witheredMessage", "none");
						obj.put("notificationId", (notificationId.substring(1)));

						objectArray.put(obj);
					}
				}
			}

			jNotification.put("noteObjects", objectArray);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		Debug.infoMsg(" NOTIFICATION OBJECT::::  " + jNotification);
		fileWriter.write("GameNotification", jNotification);
	}

	/**
	 * Adds the rest of the current energy slot to one full slot for each further missing unit.
	 * E.g. a 5-minute slot, 2 minutes elapsed since game.ui.getCurrentTime() and energy 7 of 10
	 * give 180,000 plus (10-7-1)*300,000 = 600,000, so full at now + 780,000 ms.
	 */
	private long getEnergyFullTime() {
		long remainingTime = (game.gScoreManager.getCurrentEnergyTime() * 60000L)
				- (GameSettings.getCurrentTimeMillis() - game.ui.getCurrentTime());

		long remaininSlotTimes = ((game.gScoreManager.getTargetEnergy() - game.gScoreManager.getCurrentEnergy() - 1) * (game.gScoreManager.getCurrentEnergyTime() * 60 * 1000));

		return GameSettings.getCurrentTimeMillis() + remainingTime + remaininSlotTimes;
	}

	public void resetJNotification() {
		jNotification = null;
	}
}

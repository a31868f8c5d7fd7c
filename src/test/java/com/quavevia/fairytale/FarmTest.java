package com.quavevia.fairytale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.quavevia.device.Device;
import com.quavevia.server.GameServer;

/**
 * Farming. The default session has an empty Farm Plot (o4) at 3,8, drawn at 218,270
 * (104x56); a crop on it is drawn at 218,260 (104x66). Tapping the plot opens its bubble above
 * it: "plant" (bubble 45, its button at 230,190 80x60), or with a previous crop "plant" and
 * "repeat" (bubble 46, buttons at 180,190 and 280,190). The mini-market's crops (alert 4) list
 * Magic Pumpkin (o30) at 120,94, Star Berries (o31) at 405,94 and Moon Wheat (o32) at 120,264,
 * each 275x170. A growing crop's bubble (41) has its speed-up button at 220,196 (100x48).
 */
@RunWith(RobolectricTestRunner.class)
public class FarmTest {

	/**
	 * A crop whose previous crop is itself. There is no trailing comma, so callers add the
	 * separators.
	 */
	static String crop(int row, int col, String code, int index, long timer) {
		return "{\"row\":" + row + ",\"col\":" + col + ",\"flip\":0,\"doorPoint\":\"null\",\"entityGroupCode\":\"oc8\",\"entityItemCode\":\""
				+ code + "\",\"previousCropEntityCode\":\"" + code + "\",\"stateHandlerLoopIndex\":" + index
				+ ",\"percentageIncrement\":0,\"timer\":" + timer + "}";
	}

	/**
	 * Found by its crop state handler, not its code, because the object switches between o4 and
	 * the crop.
	 */
	static GameObject plot(SocialGame game, int row) {
		for (GameObject object : game.gObjManager.getGameObjList()) {
			if (object.getRow() == row && object.getStateHandler() == GameObject.CROP_STATES) {
				return object;
			}
		}
		throw new AssertionError("no plot on row " + row);
	}

	static String code(SocialGame game, int entityIndex) {
		return game.active_entity[entityIndex].getCode();
	}

	@Test
	public void plantsGrowsHarvestsAndPlantsAgainAndTheCropGrowsOnWhileTheGameIsClosed() throws Exception {
		Device device = Device.playAfterTutorial();
		SocialGame game = device.game();
		CollectTest.closeMyQuests(device);
		GameObject plot = plot(game, 3);
		// State 9 is the empty plot.
		assertEquals(9, plot.getState());

		device.tap(270, 310); // the plot: its "plant" bubble
		device.tap(270, 220); // plant: the crops (alert 4)
		assertEquals(4, game.alert.getAlertType());
		device.tap(250, 170); // Magic Pumpkin: 20 coins, 1 energy, 1 xp
		assertEquals(-1, game.alert.getAlertType());
		assertEquals("o30", code(game, plot.getEntityItemIndex()));
		// 6000 - 20 = 5980 coins and 35 - 1 = 34 energy.
		assertEquals(5980, game.gScoreManager.getCoins());
		assertEquals(34, game.gScoreManager.getCurrentEnergy());
		// Polls up to 60 frames for state 11, growing.
		assertTrue(device.until(() -> plot.getState() == 11, 60)); // growing: 1 minute

		device.tap(270, 300); // the growing crop: its speed-up bubble
		assertSame(plot, game.gBubble.getTappedObject());
		device.tap(270, 220); // speed up for 1 gem
		assertEquals(4, game.gScoreManager.getCash());
		assertEquals(12, plot.getState()); // ready to harvest

		device.tap(270, 300); // harvest: 10 coins, 5 goods, 1 xp
		// 5980 + 10 = 5990 coins, and 5 goods added for 20.
		assertEquals(5990, game.gScoreManager.getCoins());
		assertEquals(20, game.gScoreManager.getGoods());
		// 1 xp for planting and 1 for harvesting.
		assertEquals(2, game.gScoreManager.getCurrentXp());
		assertTrue(device.until(() -> plot.getState() == 9, 60));
		// Harvest turns the object back into the empty plot and keeps the crop as previous, for
		// repeat.
		assertEquals("o4", code(game, plot.getEntityItemIndex()));
		assertEquals("o30", code(game, plot.getPrevCropEntityIdx()));

		device.tap(270, 310); // the plot again: "plant" and "repeat"
		device.tap(320, 220); // repeat the pumpkin
		// Repeat charges the pumpkin's 20 coins again without going through the crops alert.
		assertEquals(5970, game.gScoreManager.getCoins());
		assertTrue(device.until(() -> plot.getState() == 11, 60));
		// The plant time, against which the notification times are checked.
		long planted = plot.getTimer();

		CollectTest.exit(device);
		JSONArray objects = new JSONArray(UploadedSession.file("GameSession.json"));
		JSONObject saved = null;
		for (int i = 0; i < objects.length(); i++) {
			if (objects.getJSONObject(i).getInt("row") == 3) {
				saved = objects.getJSONObject(i);
			}
		}
		assertEquals("o30", saved.getString("entityItemCode"));
		assertEquals("o30", saved.getString("previousCropEntityCode"));
		// A growing crop is saved with loop index 2.
		assertEquals(2, saved.getInt("stateHandlerLoopIndex"));
		// The notifications the phone will post: harvest when the minute is up, and the withered
		// notice 5 minutes before the 2 minutes of ripeness run out.
		JSONObject notice = new JSONObject(UploadedSession.file("GameNotification.json")).getJSONArray("noteObjects")
				.getJSONObject(0);
		assertEquals(planted + 60000, notice.getLong("harvestTime"));
		// planted + 60,000 + 120,000 - 300,000 = planted - 120,000, earlier than the harvest,
		// because the 5-minute lead exceeds the 2 minutes of ripeness.
		assertEquals(planted + 60000 + 120000 - 300000, notice.getLong("witheredTime"));

		// A minute and a bit later on the server's clock, the pumpkin is back ready to harvest.
		GameServer.start().setTimeOffsetSeconds(65);
		try {
			Device again = Device.restart();
			again.toPlay();
			assertEquals(12, plot(again.game(), 3).getState());
		} finally {
			// Resets the shared server clock so that later tests see real time.
			GameServer.start().setTimeOffsetSeconds(0);
		}
	}

	@Test
	public void aWitheredCropIsRestoredForItsPriceOrClearedForFree() {
		long now = System.currentTimeMillis();
		// A pumpkin ripe for 3 minutes (it withers after 2) and berries ripe for 7 (after 5);
		// restoring costs 5 coins and 1 gem; the player has no gems.
		Device device = Device.playAfterTutorial("\"cash\":5", "\"cash\":0", "{\"row\":6,\"col\":2,",
				crop(1, 3, "o30", 3, now - 180000) + ",\n" + crop(5, 13, "o31", 3, now - 420000) + ",\n{\"row\":6,\"col\":2,");
		SocialGame game = device.game();
		CollectTest.closeMyQuests(device);
		GameObject pumpkin = plot(game, 1);
		GameObject berries = plot(game, 5);
		// State 14 is withered.
		assertEquals(14, pumpkin.getState());
		assertEquals(14, berries.getState());

		// The pumpkin, drawn at 296,358: its bubble (28) has restore at 248,268 and clear at
		// 352,268 (96x80 each).
		device.tap(348, 410);
		device.tap(330, 300); // restore
		// 6000 - 5 = 5995 for the restore.
		assertEquals(5995, game.gScoreManager.getCoins());
		assertTrue(device.until(() -> pumpkin.getState() == 12, 60)); // ripe again

		// The berries, drawn at 140,162: restore at 92,72, clear at 196,72.
		device.tap(192, 210);
		device.tap(140, 110); // restore for 1 gem: "not enough gems" (alert 53)
		assertEquals(53, game.alert.getAlertType());
		assertEquals(14, berries.getState());
		// Closing the alert leaves the berries' bubble up, so clear can be tapped next.
		device.tap(554, 166); // close it: the berries' bubble is still up
		assertSame(berries, game.gBubble.getTappedObject());
		device.tap(244, 110); // clear
		assertTrue(device.until(() -> berries.getState() == 9, 60));
		assertEquals("o4", code(game, berries.getEntityItemIndex()));
		// Clearing is free, so the coins stay at 5995.
		assertEquals(5995, game.gScoreManager.getCoins());
	}

	@Test
	public void plantingNeedsTheCropsPrice() {
		Device device = Device.playAfterTutorial("\"coins\":6000", "\"coins\":10");
		SocialGame game = device.game();
		CollectTest.closeMyQuests(device);
		device.tap(270, 310);
		device.tap(270, 220);
		device.tap(250, 170); // the pumpkin costs 20 coins: "not enough coins" (alert 52)
		assertEquals(52, game.alert.getAlertType());
		assertEquals(10, game.gScoreManager.getCoins());
		// A refused planting leaves the plot empty.
		assertEquals(9, plot(game, 3).getState());
	}
}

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
 * Restocking a business with goods, then collecting from it. The tests add a Bakery (o5,
 * 9,10, drawn at 322,102, 104x112) waiting for goods (state 6); the refusals add a Wool Shop (o9,
 * 1,3, at 296,312) and a Tailor Shop (o10, 5,14, at 88,74, 156x140).
 */
@RunWith(RobolectricTestRunner.class)
public class RestockTest {

	@Test
	public void restocksTheBakeryAndCollectsFromItOnceItsMinuteHasPassed() throws Exception {
		Device device = Device.playAfterTutorial(CollectTest.adding(CollectTest.object(9, 10, "oc2", "o5", 1, 1)));
		SocialGame game = device.game();
		CollectTest.closeMyQuests(device);
		GameObject bakery = CollectTest.at(game, "o5");
		assertEquals(6, bakery.getState());

		device.tap(374, 190); // the bakery: restocked with 5 goods
		assertEquals(10, game.gScoreManager.getGoods());
		assertEquals(7, bakery.getState());
		// Selling takes a minute. The object must reach state 3 within 60 waits.
		assertTrue(device.until(() -> bakery.getState() == 3, 60)); // selling: 1 minute
		device.tap(374, 190); // its bubble tells when it can be collected
		assertSame(bakery, game.gBubble.getTappedObject());
		assertEquals(GameObject.BUBBLE_COLLECT_INFO, bakery.getUIBubbleID());
		assertEquals(6000, game.gScoreManager.getCoins());

		CollectTest.exit(device);
		// 10 goods after the restock are what the exit uploads.
		assertEquals(10, new JSONObject(UploadedSession.file("GameScore.json")).getInt("goods"));
		JSONArray objects = new JSONArray(UploadedSession.file("GameSession.json"));
		for (int i = 0; i < objects.length(); i++) {
			if (objects.getJSONObject(i).getString("entityItemCode").equals("o5")) {
				assertEquals(3, objects.getJSONObject(i).getInt("stateHandlerLoopIndex"));
			}
		}

		// A minute and a bit later on the server's clock the bakery has sold its goods.
		GameServer.start().setTimeOffsetSeconds(65);
		try {
			Device again = Device.restart();
			again.toPlay();
			SocialGame later = again.game();
			CollectTest.closeMyQuests(again);
			GameObject sold = CollectTest.at(later, "o5");
			assertEquals(4, sold.getState());
			again.tap(374, 190); // collect: 60 coins, 2 xp
			assertEquals(6060, later.gScoreManager.getCoins());
			assertEquals(2, later.gScoreManager.getCurrentXp());
			assertTrue(again.until(() -> sold.getState() == 6, 60)); // it wants goods again
		} finally {
			GameServer.start().setTimeOffsetSeconds(0);
		}
	}

	@Test
	public void restockingNeedsTheGoodsAndTheEnergy() {
		long now = System.currentTimeMillis();
		// 15 goods and no energy: the Wool Shop wants 30 goods, the Tailor Shop 15 goods and 1
		// energy.
		Device device = Device.playAfterTutorial("\"currentEnergy\":35", "\"currentEnergy\":0", "\"exitTime\":0",
				"\"exitTime\":" + now, CollectTest.LAST_OBJECT, CollectTest.adding(CollectTest.object(1, 3, "oc2", "o9", 1, 1),
						CollectTest.object(5, 14, "oc2", "o10", 1, 1))[1]);
		SocialGame game = device.game();
		CollectTest.closeMyQuests(device);

		// The Wool Shop wants 30 goods against the 15 held, so it is refused and stays in state 6.
		device.tap(348, 400); // the wool shop: "not enough goods" (alert 54)
		assertEquals(54, game.alert.getAlertType());
		assertEquals(6, CollectTest.at(game, "o9").getState());
		device.tap(400, 310); // its OK button
		assertEquals(-1, game.alert.getAlertType());

		// The Tailor Shop's 15 goods are there, but energy is 0. The refusal must take no goods,
		// so 15 remain.
		device.tap(166, 190); // the tailor: "not enough energy" (alert 55)
		assertEquals(55, game.alert.getAlertType());
		assertEquals(6, CollectTest.at(game, "o10").getState());
		assertEquals(15, game.gScoreManager.getGoods());
	}
}

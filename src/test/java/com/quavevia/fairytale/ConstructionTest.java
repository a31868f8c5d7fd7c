package com.quavevia.fairytale;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.KeyEvent;

import com.quavevia.device.Device;
import com.quavevia.server.GameServer;

/**
 * Construction of a timed object, its speed-up and the finished building. A house under
 * construction shows the construction frame; a tap on it opens the speed-up bubble above it,
 * whose button (100x48) is 36 px above the place tapped. Places as in MarketTest.
 */
@RunWith(RobolectricTestRunner.class)
public class ConstructionTest {

	/**
	 * Buys a cottage, speeds it up for 1 gem, and checks gems, xp and civilians both in play and
	 * in the uploaded session.
	 */
	@Test
	public void houseUnderConstructionIsSpedUpForAGemAndItsFinishedHouseBringsACivilian() throws Exception {
		Device device = Device.playAfterTutorial();
		SocialGame game = device.game();
		MarketTest.openMarket(device);
		device.tap(330, 170); // Dwarf Cottage: 1 minute to build, speed-up 1 gem
		// Drags the new cottage to 9,11, the cell where the saved object is looked up at the end.
		device.drag(400, 140, 348, 168);
		device.tap(398, 64); // accept, at 9,11
		// This relies on the new cottage being first in the list, and the next line checks its
		// code.
		GameObject house = game.gObjManager.getGameObjList().get(0);
		assertEquals("o1", MarketTest.code(game, house));
		assertEquals(2, house.getState());
		assertEquals(10, game.gScoreManager.getCurrentPopulation()); // counted when bought
		assertEquals(0, game.gScoreManager.getCurrentXp()); // given when built
		assertEquals(1, game.gObjManager.getCivilianListLength());

		device.tap(348, 176); // the construction
		assertEquals(house, game.gBubble.getTappedObject());
		device.tap(348, 140); // speed up
		// Two frames pass before the finished state, the xp and the new civilian are checked.
		device.frames(2);
		// The default 5 gems less the 1-gem speed-up.
		assertEquals(4, game.gScoreManager.getCash());
		assertEquals(3, house.getState()); // built, its first collection under way
		assertEquals(3, game.gScoreManager.getCurrentXp());
		assertEquals(2, game.gObjManager.getCivilianListLength());

		device.key(KeyEvent.KEYCODE_BACK);
		device.tap(330, 310); // yes, exit: the session is uploaded
		GameServer.Request upload = GameServer.start().last("users/add-static-session.json");
		assertEquals("4", upload.params.get("cash"));
		assertEquals("3", upload.params.get("score"));
		JSONObject saved = find(new JSONArray(UploadedSession.file("GameSession.json")), 9, 11);
		assertEquals("o1", saved.getString("entityItemCode"));
		// A built house with its first collection under way is saved with loop index 1.
		assertEquals(1, saved.getInt("stateHandlerLoopIndex"));
	}

	@Test
	public void constructionWhoseTimeHasPassedIsFinishedOnStartAndASpeedUpNeedsTheGems() {
		// Timers are absolute milliseconds, so the spliced session is built from the real clock.
		long now = System.currentTimeMillis();
		// A Woodcutter Lodge (2 minutes to build) begun 3 minutes ago, a Crystal Manor (3 minutes,
		// speed-up 3 gems) begun now, and no gems.
		Device device = Device.playAfterTutorial("\"cash\":5", "\"cash\":0", "{\"row\":13,\"col\":3,",
				house(9, 5, "o3", now - 3 * 60000L) + house(7, 11, "o6", now) + "{\"row\":13,\"col\":3,");
		SocialGame game = device.game();
		GameObject lodge = find(game, "o3");
		GameObject manor = find(game, "o6");
		assertEquals(3, lodge.getState());
		assertEquals(2, manor.getState());
		assertEquals(2, game.gObjManager.getCivilianListLength()); // the cottage's and the lodge's

		device.tap(400, 298); // OK on the quests shown on start
		device.tap(296, 197); // the manor's construction
		device.tap(296, 161); // speed up
		// Alert 53 is the not-enough-gems alert, and it carries the manor's 3 gems.
		assertEquals(53, game.alert.getAlertType());
		assertEquals(3, game.alert.getRequiredAmount());
		assertEquals(2, manor.getState());
		assertEquals(2, game.gObjManager.getCivilianListLength());
	}

	/**
	 * One session object. The trailing comma and newline let it be spliced in front of another
	 * object.
	 */
	private static String house(int row, int col, String code, long timer) {
		return "{\"row\":" + row + ",\"col\":" + col + ",\"flip\":0,\"doorPoint\":\"null\",\"entityGroupCode\":\"oc1\","
				+ "\"entityItemCode\":\"" + code + "\",\"previousCropEntityCode\":\"null\",\"stateHandlerLoopIndex\":0,"
				+ "\"percentageIncrement\":0,\"timer\":" + timer + "},\n";
	}

	/**
	 * Returns the first object on the map with that code, and fails the test instead of returning
	 * null.
	 */
	private static GameObject find(SocialGame game, String code) {
		for (GameObject object : game.gObjManager.getGameObjList()) {
			if (MarketTest.code(game, object).equals(code)) {
				return object;
			}
		}
		throw new AssertionError("no " + code + " on the map");
	}

	/**
	 * Returns the saved object whose row and col match. It fails the test when there is none.
	 */
	private static JSONObject find(JSONArray session, int row, int col) throws Exception {
		for (int i = 0; i < session.length(); i++) {
			JSONObject object = session.getJSONObject(i);
			if (object.getInt("row") == row && object.getInt("col") == col) {
				return object;
			}
		}
		throw new AssertionError("nothing saved at " + row + "," + col);
	}
}

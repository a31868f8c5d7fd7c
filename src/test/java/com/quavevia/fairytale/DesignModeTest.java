package com.quavevia.fairytale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.KeyEvent;

import com.quavevia.device.Device;

/**
 * Design mode (state 5) moves, flips and sells placed objects; a decor gives its bonus to
 * the houses in its range. The default session has the house o1 at 13,3 (2x2, screen 608,144
 * 104x112); a flower bed o13 (1x1, range 2, +10%) is added to it.
 */
@RunWith(RobolectricTestRunner.class)
public class DesignModeTest {

	/**
	 * The opening of the default house's entry. Replacing it with a decor followed by itself
	 * inserts the decor before the house.
	 */
	static final String HOUSE = "{\"row\":13,\"col\":3,";

	/**
	 * A flower bed at the given cell followed by the house's opening, meant as the replacement for
	 * HOUSE.
	 */
	static String decorAt(int row, int col) {
		return "{\"row\":" + row + ",\"col\":" + col + ",\"flip\":0,\"doorPoint\":\"null\",\"entityGroupCode\":\"oc4\","
				+ "\"entityItemCode\":\"o13\",\"previousCropEntityCode\":\"null\",\"stateHandlerLoopIndex\":0,"
				+ "\"percentageIncrement\":0,\"timer\":1},\n" + HOUSE;
	}

	/** Closes the quests shown on start and taps the design button of the util menu. */
	static void toDesignMode(Device device) {
		// OK on the quests alert, then the design button of the util menu.
		device.tap(400, 298);
		device.tap(768, 140);
		assertEquals(5, device.game().getState());
	}

	/**
	 * Returns null when absent, so a sold object's removal can be asserted.
	 */
	static GameObject find(SocialGame game, String code) {
		for (GameObject object : game.gObjManager.getGameObjList()) {
			if (game.active_entity[object.getEntityItemIndex()].getCode().equals(code)) {
				return object;
			}
		}
		return null;
	}

	/**
	 * The first saved object with that code, or null.
	 */
	static JSONObject saved(JSONArray session, String code) throws Exception {
		for (int i = 0; i < session.length(); i++) {
			if (session.getJSONObject(i).getString("entityItemCode").equals(code)) {
				return session.getJSONObject(i);
			}
		}
		return null;
	}

	@Test
	public void aDecorMovedNextToAHouseRaisesItsCollectAndTheFlippedHouseIsSavedOnExit() throws Exception {
		Device device = Device.playAfterTutorial(HOUSE, decorAt(10, 8));
		SocialGame game = device.game();
		GameObject house = find(game, "o1");
		assertEquals(0, house.getPercentIncrement());
		toDesignMode(device);

		device.tap(452, 214); // the flower bed at 10,8
		// Moves the bed from 10,8 to 11,6, within range 2 of the house's cells at rows 13-14, cols
		// 3-4.
		device.drag(452, 214, 582, 237);
		device.tap(584, 178); // accept, on the right of the edit bubble above it
		GameObject decor = find(game, "o13");
		assertEquals(11, decor.getRow());
		assertEquals(6, decor.getCol());
		// Nothing is left in hand after the accept.
		assertNull(game.gObjManager.getTempObject());
		assertEquals(10, house.getPercentIncrement());

		device.tap(660, 160); // the house
		device.tap(660, 120); // flip, in the middle of its edit bubble
		device.tap(710, 120); // accept
		assertEquals(1, house.getFlip());
		device.tap(615, 78); // done
		assertEquals(4, game.getState());

		device.tap(660, 160); // collect: 30 coins and 10% for the flower bed
		// 30 coins plus 10% gives 33, so 6000 + 33 = 6033.
		assertEquals(6033, game.gScoreManager.getCoins());

		device.key(KeyEvent.KEYCODE_BACK);
		device.tap(330, 310); // yes, exit: the session is uploaded
		JSONArray session = new JSONArray(UploadedSession.file("GameSession.json"));
		assertEquals(11, saved(session, "o13").getInt("row"));
		assertEquals(6, saved(session, "o13").getInt("col"));
		assertEquals(1, saved(session, "o1").getInt("flip"));
		assertEquals(10, saved(session, "o1").getInt("percentageIncrement"));
	}

	@Test
	public void sellingAsksFirstThenRefundsTheResaleAndTakesThePopulation() {
		Device device = Device.playAfterTutorial();
		SocialGame game = device.game();
		toDesignMode(device);
		GameObject house = find(game, "o1");

		device.tap(660, 160); // the house
		device.tap(608, 120); // sell, on the left of its edit bubble
		// Alert 100 asks to confirm the sale, and nothing is sold until yes.
		assertEquals(100, game.alert.getAlertType());
		device.tap(470, 310); // no
		assertEquals(-1, game.alert.getAlertType());
		assertSame(house, find(game, "o1"));
		assertEquals(6000, game.gScoreManager.getCoins());

		device.tap(608, 120);
		device.tap(330, 310); // yes
		assertNull(find(game, "o1"));
		// A resale of 100 coins. The house's population and its civilian go with it.
		assertEquals(6100, game.gScoreManager.getCoins());
		assertEquals(0, game.gScoreManager.getCurrentPopulation());
		assertEquals(0, game.gObjManager.getCivilianListLength());
	}

	@Test
	public void aMoveOntoAnotherObjectIsRefusedAndDoneTakesItBack() {
		Device device = Device.playAfterTutorial(HOUSE, decorAt(12, 5));
		SocialGame game = device.game();
		GameObject house = find(game, "o1");
		assertEquals(10, house.getPercentIncrement());
		toDesignMode(device);
		GameObject decor = find(game, "o13");

		device.tap(575, 230); // the flower bed at 12,5
		// While dragged, the bed no longer counts toward the house, so the bonus drops to 0.
		device.drag(575, 230, 655, 230); // onto the house, at 13,4
		assertEquals(13, decor.getRow());
		assertEquals(0, house.getPercentIncrement());
		device.tap(686, 178); // accept
		assertEquals("You can't place object when grid is red.", device.toast());
		// A refused accept keeps the bed in hand.
		assertSame(decor, game.gObjManager.getTempObject());

		// Done with the bed still in hand puts it back at 12,5 and restores the 10% bonus.
		device.tap(615, 78); // done
		assertEquals(4, game.getState());
		assertEquals(12, decor.getRow());
		assertEquals(5, decor.getCol());
		assertEquals(10, house.getPercentIncrement());
	}

	@Test
	public void aWellWhoseRoomsArePeopledCannotBeSold() {
		// A well at 8,12 counted as one placed instance, with the population raised from 5 to 15.
		Device device = Device.playAfterTutorial(HOUSE, "{\"row\":8,\"col\":12,\"flip\":0,\"doorPoint\":\"null\","
				+ "\"entityGroupCode\":\"oc3\",\"entityItemCode\":\"o11\",\"previousCropEntityCode\":\"null\","
				+ "\"stateHandlerLoopIndex\":3,\"percentageIncrement\":0,\"timer\":1},\n" + HOUSE,
				"\"code\":\"o11\",\"forceUnlockLevel\":-1,\"inventoryCount\":0,\"collectionCount\":0,\"currentInstanceCount\":0",
				"\"code\":\"o11\",\"forceUnlockLevel\":-1,\"inventoryCount\":0,\"collectionCount\":0,\"currentInstanceCount\":1",
				"\"currentPopulation\":5", "\"currentPopulation\":15");
		SocialGame game = device.game();
		toDesignMode(device);
		GameObject well = find(game, "o11");

		device.tap(296, 170); // the well at 8,12
		device.tap(244, 56); // sell: 10 rooms less would leave 10 for 15 people
		// Alert 71 refuses the sale: the well stays, no coins are paid and its rooms still count.
		assertEquals(71, game.alert.getAlertType());
		assertSame(well, find(game, "o11"));
		assertEquals(6000, game.gScoreManager.getCoins());
		assertEquals(20, game.gScoreManager.getMaxPopulation());
	}
}

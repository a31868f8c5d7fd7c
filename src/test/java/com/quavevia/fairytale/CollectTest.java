package com.quavevia.fairytale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.KeyEvent;

import com.quavevia.device.Device;
import com.quavevia.fairytale.objects.Collectables;
import com.quavevia.fairytale.objects.Effects;
import com.quavevia.server.GameServer;

/**
 * Collecting from houses, community buildings, trees and animals, with collectable drops.
 * The default session has a Dwarf Cottage (o1, 13,3) and a Cow (o22, 6,2) ready to collect; the
 * tests add an Apple Tree (o24, 8,5) and a Town Well (o11, 9,10). The camera starts at 900,1090,
 * so the cottage is drawn at 608,144 (104x112), the cow at 478,316 (52x52), the tree at 452,222
 * (52x76) and the well at 322,94 (104x120); a tap inside the lower part of a sprite hits it.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectTest {

	/**
	 * The end of the default session's last object and the close of the array; adding() replaces
	 * this text.
	 */
	static final String LAST_OBJECT = "\"timer\":1}\n]";

	/** A session object line; index is the object's place in its state list. */
	static String object(int row, int col, String group, String code, int index, long timer) {
		// flip 0, no door point and no previous crop. timer is the millisecond time the current
		// state began, as the timer test sets it.
		return "{\"row\":" + row + ",\"col\":" + col + ",\"flip\":0,\"doorPoint\":\"null\",\"entityGroupCode\":\"" + group
				+ "\",\"entityItemCode\":\"" + code + "\",\"previousCropEntityCode\":\"null\",\"stateHandlerLoopIndex\":"
				+ index + ",\"percentageIncrement\":0,\"timer\":" + timer + "}";
	}

	/** Replacements that add objects after the default session's last one. */
	static String[] adding(String... objects) {
		// A find/replace pair for playAfterTutorial: the last object gains a comma, the new
		// objects follow, and the array closes after them.
		return new String[] { LAST_OBJECT, "\"timer\":1},\n" + String.join(",\n", objects) + "\n]" };
	}

	static GameObject at(SocialGame game, String code) {
		for (GameObject object : game.gObjManager.getGameObjList()) {
			// Matches by entity code, so the first object with that code is returned.
			if (game.active_entity[object.getEntityItemIndex()].getCode().equals(code)) {
				return object;
			}
		}
		// Fails the test rather than returning null.
		throw new AssertionError("no " + code + " on the map");
	}

	/** Closes "my quests" (alert 7), shown on every start, with its OK button. */
	static void closeMyQuests(Device device) {
		assertEquals(7, device.game().alert.getAlertType());
		device.tap(400, 298);
		assertEquals(-1, device.game().alert.getAlertType());
	}

	/** Back key, then "yes" on the exit alert (63): the session is uploaded. */
	static void exit(Device device) {
		device.key(KeyEvent.KEYCODE_BACK);
		assertEquals(63, device.game().alert.getAlertType());
		// The exit alert's yes button.
		device.tap(330, 310);
	}

	static int drops(Collectables set) {
		int sum = 0;
		for (byte count : set.getCount()) {
			// Byte counts are summed in an int, so the total does not wrap.
			sum += count;
		}
		return sum;
	}

	@Test
	public void collectsFromAHouseATreeAnAnimalAndAWellWithDropsAndTheExitSavesThem() throws Exception {
		// The tree is at index 1 of its state list and the well at index 2, both ready to collect.
		Device device = Device.playAfterTutorial(adding(object(8, 5, "oc6", "o24", 1, 1), object(9, 10, "oc3", "o11", 2, 1)));
		SocialGame game = device.game();
		closeMyQuests(device);

		device.tap(660, 230); // the cottage: 30 coins, 1 xp, -1 energy
		assertEquals(5, at(game, "o1").getState());
		device.tap(470, 290); // the tree: 8 coins
		device.tap(504, 355); // the cow: 10 coins and 2 goods
		device.tap(374, 190); // the well: 20 coins
		// 6000 + 30 + 8 + 10 + 20 = 6068.
		assertEquals(6068, game.gScoreManager.getCoins());
		// 15 at the start plus the cow's 2.
		assertEquals(17, game.gScoreManager.getGoods());
		assertEquals(4, game.gScoreManager.getCurrentXp());
		// 35 at the start, one less for each of the four collects.
		assertEquals(31, game.gScoreManager.getCurrentEnergy());
		// Drops are counted only once all four objects are back in state 3.
		assertTrue(device.until(() -> at(game, "o1").getState() == 3 && at(game, "o24").getState() == 3
				&& at(game, "o22").getState() == 3 && at(game, "o11").getState() == 3, 100));
		// Each collect drops one item of the set its object belongs to.
		assertEquals(2, drops(game.active_collectables[0]));
		assertEquals(2, drops(game.active_collectables[1]));

		exit(device);
		JSONObject score = new JSONObject(UploadedSession.file("GameScore.json"));
		assertEquals(6068, score.getInt("coins"));
		assertEquals(4, score.getInt("currentXp"));
		JSONArray objects = new JSONArray(UploadedSession.file("GameSession.json"));
		for (int i = 0; i < objects.length(); i++) {
			JSONObject object = objects.getJSONObject(i);
			if (!object.getString("entityItemCode").equals("o4")) {
				// every collected object is back at the start of its collection wait (state 3)
				assertEquals(object.toString(), object.getString("entityGroupCode").equals("oc5")
						|| object.getString("entityGroupCode").equals("oc6") ? 0 : 1, object.getInt("stateHandlerLoopIndex"));
			}
		}
		JSONArray sets = new JSONArray(UploadedSession.file("GameCollectable.json"));
		int saved = 0;
		for (int i = 0; i < sets.length(); i++) {
			JSONArray items = sets.getJSONObject(i).getJSONArray("items");
			for (int j = 0; j < items.length(); j++) {
				saved += items.getJSONObject(j).getInt("itemCount");
			}
		}
		// The four drops from the four collects, summed over every saved set.
		assertEquals(4, saved);
		// The coins also reach the server with the static session upload.
		assertEquals("6068", GameServer.start().last("users/add-static-session.json").params.get("coins"));
	}

	@Test
	public void collectingWaitsForTheTimerWhichRunsOnWhileTheGameIsClosedAndNeedsEnergy() {
		long now = System.currentTimeMillis();
		// The cottage's 2 minute wait began two and a half minutes ago: it comes back ready. The
		// well's 3 minute wait began now. The player left just now with no energy.
		Device device = Device.playAfterTutorial(
				"\"stateHandlerLoopIndex\":2,\"percentageIncrement\":0,\"timer\":1", "\"stateHandlerLoopIndex\":1,\"percentageIncrement\":0,\"timer\":" + (now - 150000),
				"\"currentEnergy\":35", "\"currentEnergy\":0", "\"exitTime\":0", "\"exitTime\":" + now,
				LAST_OBJECT, adding(object(9, 10, "oc3", "o11", 1, now))[1]);
		SocialGame game = device.game();
		closeMyQuests(device);
		// The cottage's wait ran out while the game was closed (state 4, ready). The well is still
		// in state 3, waiting.
		assertEquals(4, at(game, "o1").getState());
		assertEquals(3, at(game, "o11").getState());

		device.tap(374, 190); // the well, still waiting: its "collect in" bubble, nothing paid
		// The bubble opened on the well.
		assertSame(at(game, "o11"), game.gBubble.getTappedObject());
		assertEquals(3, at(game, "o11").getState());
		// No coins were paid.
		assertEquals(6000, game.gScoreManager.getCoins());

		device.tap(660, 230); // the cottage wants 1 energy: "not enough energy" (alert 55)
		assertEquals(55, game.alert.getAlertType());
		assertEquals(4, at(game, "o1").getState());
		assertEquals(6000, game.gScoreManager.getCoins());
		device.tap(554, 166); // its close button
		assertEquals(-1, game.alert.getAlertType());
	}

	@SuppressWarnings("unchecked")
	static List<Effects> effects(SocialGame game) throws ReflectiveOperationException {
		java.lang.reflect.Field field = GameUI.class.getDeclaredField("effectsList");
		field.setAccessible(true);
		// A copy, so the game changing its list does not disturb the loops.
		return new ArrayList<Effects>((List<Effects>) field.get(game.ui));
	}

	/** The pop-out effect (type 0) showing the text, or null. */
	static Effects effect(SocialGame game, String text) throws ReflectiveOperationException {
		for (Effects effect : effects(game)) {
			// Type 0 is the pop-out. A drop that has been taken turns to type 2, as checked below.
			if (effect.getEffectType() == 0 && text.equals(effect.getEffectText())) {
				return effect;
			}
		}
		return null;
	}

	@Test
	public void theCoinsAndTheDropThatPopOutTakeATap() throws Exception {
		Device device = Device.playAfterTutorial();
		SocialGame game = device.game();
		closeMyQuests(device);
		device.tap(660, 230);
		// The coins and the drop arc out to the right of the cottage and rest there for 3 s,
		// from 763,205 (100x100 each way); the drop is on top.
		assertTrue(device.until(() -> {
			try {
				Effects coins = effect(game, "+30Coins");
				return coins != null && coins.getEffectIndex() == 39 && coins.getTimer() != -1;
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		}, 120));
		// The timer holds the time the rest ends, so this is the time left.
		long resting = effect(game, "+30Coins").getTimer() - System.currentTimeMillis();
		assertTrue("still resting", resting > 1000);
		// The first tap takes the drop, which lies on top.
		device.tap(780, 230);
		Effects drop = null;
		for (Effects effect : effects(game)) {
			if (effect.getCollectable() != null) {
				drop = effect;
			}
		}
		assertEquals("the drop flies to the collection panel", 2, drop.getEffectType());
		device.tap(780, 230);
		// A second tap on the same spot takes the coins.
		assertEquals("the coins fly to the HUD at once", null, effect(game, "+30Coins"));
	}
}

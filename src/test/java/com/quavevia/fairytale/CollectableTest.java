package com.quavevia.fairytale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.graphics.Point;

import com.quavevia.device.Device;
import com.quavevia.fairytale.objects.Collectables;

/**
 * Collectables (alert 8, from the market). A full set trades in for its reward; when the
 * reward's energy would go past the energy bar, the player is asked first (alert 111).
 */
@RunWith(RobolectricTestRunner.class)
public class CollectableTest {

	/** The player's collectables: the set's id and the count of each of its five items. */
	static String[] collected(String... sets) {
		// Builds from id/count pairs: ("1", "11112") gives set 1 with items c101 to c105 at counts
		// 1, 1, 1, 1, 2.
		StringBuilder json = new StringBuilder("[");
		for (int s = 0; s < sets.length; s += 2) {
			json.append(s == 0 ? "" : ",").append("{\"code\":").append(sets[s]).append(",\"items\":[");
			for (int item = 0; item < 5; item++) {
				// Each count is a single character, so 0 to 9 only.
				json.append(item == 0 ? "" : ",").append("{\"itemCode\":\"c").append(sets[s]).append("0").append(item + 1)
						.append("\",\"itemCount\":").append(sets[s + 1].charAt(item)).append('}');
			}
			json.append("]}");
		}
		// Replaces the session's empty collectables array with the built one.
		return new String[] { "[]\n", json.append("]\n").toString() };
	}

	/**
	 * Opens the collectables from the market, past my quests. The player's next level is 100 XP
	 * away, so that no trade-in here levels up.
	 */
	static Device openCollectables(String... sets) {
		String[] session = collected(sets);
		// Raises the next level from 15 to 100 XP.
		Device device = Device.playAfterTutorial(session[0], session[1], "\"targetXp\":15", "\"targetXp\":100");
		device.tap(400, 298); // OK on my quests
		device.tap(752, 448); // store
		device.tap(650, 48); // collectables
		assertEquals(8, device.game().alert.getAlertType());
		return device;
	}

	@Test
	public void aFullSetIsTradedInForItsReward() throws Exception {
		Device device = openCollectables("1", "11112", "2", "11110");
		SocialGame game = device.game();
		Collectables fairyDust = game.active_collectables[0];
		// Loaded from the session exactly as collected() wrote it.
		assertArrayEquals(new byte[] { 1, 1, 1, 1, 2 }, fairyDust.getCount());
		int xp = game.gScoreManager.getCurrentXp(), gems = game.gScoreManager.getCash(), coins = game.gScoreManager.getCoins();
		// The garden set's fifth item is 0, so the alert stays open.
		device.tap(605, 382); // the garden set is not full: no trade-in
		assertEquals(8, game.alert.getAlertType());
		device.tap(605, 202); // trade in the fairy dust set
		assertEquals(-1, game.alert.getAlertType());
		// The fairy dust reward: 10 xp, 1 gem and 100 coins.
		assertEquals(xp + 10, game.gScoreManager.getCurrentXp());
		assertEquals(gems + 1, game.gScoreManager.getCash());
		assertEquals(coins + 100, game.gScoreManager.getCoins());
		// One of each item is used; the extra fifth item remains.
		assertArrayEquals(new byte[] { 0, 0, 0, 0, 1 }, fairyDust.getCount());

		// collecting from the cow advances the first quest, which uploads the session; the cow
		// also drops one more fairy dust item
		Point cow = QuestTest.centre(game, "o22");
		device.tap(cow.x, cow.y);
		assertTrue(device.until(() -> UploadedSession.file("GameQuest.json").contains("\"taskCurrentCount\":1"), 150));
		String uploaded = UploadedSession.file("GameCollectable.json");
		int held = 0;
		for (int item = 0; item < 5; item++) {
			held += fairyDust.getCount()[item];
			assertTrue(uploaded, uploaded.contains("{\"itemCode\":\"c10" + (item + 1) + "\",\"itemCount\":"
					+ fairyDust.getCount()[item] + "}"));
		}
		// The one item left after the trade plus the cow's drop.
		assertEquals(2, held);
	}

	@Test
	public void tradingInEnergyPastTheBarAsksFirst() {
		Device device = openCollectables("2", "11111");
		SocialGame game = device.game();
		Collectables garden = game.active_collectables[1];
		int xp = game.gScoreManager.getCurrentXp(), coins = game.gScoreManager.getCoins();
		// 35 means the bar is full.
		assertEquals(35, game.gScoreManager.getCurrentEnergy());
		device.tap(605, 382); // trade in: 5 energy with a full bar
		assertEquals(111, game.alert.getAlertType());
		// The amount asked about is the reward's 5 energy.
		assertEquals(5, game.alert.getRequiredAmount());
		device.tap(470, 310); // no
		assertEquals(-1, game.alert.getAlertType());
		// Saying no keeps the set whole and pays nothing.
		assertArrayEquals(new byte[] { 1, 1, 1, 1, 1 }, garden.getCount());
		assertEquals(coins, game.gScoreManager.getCoins());

		// Store and collectables again, since the alert closed on no.
		device.tap(752, 448);
		device.tap(650, 48);
		device.tap(605, 382);
		device.tap(330, 310); // yes
		assertEquals(-1, game.alert.getAlertType());
		assertArrayEquals(new byte[] { 0, 0, 0, 0, 0 }, garden.getCount());
		// The garden reward: 120 coins and 10 xp.
		assertEquals(coins + 120, game.gScoreManager.getCoins());
		assertEquals(xp + 10, game.gScoreManager.getCurrentXp());
		assertEquals("the energy past the bar is lost", 35, game.gScoreManager.getCurrentEnergy());
	}

	@Test
	public void theSetsArePagedTwoAPageAndReopenOnTheFirstPage() {
		Device device = openCollectables("3", "11111");
		SocialGame game = device.game();
		int coins = game.gScoreManager.getCoins();
		device.tap(110, 240); // left: there is no page before the first
		device.tap(605, 202); // the first page's first set is empty
		assertEquals(8, game.alert.getAlertType());
		device.tap(690, 240); // right: the royal treasure set
		device.tap(690, 240); // no page after the last
		device.tap(400, 432); // OK
		assertEquals(-1, game.alert.getAlertType());

		device.tap(752, 448);
		device.tap(650, 48);
		device.tap(110, 240); // left, on the first page again
		device.tap(605, 202);
		// Trading in the empty first set paid nothing, so this is still the first page.
		assertEquals("still the first page", coins, game.gScoreManager.getCoins());
		device.tap(690, 240);
		int gems = game.gScoreManager.getCash(), goods = game.gScoreManager.getGoods();
		device.tap(605, 202); // trade in the royal treasure set: 2 gems and 10 goods
		assertEquals(-1, game.alert.getAlertType());
		assertEquals(gems + 2, game.gScoreManager.getCash());
		assertEquals(goods + 10, game.gScoreManager.getGoods());
		// One of each of the five items was used.
		assertArrayEquals(new byte[] { 0, 0, 0, 0, 0 }, game.active_collectables[2].getCount());
	}
}

/*
 * lastRewardHoursAgo edits the default session so that the last daily reward lies a chosen number
 * of hours back on a chosen day, then runs one frame so the start-up alert is already up. Tests
 * read the alert type: 1 is the reward, 7 is my quests, and -1 means none. They tap OK at 400,354
 * for the reward and at 400,298 for the quests. Across the cases, 23 hours gives no reward, 25 and
 * 30 hours give one, and 49 hours resets the streak.
 */
package com.quavevia.fairytale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.graphics.Point;

import com.quavevia.device.Device;

/**
 * The daily reward (alert 1) comes a day after the last one; after two days the streak
 * starts again from the first day.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyRewardTest {

	/**
	 * One hour in milliseconds: 60 × 60 × 1000.
	 */
	static final long HOUR = 3_600_000L;

	/** A returning player whose last daily reward was the given hours ago, on the given day. */
	static Device lastRewardHoursAgo(long hours, int day) {
		// For example, 25 hours puts the last reward 90,000,000 ms before now.
		long time = System.currentTimeMillis() - hours * HOUR;
		// The arguments come in pairs: text of the default session, then what takes its place.
		// Here the default -1 time and day 0 are swapped for the chosen ones.
		Device device = Device.playAfterTutorial("\"dailyRewardTime\":-1,\"day\":0",
				"\"dailyRewardTime\":" + time + ",\"day\":" + day);
		// One frame lets the start-up alert be chosen before the caller asserts on it.
		device.frames(1);
		return device;
	}

	@Test
	public void aDayAfterTheLastRewardTheDayBonusIsPaidAndTheStreakGoesOn() throws Exception {
		// This is taken before start-up so that the new reward start time can be bounded from
		// below.
		long start = System.currentTimeMillis();
		Device device = lastRewardHoursAgo(25, 0);
		SocialGame game = device.game();
		assertEquals("daily reward before my quests", 1, game.alert.getAlertType());
		int coins = game.gScoreManager.getCoins();
		device.tap(400, 354); // OK
		// Day 0's reward is 1000 coins, and the stored day moves to 1.
		assertEquals("first day: 1000 coins", coins + 1000, game.gScoreManager.getCoins());
		assertEquals(1, game.gSettings.getDay());
		assertTrue(game.gSettings.getDailyRewardStartTime() >= start);
		device.frames(1);
		assertEquals("then my quests", 7, game.alert.getAlertType());
		device.tap(400, 298);
		// Five frames give a second reward the chance to appear if one were due.
		device.frames(5);
		assertEquals("no second reward the same day", -1, game.alert.getAlertType());

		// collecting from the cow advances the first quest, which uploads the session
		Point cow = QuestTest.centre(game, "o22");
		device.tap(cow.x, cow.y);
		// The test waits, up to the given bound, until the uploaded settings carry day 1, which
		// shows that the streak's advance is saved.
		assertTrue(device.until(() -> UploadedSession.file("GameSettings.json").contains("\"day\":1"), 150));
	}

	@Test
	public void noRewardWithinADayAndAfterTwoDaysTheStreakStartsAgain() {
		// 23 hours is under a day, so only the quests alert comes.
		Device device = lastRewardHoursAgo(23, 2);
		SocialGame game = device.game();
		device.frames(5);
		assertEquals("my quests, no reward", 7, game.alert.getAlertType());
		device.tap(400, 298);

		// 49 hours is past two days, so day 3 is dropped back to 0 before the reward is paid.
		device = lastRewardHoursAgo(49, 3);
		SocialGame again = device.game();
		assertEquals(1, again.alert.getAlertType());
		assertEquals("the streak is reset", 0, again.gSettings.getDay());
		int coins = again.gScoreManager.getCoins();
		device.tap(400, 354);
		assertEquals(coins + 1000, again.gScoreManager.getCoins());
		assertEquals(1, again.gSettings.getDay());
		device.frames(1);
		device.tap(400, 298);
	}

	@Test
	public void theSixthDayUnlocksAnObjectAndTheStreakWrapsAround() {
		// Stored day 5 makes this the sixth reward, the last before the streak wraps.
		Device device = lastRewardHoursAgo(30, 5);
		SocialGame game = device.game();
		assertEquals(1, game.alert.getAlertType());
		// This index into active_entity names the object that the sixth day unlocks.
		int item = game.alert.getDailyReward().getDailyRewardEntityItemIdx();
		int before = game.active_entity[item].getDailyRewardMaxInstanceCount();
		assertTrue("the sixth day's object is locked", game.active_entity[item].isObjectLockedByPlaceCount());
		int coins = game.gScoreManager.getCoins(), gems = game.gScoreManager.getCash();
		device.tap(400, 354);
		assertEquals(before + 1, game.active_entity[item].getDailyRewardMaxInstanceCount());
		assertFalse("one may now be placed", game.active_entity[item].isObjectLockedByPlaceCount());
		// Coins and gems are unchanged, so this day's reward is only the extra placement.
		assertEquals(coins, game.gScoreManager.getCoins());
		assertEquals(gems, game.gScoreManager.getCash());
		assertEquals("back to the first day", 0, game.gSettings.getDay());
		device.frames(1);
		device.tap(400, 298);
	}
}

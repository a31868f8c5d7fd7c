package com.quavevia.fairytale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.quavevia.device.Device;
import com.quavevia.fairytale.objects.EntityObject;
import com.quavevia.fairytale.objects.GameSettings;
import com.quavevia.fairytale.objects.Quest;
import com.quavevia.server.GameServer;

/**
 * A level up (alert 6) pays the finished level's reward, carries the extra xp over,
 * refills the energy to the new level's slots and unlocks the new level's items; level 2 asks for
 * the town name (native dialog; SettingsTest checks what it sends); a first launch that reaches
 * level 4 must restart (alert 87). The xp comes from collecting a bakery (2 xp, 60 coins) that the
 * session places at 7,7 ready to collect; its bubble is at (372,112) 56x60.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelUpTest {

	/**
	 * This replaces the opening of the object at 3,8, so it ends with that same opening; the 3,8
	 * object follows unchanged and the session stays valid JSON.
	 */
	private static final String BAKERY_READY = "{\"row\":7,\"col\":7,\"flip\":0,\"doorPoint\":\"null\","
			+ "\"entityGroupCode\":\"oc2\",\"entityItemCode\":\"o5\",\"previousCropEntityCode\":\"null\","
			+ "\"stateHandlerLoopIndex\":4,\"percentageIncrement\":0,\"timer\":1},\n{\"row\":3,\"col\":8,";

	private Device device;

	@Test
	public void levelUpPaysRewardsCarriesXpRefillsEnergyUnlocksItemsAndAsksTheTownName() {
		// 14 xp of 15 plus the bakery's 2 gives 16: level 2 with 1 xp carried over.
		device = Device.playAfterTutorial("\"currentXp\":0", "\"currentXp\":14", "{\"row\":3,\"col\":8,", BAKERY_READY);
		SocialGame game = device.game();
		long start = GameSettings.getCurrentTimeMillis();
		device.tap(400, 298);             // OK on my quests (alert 7, one quest)
		assertNull("no quest was opened", game.alert.getSelectedQuest());
		assertTrue(entity("o2").isObjectLockedByLevel(1));

		device.tap(400, 142);             // the bakery's collect bubble: 14 + 2 xp of 15
		assertEquals(device.screen(), 6, game.alert.getAlertType());
		assertEquals(2, game.gScoreManager.getCurrentLevel());
		assertEquals(1, game.gScoreManager.getCurrentXp());
		assertEquals(40, game.gScoreManager.getTargetXp());
		assertEquals(40, game.gScoreManager.getCurrentEnergy());
		assertEquals(40, game.gScoreManager.getTargetEnergy());
		// Level 1's reward (200 coins, 1 gem, 5 goods) on top of the bakery's 60 coins.
		assertEquals(6260, game.gScoreManager.getCoins());
		assertEquals(6, game.gScoreManager.getCash());
		assertEquals(20, game.gScoreManager.getGoods());
		List<String> unlocked = new ArrayList<String>();
		// unlockIndex holds indexes into active_entity, and the list is compared in order.
		for (int index : game.unlockIndex) {
			unlocked.add(game.active_entity[index].getCode());
		}
		assertEquals(Arrays.asList("o2", "o9", "o14", "o23", "o32"), unlocked);
		assertFalse(entity("o2").isObjectLockedByLevel(2));
		long rewardStart = game.gSettings.getDailyRewardStartTime();
		assertTrue("level 2 starts the daily reward", rewardStart >= start && rewardStart <= GameSettings.getCurrentTimeMillis());
		// The score upload runs after the tap, so it is waited for over up to 100 frames.
		assertTrue(device.until(() -> UploadedSession.file("GameScore.json").contains("\"level\":2"), 100));

		assertNotNull("the town-name dialog of level 2", device.dialog().findViewById(R.id.townName));

		// Closing the level up empties unlockIndex, so the next level up lists only its own
		// unlocks.
		device.tap(320, 324);             // OK of the level up (alert frame 79: items were unlocked)
		assertEquals(-1, game.alert.getAlertType());
		assertTrue(game.unlockIndex.isEmpty());
	}

	@Test
	public void levelUpAtLevelOneCompletesTheTutorialQuestWhenItIsTheOneOpened() {
		device = Device.playAfterTutorial("\"currentXp\":0", "\"currentXp\":14", "{\"row\":3,\"col\":8,", BAKERY_READY);
		SocialGame game = device.game();
		device.tap(400, 298);             // OK on my quests
		device.tap(29, 85);               // the quest icon opens e46 (alert 5)
		device.tap(400, 402);             // Next on its story
		device.tap(560, 402);             // OK on its tasks
		assertEquals("e46", game.alert.getSelectedQuest().getCode());
		assertEquals(-1, game.alert.getAlertType());

		device.tap(400, 142);
		assertEquals(2, game.gScoreManager.getCurrentLevel());
		// e46 is completed and leaves the visible quests because it was the opened quest.
		assertTrue(game.completed_quest.contains("e46"));
		for (Quest quest : game.ui.getVisibleQuest()) {
			assertFalse(quest.getCode().equals("e46"));
		}
		device.tap(320, 324);
		assertEquals(-1, game.alert.getAlertType());
	}

	@Test
	public void aFirstLaunchThatReachesLevelFourMustRestart() {
		// The session is still the first launch's: the default replacement finds no "isFirstLaunch":true.
		device = Device.playAfterTutorial("\"isFirstLaunch\":true", "\"isFirstLaunch\" :true",
				"\"level\":1,\"currentXp\":0,\"targetXp\":15", "\"level\":3,\"currentXp\":39,\"targetXp\":40",
				"{\"row\":3,\"col\":8,", BAKERY_READY);
		SocialGame game = device.game();
		assertTrue(game.gSettings.isFirstLaunch());
		// With three quests the alert is taller, so its OK sits lower than with one.
		device.tap(400, 354);             // OK on my quests (three quests)
		device.tap(400, 142);
		assertEquals(4, game.gScoreManager.getCurrentLevel());
		assertEquals(1, game.gScoreManager.getCurrentXp());
		// 39 xp of 40 plus 2 gives 41: level 4 with 1 carried over.
		assertEquals(140, game.gScoreManager.getTargetXp());
		assertEquals(50, game.gScoreManager.getCurrentEnergy());
		// Only level 2 asks for the town name, so going from 3 to 4 opens no dialog.
		assertNull("no town name after level 2", device.dialog());
		assertEquals(6, game.alert.getAlertType());
		device.tap(320, 324);             // OK of the level up: the restart (alert 87) is next
		assertEquals(87, game.alert.getAlertType());
		device.tap(400, 310);             // its OK (alert frame 87, hyper frame 1)
		// The OK clears the restart flag, uploads the session with the new level and finishes the
		// activity.
		assertFalse(GameAlert.alertForceRestart);
		assertEquals("4", GameServer.start().last("users/add-static-session.json").params.get("level"));
		assertTrue(device.until(() -> device.activity.isFinishing(), 10));
	}

	@Test
	public void theLevelUpAfterASharedOneListsItsOwnUnlocksOnly() {
		// 53 plus the cottage's 1 is 54; less level 1's 15, that leaves 39 of 40 at level 2, and
		// the bakery's 2 then reach level 3.
		device = Device.playAfterTutorial("\"currentXp\":0", "\"currentXp\":53", "{\"row\":3,\"col\":8,", BAKERY_READY);
		SocialGame game = device.game();
		device.tap(400, 298);             // OK on my quests
		device.tap(660, 242);             // the cottage at 13,3: 1 xp, level 2 at 39 of 40
		assertEquals(6, game.alert.getAlertType());
		// The native dialog is on top of the level-up alert, so it is dismissed before the share
		// button can be tapped.
		device.click("cancelbtn");        // the town-name dialog
		device.tap(480, 324);             // share: the wall post, then alert 105
		assertTrue(device.until(() -> game.alert.getAlertType() == 105, 10));
		device.tap(400, 310);
		device.tap(400, 142);             // the bakery: level 3
		assertEquals(6, game.alert.getAlertType());
		List<String> unlocked = new ArrayList<String>();
		for (int index : game.unlockIndex) {
			unlocked.add(game.active_entity[index].getCode());
		}
		// Sharing also clears the level up's list: none of level 2's unlocks are left over.
		assertEquals(Arrays.asList("o10", "o12", "o25"), unlocked);
	}

	private EntityObject entity(String code) {
		for (EntityObject entity : device.game().active_entity) {
			if (entity.getCode().equals(code)) {
				return entity;
			}
		}
		// An unknown code fails loudly instead of returning null.
		throw new IllegalArgumentException(code);
	}
}

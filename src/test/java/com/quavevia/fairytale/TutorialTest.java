package com.quavevia.fairytale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.quavevia.device.Device;
import com.quavevia.fairytale.objects.GameSettings;

/**
 * The tutorial (GameTutorial, gSettings.tutorialStep) leads a new player from the welcome
 * (step 0) to the start of the daily reward (step 19), each step's tap where it points. Taps are
 * where the placeholder art puts them with the camera at its start (900,1090), zoom 1.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

	/**
	 * The tap, assertStep and object helpers below all work on this device.
	 */
	private Device device;

	@Test
	public void newPlayerIsLedFromTheWelcomeToTheDailyRewardStart() throws Exception {
		device = Device.play();
		SocialGame game = device.game();
		// This time is read before the first step, so it can bound the daily reward's start time
		// from below.
		long started = GameSettings.getCurrentTimeMillis();
		assertStep(0);
		tap(400, 310, 1);                 // OK of the welcome, alert frame 78
		tap(400, 240, 2);                 // any tap
		tap(752, 448, 3);                 // the store
		assertEquals(3, game.alert.getAlertType());
		tap(337, 180, 4);                 // market item 0 of category 0: the Dwarf Cottage
		assertEquals("o1", game.gObjManager.getTempEntityObject().getCode());
		tap(400, 240, 5);                 // any tap
		tap(450, 36, 6);                  // the check mark of the edit bubble over the cottage at 11,11
		assertEquals("o1@11,11:2", object("o1", 11, 11));
		assertEquals(5500, game.gScoreManager.getCoins());
		tap(400, 132, 7);                 // the speed-up of the cottage's construction bubble
		assertEquals(4, game.gScoreManager.getCash());
		assertEquals(3, game.gScoreManager.getCurrentXp());
		tap(400, 240, 8);                 // any tap
		// The step goes from 8 to 10. Step 9 is where the tutorial waits between pointed taps, as
		// the later checks show.
		tap(29, 85, 10);                  // the first quest icon opens the tutorial quest (alert 17)
		assertEquals(17, game.alert.getAlertType());
		tap(400, 402, 10);                // Next on the story
		tap(530, 124, 11);                // the status icon of task 0: build a bakery
		tap(752, 448, 12);                // the store
		tap(105, 156, 13);                // market category 1
		tap(622, 180, 14);                // item 1 of category 1: the Bakery, placed over the cottage
		assertEquals("o5", game.gObjManager.getTempEntityObject().getCode());
		// A refused placement leaves the step at 14 and shows a toast instead.
		tap(450, 36, 14);                 // the check mark is refused while the grid is red
		assertTrue(device.screen().contains("toast=\"You can't place object when grid is red.\""));
		device.drag(440, 120, 240, 120);  // drag the bakery left, to 9,14
		tap(320, 74, 9);                  // the check mark of the bubble there
		assertEquals("o5@9,14:2", object("o5", 9, 14));
		assertEquals(5200, game.gScoreManager.getCoins());

		tap(29, 85, 10);                  // the quest again, on its task screen
		tap(530, 180, 15);                // task 1: collect from the cow
		tap(504, 286, 9);                 // the cow's bubble
		assertEquals(17, game.gScoreManager.getGoods());
		// object returns "" when no cow is at 6,2. Since "" never ends with ":5", a missing cow
		// ends this wait at once.
		assertTrue(device.until(() -> !object("o22", 6, 2).endsWith(":5"), 60));
		tap(258, 102, 9);                 // the bakery under construction shows its speed-up bubble
		tap(270, 118, 9);                 // its speed-up
		assertEquals(3, game.gScoreManager.getCash());
		tap(29, 85, 10);
		tap(530, 236, 16);                // task 2, open once task 0 is done: restock the bakery
		tap(270, 80, 9);                  // the bakery's restock bubble
		assertEquals(12, game.gScoreManager.getGoods());
		// Step 17 follows the restock by itself, within 60 frames and with no tap.
		assertTrue(device.until(() -> game.gSettings.getTutorialStep() == 17, 60));
		tap(400, 240, 19);                // any tap ends the tutorial and starts the daily reward
		assertTrue(game.gSettings.isTutorialCompleted());
		long rewardStart = game.gSettings.getDailyRewardStartTime();
		// The reward's start must fall within this test's run: after the first step and no later
		// than now.
		assertTrue(rewardStart >= started && rewardStart <= GameSettings.getCurrentTimeMillis());
		assertTrue(device.until(() -> game.alert.getAlertType() == 14, 10));
		// Reaching alert 14 does not complete the quest. Only the claim below adds e46.
		assertTrue(game.completed_quest.isEmpty());

		device.tap(300, 402);             // claim the tutorial quest: its upload carries the end
		assertTrue(game.completed_quest.contains("e46"));
		assertTrue(device.until(() -> UploadedSession.file("GameSettings.json").contains("\"tutorialStep\":19"), 100));
		// The claim levels the player up to 2, which starts the daily reward's day again.
		assertTrue(game.gSettings.getDailyRewardStartTime() >= rewardStart);
		assertTrue(UploadedSession.file("GameSettings.json").contains("\"dailyRewardTime\":" + game.gSettings.getDailyRewardStartTime()));
		device.tap(320, 324);             // OK on the level-up (alert 6): no alert is left for the next test
		assertEquals(-1, game.alert.getAlertType());
	}

	@Test
	public void theTutorialHoldsEveryTouchAwayFromWhereItPoints() {
		device = Device.play();
		SocialGame game = device.game();
		// A tap outside the pointed place leaves the step at 0.
		tap(200, 100, 0);                 // outside the welcome's OK
		tap(400, 310, 1);
		tap(400, 240, 2);
		tap(29, 85, 2);                   // the quest icon is not where step 2 points
		device.drag(400, 300, 200, 200);  // nor does the map pan
		// The camera staying at its start x of 900 shows the drag did not pan the map.
		assertEquals(900f, game.camera.getPostion().x, 0f);
		assertEquals(-1, game.alert.getAlertType());
		tap(752, 448, 3);
		tap(748, 48, 3);                  // the market's close is held too: only item 0 is taken
		assertEquals(3, game.alert.getAlertType());
		tap(622, 180, 3);
		assertEquals(3, game.alert.getAlertType());
		assertFalse(game.gSettings.isTutorialCompleted());
	}

	@Test
	public void aPlayerWhoLeftMidTutorialResumesAtTheStepThatCanBeTakenAgain() {
		// A session saved while the cottage was being placed resumes at the store tap.
		device = Device.playAfterTutorial("\"tutorialStep\":0", "\"tutorialStep\":4");
		// A session saved at step 4 resumes at 2, so the cottage's placement is taken again from
		// the store tap.
		assertStep(2);
		tap(752, 448, 3);
		// One saved in the quest steps resumes at the quest icon.
		device = Device.playAfterTutorial("\"tutorialStep\":0", "\"tutorialStep\":12");
		assertStep(8);
		tap(29, 85, 10);
		assertEquals(17, device.game().alert.getAlertType());
	}

	/** Taps and checks the tutorial step it leads to. */
	private void tap(int x, int y, int step) {
		device.tap(x, y);
		assertStep(step);
	}

	private void assertStep(int step) {
		// The whole screen is the failure message, so a wrong step shows what was on screen.
		assertEquals(device.screen(), step, device.game().gSettings.getTutorialStep());
	}

	/** The object with that code at that cell as code@row,col:state, or "" if there is none. */
	private String object(String code, int row, int col) {
		SocialGame game = device.game();
		for (GameObject object : game.gObjManager.getGameObjList()) {
			// The object's code comes from active_entity, indexed by the object's entity item
			// index.
			if (game.active_entity[object.getEntityItemIndex()].getCode().equals(code) && object.getRow() == row
					&& object.getCol() == col) {
				return code + "@" + row + "," + col + ":" + object.getState();
			}
		}
		return "";
	}

}

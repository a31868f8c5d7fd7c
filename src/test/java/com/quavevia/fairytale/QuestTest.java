package com.quavevia.fairytale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.graphics.Point;

import com.quavevia.device.Device;
import com.quavevia.fairytale.objects.EntityObject;

/**
 * Quests progress on build, collect, purchase and restock; the quest is viewed (alert 5),
 * claimed with its rewards (alert 14), and the player's quests are listed on start (alert 7).
 */
@RunWith(RobolectricTestRunner.class)
public class QuestTest {

	/**
	 * A bakery under construction in front of the camera. Its minute of building starts a minute
	 * after the session is made, so that it is still being built however long the start takes.
	 */
	static String[] bakeryUnderConstruction() {
		// The first text is found in the default session and replaced by the second. The second
		// puts the bakery before the object at 13,3 and keeps that object, so both are placed. The
		// timer is a minute in the future.
		return new String[] { "{\"row\":13,\"col\":3",
				"{\"row\":8,\"col\":7,\"flip\":0,\"doorPoint\":\"null\",\"entityGroupCode\":\"oc2\",\"entityItemCode\":\"o5\","
						+ "\"previousCropEntityCode\":\"null\",\"stateHandlerLoopIndex\":0,\"percentageIncrement\":0,\"timer\":"
						+ (System.currentTimeMillis() + 60_000L) + "},{\"row\":13,\"col\":3" };
	}

	/**
	 * Tasks come in threes: code, current count, action type. A length that is not a multiple of
	 * three runs past the array.
	 */
	static String activeQuest(String code, String... tasks) {
		StringBuilder out = new StringBuilder("\"activeQuest\":[{\"activeCode\":\"" + code + "\",\"activeTasks\":[");
		for (int i = 0; i < tasks.length; i += 3) {
			// A comma goes only between tasks, never before the first one.
			out.append(i == 0 ? "" : ",").append("{\"taskCode\":\"").append(tasks[i]).append("\",\"taskCurrentCount\":")
					.append(tasks[i + 1]).append(",\"taskActionType\":").append(tasks[i + 2]).append('}');
		}
		return out.append("]}]").toString();
	}

	/** The screen point in the middle of the first placed object with this code. */
	static Point centre(SocialGame game, String code) {
		for (GameObject object : game.gObjManager.getGameObjList()) {
			EntityObject entity = game.active_entity[object.getEntityItemIndex()];
			if (entity.getCode().equals(code)) {
				Point at = game.map.getScreenCoords(object.getDrawX(), object.getDrawY());
				// Screen coordinates give the drawn top-left corner, so half the frame's width and
				// height are added to reach its middle.
				return new Point(at.x + entity.getObjectSprite().getDecoder().getFrameWidth(object.getFrameID()) / 2,
						at.y + entity.getObjectSprite().getDecoder().getFrameHeight(object.getFrameID()) / 2);
			}
		}
		// Fails the test instead of returning null, so a missing object is reported by its code.
		throw new AssertionError("no " + code + " on the map");
	}

	static String quests(SocialGame game) {
		StringBuilder out = new StringBuilder();
		for (com.quavevia.fairytale.objects.Quest quest : game.ui.getVisibleQuest()) {
			// The cast truncates the percentage: 1 of 3 tasks gives 33 and 2 of 3 gives 66, the
			// values the tests expect.
			out.append(quest.getCode()).append(':').append((int) quest.getQuestCompletePercentage()).append(' ');
		}
		return out.toString().trim();
	}

	@Test
	public void questIsListedViewedAdvancedByBuildCollectAndRestockThenClaimed() throws Exception {
		Device device = Device.playAfterTutorial(bakeryUnderConstruction());
		SocialGame game = device.game();
		assertEquals("my quests on start", 7, game.alert.getAlertType());
		assertEquals("e46:0", quests(game));
		device.tap(400, 298); // OK
		assertEquals(-1, game.alert.getAlertType());

		device.tap(29, 85); // the first quest icon
		assertEquals(5, game.alert.getAlertType());
		assertEquals("e46", game.alert.getSelectedQuest().getCode());
		assertEquals("story", 0, game.alert.getSelectedQuest().getCurrenState());
		device.tap(400, 402); // next
		assertEquals("tasks", 1, game.alert.getSelectedQuest().getCurrenState());
		device.tap(560, 402); // OK
		assertEquals(-1, game.alert.getAlertType());

		device.tap(426, 222); // the bakery's construction site
		device.tap(426, 134); // its speed-up, for a gem
		assertTrue(device.until(() -> quests(game).equals("e46:33"), 30));

		Point cow = centre(game, "o22");
		device.tap(cow.x, cow.y);
		assertTrue(device.until(() -> quests(game).equals("e46:66"), 150));

		Point bakery = centre(game, "o5");
		device.tap(bakery.x, bakery.y);
		assertTrue("quest completed", device.until(() -> game.alert.getAlertType() == 14, 150));
		assertEquals("the child quest takes its place", "e47:0", quests(game));

		// Taken just before the claim, so the rewards below are checked as differences.
		int xp = game.gScoreManager.getCurrentXp(), gems = game.gScoreManager.getCash();
		int coins = game.gScoreManager.getCoins(), goods = game.gScoreManager.getGoods();
		device.tap(300, 402); // claim
		assertEquals(-1, game.alert.getAlertType());
		assertEquals(xp + 10, game.gScoreManager.getCurrentXp());
		assertEquals(gems + 1, game.gScoreManager.getCash());
		assertEquals(coins + 100, game.gScoreManager.getCoins());
		assertEquals(goods + 5, game.gScoreManager.getGoods());
		assertEquals("e47:0", quests(game));
		assertTrue(game.completed_quest.contains("e46"));
		assertTrue("the claim is uploaded", device.until(
				() -> UploadedSession.file("GameQuest.json").contains("\"completedQuest\":[\"e46\"]"), 100));
		assertTrue(UploadedSession.file("GameQuest.json").contains("\"activeCode\":\"e47\""));
	}

	@Test
	public void aFollowUpQuestShowsWhenALevelUpCompletesItsParentAndAfterARestart() {
		// 14 of 15 xp. The cottage's single xp reaches level 2, which completes e46.
		Device device = Device.playAfterTutorial("\"currentXp\":0", "\"currentXp\":14");
		SocialGame game = device.game();
		device.tap(400, 298); // OK on my quests
		device.tap(29, 85); // e46: next, OK
		device.tap(400, 402);
		device.tap(560, 402);
		device.tap(660, 242); // the cottage at 13,3: 1 xp, level 2 completes the open e46
		assertEquals(2, game.gScoreManager.getCurrentLevel());
		assertEquals("e47:0 e50:0 e51:0", quests(game));

		// The session such a level up saved before e47 was shown: e46 completed, no quest open.
		device = Device.playAfterTutorial("\"level\":1,\"currentXp\":0,\"targetXp\":15",
				"\"level\":2,\"currentXp\":1,\"targetXp\":40", "\"completedQuest\":[]", "\"completedQuest\":[\"e46\"]");
		assertEquals("e47:0 e50:0 e51:0", quests(device.game()));
	}

	@Test
	public void aPurchasedDecorCountsOnlyForItsPurchaseTask() {
		// e47 gets two tasks: o1 with action type 0 and o13 with action type 2, both at count 0.
		Device device = Device.playAfterTutorial("\"completedQuest\":[]", "\"completedQuest\":[\"e46\"]",
				"\"activeQuest\":[]", activeQuest("e47", "o1", "0", "0", "o13", "0", "2"));
		SocialGame game = device.game();
		device.tap(400, 298); // OK on my quests
		device.tap(752, 448); // store
		device.tap(105, 260); // decor
		device.tap(337, 179); // flower bed
		assertEquals(-1, game.alert.getAlertType());
		// The decor can be accepted only once the camera has moved it to row 12. Tapping earlier
		// misses the accept button.
		assertTrue("the camera brings the flower bed to the middle", device.until(
				() -> game.gObjManager.getTempObject() != null && game.gObjManager.getTempObject().getRow() == 12, 60));
		device.frames(30);
		device.tap(518, 108); // accept
		// One of e47's two tasks done gives 50.
		assertEquals("e47:50", quests(game));
		assertEquals("the build task is untouched", 0, game.ui.getVisibleQuest().get(0).getTaskList()[0].getCurrentCount());
		assertEquals(1, game.ui.getVisibleQuest().get(0).getTaskList()[1].getCurrentCount());
	}

	@Test
	public void theLastQuestOfTheListIsShownWhenItsLevelIsReached() {
		// Level 12 with every earlier quest completed leaves e60 as the only quest shown.
		Device device = Device.playAfterTutorial("\"level\":1,", "\"level\":12,",
				"\"completedQuest\":[]", "\"completedQuest\":[\"e46\",\"e47\",\"e48\",\"e50\",\"e51\"]");
		SocialGame game = device.game();
		assertEquals(12, game.gScoreManager.getCurrentLevel());
		assertEquals("e60:0", quests(game));
		assertEquals("my quests on start", 7, game.alert.getAlertType());
		device.tap(400, 298); // OK
		assertEquals(-1, game.alert.getAlertType());
	}
}

package com.quavevia.fairytale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.quavevia.device.Device;
import com.quavevia.util.facebook.Facebook;

/**
 * Level-up and quest posts to the Facebook wall (alerts 105, 106). The game never opens
 * the tweet dialog: the share alerts that would (80, 81, 84) are never shown.
 * Places from the placeholder art (ld): the my-quests OK of three quests (frame 21) at 400,354;
 * the level-up alert (frame 79/89, 560x260 centred) share at 480,324; the quest-completed alert
 * (quest frame 24, 560x400 centred) claim at 300,402 and claim-and-share at 500,402; the share
 * result alerts 105/106 (frame 65, 380x220 centred) close at 400,310. The cottage o1 at 13,3 is
 * tapped at 660,242 and the cow o22 at 6,2 at 504,354.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	/** Level 3, one collect (1 xp) short of level 4. */
	private static final String[] ONE_XP_TO_LEVEL_4 = { "\"level\":1,\"currentXp\":0,\"targetXp\":15",
			"\"level\":3,\"currentXp\":79,\"targetXp\":80" };
	/** Quest e46 with the bakery built and restocked; collecting from the cow completes it. */
	private static final String[] QUEST_E46_NEEDS_THE_COW = { "\"activeQuest\":[]",
			"\"activeQuest\":[{\"activeCode\":\"e46\",\"activeTasks\":["
					+ "{\"taskCode\":\"o5\",\"taskActionType\":0,\"taskCurrentCount\":1},"
					+ "{\"taskCode\":\"o22\",\"taskActionType\":1,\"taskCurrentCount\":0},"
					+ "{\"taskCode\":\"o5\",\"taskActionType\":3,\"taskCurrentCount\":1}]}]" };

	/**
	 * The tests count posts exactly, so posts that Facebook kept from an earlier test are cleared
	 * before each one.
	 */
	@Before
	public void forgetPosts() {
		Facebook.getPosts().clear();
	}

	@Test
	public void levelUpShareSignsInPostsToTheWallAndShowsAlert105() throws Exception {
		Device device = Device.playAfterTutorial(ONE_XP_TO_LEVEL_4);
		SocialGame game = device.game();
		// This is the OK of my-quests with three quests listed. It must close before the map takes
		// a tap.
		device.tap(400, 354);
		// Collecting from the cottage gives 1 xp: 79 + 1 = 80 of 80, which reaches level 4 and
		// raises the level-up alert (6).
		device.tap(660, 242);
		assertTrue(device.until(() -> game.alert.getAlertType() == 6, 30));
		assertEquals(4, game.gScoreManager.getCurrentLevel());

		// This tap is the level-up alert's share. The session must be valid after it, so the share
		// signs in before it posts.
		device.tap(480, 324);
		assertTrue(device.until(() -> game.alert.getAlertType() == 105, 30));
		assertEquals(1, Facebook.getPosts().size());
		assertTrue(Facebook.getPosts().get(0).getString("message").startsWith("Just reached Level 4 in FairyTale City."));
		assertTrue(game.gFacebook.isSessionValid());
		assertEquals(Facebook.LOCAL_FIRST_NAME, game.gFacebook.getFacebookName());

		device.tap(400, 310);
		assertEquals(-1, game.alert.getAlertType());
		// Closing alert 105 resets the level-share flag to -1, so a later level-up can share
		// again.
		assertEquals(-1, GameAlert.alertFbLevelShare);
		// The new level reaches the server only through an upload, which can take up to 100
		// frames.
		assertTrue(device.until(() -> UploadedSession.file("GameScore.json").contains("\"level\":4"), 100));
	}

	@Test
	public void questClaimAndShareGivesTheRewardPostsTheQuestAndShowsAlert106() throws Exception {
		Device device = Device.playAfterTutorial(QUEST_E46_NEEDS_THE_COW);
		SocialGame game = device.game();
		device.tap(400, 298); // one quest: my-quests frame 19
		device.tap(504, 354);
		assertTrue(device.until(() -> game.alert.getAlertType() == 14, 200));
		int coins = game.gScoreManager.getCoins();

		device.tap(500, 402);
		assertTrue(device.until(() -> game.alert.getAlertType() == 106, 30));
		// The reward of 100 coins comes with the share, not after alert 106 closes.
		assertEquals(coins + 100, game.gScoreManager.getCoins());
		assertEquals(1, Facebook.getPosts().size());
		assertTrue(Facebook.getPosts().get(0).getString("message").startsWith("Just completed Welcome to FairyTale on FairyTale City."));
		assertTrue(device.until(() -> UploadedSession.file("GameQuest.json").contains("\"completedQuest\":[\"e46\"]"), 100));

		device.tap(400, 310);
		assertEquals(-1, game.alert.getAlertType());
		assertEquals(-1, GameAlert.alertFbQuestShare);
	}

	@Test
	public void withoutNetworkSharesPostNothingButTheQuestRewardStillComes() {
		// The cow's xp and the quest's 10 xp take level 3 (78/80) to level 4.
		Device device = Device.playAfterTutorial(QUEST_E46_NEEDS_THE_COW[0], QUEST_E46_NEEDS_THE_COW[1],
				ONE_XP_TO_LEVEL_4[0], "\"level\":3,\"currentXp\":78,\"targetXp\":80");
		SocialGame game = device.game();
		device.tap(400, 354);
		device.tap(504, 354);
		assertTrue(device.until(() -> game.alert.getAlertType() == 14, 200));
		// The network is dropped only after the quest alert is up, so the cow's collect and the
		// quest's completion are not affected by it.
		Device.setNetwork(false);

		device.tap(500, 402);
		assertEquals("No Network Avaialable...", device.toast());
		// The quest's reward and the level-up it brings still apply when the share is refused.
		assertEquals(4, game.gScoreManager.getCurrentLevel());
		assertTrue(device.until(() -> game.alert.getAlertType() == 6, 30));

		device.tap(480, 324);
		assertEquals("No Network...Please check your network connection", device.toast());
		// These five frames give the refused share time to close the level-up alert without
		// showing 105.
		device.frames(5);
		assertEquals(-1, game.alert.getAlertType());
		assertTrue(Facebook.getPosts().isEmpty());
	}

}

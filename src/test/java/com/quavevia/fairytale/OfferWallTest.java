package com.quavevia.fairytale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.chartboost.sdk.ChartBoost;
import com.quavevia.device.Device;
import com.quavevia.server.GameServer;
import com.w3i.offerwall.W3iPublisher;

/**
 * The offer wall entry in the mini-market's gem list, currency redeemed on resume, and the
 * interstitial and offer dialogs after a level-up (ChartBoost, W3iPublisher stand-ins).
 * Places from the placeholder art (ld): the gems HUD at 725,24 opens its bubble (frame 32 at
 * 595,48) whose buy button is at 695,216; the gem list (alert 12) has its first cell at
 * 120,94 (275x170) and its second at 405,94; the level-up alert's OK is at 320,324.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferWallTest {

	/**
	 * Must match the default session's text exactly, or the replacement finds nothing to change.
	 */
	private static final String LEVEL_1 = "\"level\":1,\"currentXp\":0,\"targetXp\":15";

	/**
	 * The shown lists are static and outlive a test. They are cleared so entries from earlier
	 * tests do not count.
	 */
	@Before
	public void forgetShown() {
		W3iPublisher.getShown().clear();
		ChartBoost.getShown().clear();
	}

	@Test
	public void gemListOfferEntryOpensTheWallAndCurrencyRedeemedOnResumeIsCreditedAndUploaded() {
		Device device = Device.playAfterTutorial();
		SocialGame game = device.game();
		device.tap(400, 298); // my quests (one quest): OK
		openGemList(device);
		// The middle of the first gem-list cell: 120 + 275/2 = 257 and 94 + 170/2 = 179.
		device.tap(257, 179);
		device.frames(1);
		assertEquals(-1, game.alert.getAlertType());
		assertEquals(Arrays.asList("offerWall"), W3iPublisher.getShown());

		W3iPublisher.queueRedeem("Coins", "250");
		W3iPublisher.queueRedeem("Bucks", "3");
		// While offline, the queued redemptions are not credited, so the coins stay at 6000.
		Device.setNetwork(false);
		device.pauseAndResume();
		device.frames(2);
		assertEquals(6000, game.gScoreManager.getCoins());

		Device.setNetwork(true);
		device.pauseAndResume();
		device.frames(2);
		// 6000 plus the 250 redeemed coins. The queued redemptions are credited only on a resume
		// with a network.
		assertEquals(6250, game.gScoreManager.getCoins());
		assertEquals(8, game.gScoreManager.getCash());
		assertTrue(device.until(() -> UploadedSession.file("GameScore.json").contains("\"coins\":6250")
				&& UploadedSession.file("GameScore.json").contains("\"cash\":8"), 100));
	}

	@Test
	public void levelUpOkShowsTheInterstitialAndOnAnEvenLevelTheRateDialog() {
		// 79 of 80 xp, so the single collect raises the level to 4, an even level.
		Device device = Device.playAfterTutorial(LEVEL_1, "\"level\":3,\"currentXp\":79,\"targetXp\":80");
		SocialGame game = device.game();
		device.tap(400, 354); // my quests (three quests): OK
		device.tap(660, 242); // collect from the cottage o1 at 13,3: level 4
		assertTrue(device.until(() -> game.alert.getAlertType() == 6, 30));

		device.tap(320, 324);
		device.frames(2);
		assertEquals(-1, game.alert.getAlertType());
		assertEquals(Arrays.asList("interstitial LevelUp"), ChartBoost.getShown());
		assertEquals(Arrays.asList("rateMyApp"), W3iPublisher.getShown());
	}

	@Test
	public void onAnOddLevelTheFeaturedOfferComesAndChartBoostOffShowsNoInterstitial() {
		Device.playAfterTutorial(LEVEL_1, "\"level\":4,\"currentXp\":139,\"targetXp\":140");
		// Set before the restart so that the load reads it.
		GameServer.start().setMasterValue("canShowChatBoost", "0");
		Device device = Device.restart();
		device.toPlay();
		SocialGame game = device.game();
		device.tap(400, 354);
		device.tap(660, 242);
		assertTrue(device.until(() -> game.alert.getAlertType() == 6, 30));
		// Level 5 is odd, so the featured offer comes instead of the rate dialog.
		assertEquals(5, game.gScoreManager.getCurrentLevel());

		device.tap(320, 324);
		device.frames(2);
		assertTrue(ChartBoost.getShown().isEmpty());
		assertEquals(Arrays.asList("featuredOffer"), W3iPublisher.getShown());
	}

	@Test
	public void belowTheOfferWallLevelTheGemListHasNoWallEntry() {
		Device.playAfterTutorial();
		// An offer-wall level of 2 is above the new player's level 1, so the gem list has no wall
		// entry.
		GameServer.start().setMasterValue("levelLimitOW", "2");
		Device device = Device.restart();
		device.toPlay();
		SocialGame game = device.game();
		device.tap(400, 298);
		openGemList(device);
		// The first cell is now the first gem pack: its purchase alert, not the wall.
		device.tap(257, 179);
		assertEquals(64, game.alert.getAlertType());
		assertTrue(W3iPublisher.getShown().isEmpty());
	}

	/** Gems in the HUD, then the buy button of their bubble: the mini-market's gem list. */
	private static void openGemList(Device device) {
		device.tap(725, 24);
		device.tap(695, 216);
		device.frames(1);
		assertEquals(12, device.game().alert.getAlertType());
	}
}

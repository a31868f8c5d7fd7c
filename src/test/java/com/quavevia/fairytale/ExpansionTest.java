package com.quavevia.fairytale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.quavevia.device.Device;

/**
 * Tapping a locked cell next to the open 20x20 land offers its 10x10 block (alert 47) for
 * 5 gems or 1000 coins (blocks 1 to 5 in GameInfo). On screen, the cell 9,20 (top left, 140,60)
 * belongs to the block of rows 0-9, cols 20-29; the cell 20,9 (top right, 700,70) to the block of
 * rows 20-29, cols 0-9. Alert 47 (440x260 at 180,110): gems 310,304, coins 490,304, close 584,146.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpansionTest {

	/**
	 * Empty while the map can't be read, so until() keeps polling instead of failing.
	 */
	static String uploadedMap() {
		try {
			return UploadedSession.file("GameMap.json");
		} catch (Exception e) {
			return ""; // not stored yet, or being written
		}
	}

	@Test
	public void aBlockBoughtForCoinsOpensItsCellsAndComesBackOnTheNextStart() {
		Device device = Device.playAfterTutorial();
		SocialGame game = device.game();
		device.tap(400, 298); // OK on the quests shown on start
		// 5,25 lies in the locked block of rows 0-9, cols 20-29.
		assertFalse(game.map.isCellEmpty((byte) 5, (byte) 25));

		device.tap(140, 60);
		assertEquals(47, game.alert.getAlertType());
		device.tap(490, 304); // 1000 coins
		assertEquals(-1, game.alert.getAlertType());
		assertEquals(5000, game.gScoreManager.getCoins());
		assertEquals(5, game.gScoreManager.getCash());
		assertTrue(game.map.isCellEmpty((byte) 5, (byte) 25));
		// 0,20 is that block's first cell.
		assertTrue(game.map.isCellEmpty((byte) 0, (byte) 20));
		// 10,25 lies in the block below it, which stays locked.
		assertFalse(game.map.isCellEmpty((byte) 10, (byte) 25));
		// Waits up to 100 frames for the upload that follows the purchase.
		assertTrue("uploaded", device.until(() -> uploadedMap().contains("\"currentExpandedBlocks\":[\"Point(0, 29)\"]"), 100));

		Device again = Device.restart();
		again.toPlay();
		assertTrue(again.game().map.isCellEmpty((byte) 5, (byte) 25));
		assertEquals(5000, again.game().gScoreManager.getCoins());
	}

	@Test
	public void gemsPayForABlockAndTooFewGemsOrCoinsAreRefused() {
		// 500 coins, half of the block's 1000.
		Device device = Device.playAfterTutorial("\"coins\":6000", "\"coins\":500");
		SocialGame game = device.game();
		device.tap(400, 298);

		device.tap(700, 70);
		assertEquals(47, game.alert.getAlertType());
		device.tap(310, 304); // 5 gems
		// All 5 gems spent.
		assertEquals(0, game.gScoreManager.getCash());
		assertTrue(game.map.isCellEmpty((byte) 25, (byte) 5));

		device.tap(140, 60);
		device.tap(310, 304); // no gems left: "you need 5 more gems"
		assertEquals(53, game.alert.getAlertType());
		// This close button belongs to alert 53, not to alert 47.
		device.tap(554, 166); // close
		device.tap(140, 60);
		device.tap(490, 304); // 500 coins of 1000: "you need 500 more coins"
		assertEquals(52, game.alert.getAlertType());
		// A refused purchase takes no coins and opens no cells.
		assertEquals(500, game.gScoreManager.getCoins());
		assertFalse(game.map.isCellEmpty((byte) 5, (byte) 25));
	}

	@Test
	public void closingTheOfferOrTappingInDesignModeExpandsNothing() {
		Device device = Device.playAfterTutorial();
		SocialGame game = device.game();
		device.tap(400, 298);

		device.tap(140, 60);
		device.tap(584, 146); // close
		assertEquals(-1, game.alert.getAlertType());
		assertEquals(6000, game.gScoreManager.getCoins());
		assertFalse(game.map.isCellEmpty((byte) 5, (byte) 25));

		device.tap(768, 140); // design mode
		device.tap(140, 60);
		assertEquals(-1, game.alert.getAlertType());
		// In design mode the tap gives a toast instead of the offer.
		assertEquals("Can't expand in edit mode", device.toast());
	}
}

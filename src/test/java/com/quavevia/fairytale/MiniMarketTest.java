package com.quavevia.fairytale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.quavevia.device.Device;
import com.quavevia.server.GameServer;
import com.quavevia.util.anim.Rectangle;
import com.quavevia.util.anim.SpriteDecoder;
import com.quavevia.util.inapp.BillingService;

/**
 * The mini-market. The HUD's energy, coins and gems bubbles open alerts 10, 11 and 12;
 * energy and coins are bought with gems, gems with real money through the billing stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniMarketTest {

	// HUD icons (uitopbar frame 42) and the buy button of their bubbles (frames 29, 31, 32).
	static final int[] HUD_ENERGY = { 280, 24 }, BUY_ENERGY = { 300, 216 };
	static final int[] HUD_COINS = { 580, 24 }, BUY_COINS = { 610, 216 };
	static final int[] HUD_GEMS = { 725, 24 }, BUY_GEMS = { 695, 216 };
	// The mini-market's list cells (minimarket frames 14-16, cell frame 3), first and second.
	static final int[] CELL_1 = { 257, 179 }, CELL_2 = { 542, 179 }, CELL_3 = { 257, 349 };
	// The mini-market's close button (hyperframe 10).
	static final int[] CLOSE = { 668, 55 };

	/** A returning player, back a moment after leaving, with the given score. */
	static Device player(int energy, int gems) {
		// exitTime is set to now, so no energy refills for time away and the score starts as
		// given.
		return Device.playAfterTutorial("\"exitTime\":0", "\"exitTime\":" + System.currentTimeMillis(),
				"\"currentEnergy\":35", "\"currentEnergy\":" + energy, "\"cash\":5", "\"cash\":" + gems);
	}

	/** Closes the "my quests" alert the game opens on start. */
	static void closeMyQuests(Device device) {
		assertEquals(7, device.game().alert.getAlertType());
		SpriteDecoder quests = device.game().alert.getQuestSprite().getDecoder();
		// Frame 19's button with hyperframe 1, first occurrence.
		int[] ok = button(quests, 19, 1, 0);
		device.tap(ok[0], ok[1]);
		assertEquals(-1, device.game().alert.getAlertType());
	}

	/** The centre of a button (hyperframe) of a frame drawn centred on the screen. */
	static int[] button(SpriteDecoder decoder, int frame, int hyperFrame, int occurrence) {
		Rectangle box = new Rectangle();
		// Only a positive occurrence is passed on; 0 uses the overload without one.
		if (occurrence > 0)
			decoder.updateHyperFrame(hyperFrame, frame, occurrence, box);
		else
			decoder.updateHyperFrame(hyperFrame, frame, box);
		// Subtraction binds before the shift, so this is half the spare width: a frame 380 wide
		// starts at (800 - 380) >> 1 = 210.
		return new int[] { (800 - decoder.getFrameWidth(frame) >> 1) + box.x + box.width / 2,
				(480 - decoder.getFrameHeight(frame) >> 1) + box.y + box.height / 2 };
	}

	static void tap(Device device, int[] at) {
		device.tap(at[0], at[1]);
	}

	static void tapAlertButton(Device device, int frame, int occurrence) {
		// Alert buttons are hyperframe 1 unless another is given.
		tapAlertButton(device, frame, 1, occurrence);
	}

	static void tapAlertButton(Device device, int frame, int hyperFrame, int occurrence) {
		tap(device, button(device.game().alert.getAlertSprite().getDecoder(), frame, hyperFrame, occurrence));
	}

	@Test
	public void gemsBoughtForRealMoneyAreCreditedAndReportedToTheServer() throws Exception {
		Device device = player(35, 5);
		closeMyQuests(device);
		tap(device, HUD_GEMS);
		tap(device, BUY_GEMS);
		assertEquals(12, device.game().alert.getAlertType());
		// A frame passes after the list opens and before any of its cells is tapped.
		device.frames(1);
		tap(device, CELL_2); // the Gem Pouch: 10 gems for 0.99 $ (the offer wall comes first)
		assertEquals(64, device.game().alert.getAlertType());
		assertEquals(10, device.game().alert.getPurchaseQuantity());

		BillingService.setNextPurchasePaid(true);
		tapAlertButton(device, 64, 1); // yes
		assertTrue(device.until(() -> device.game().alert.getAlertType() == 65, 10));
		// 5 + 10 = 15 gems, credited before the confirmation is closed.
		assertEquals(15, device.game().gScoreManager.getCash());

		tapAlertButton(device, 65, 0); // ok
		assertEquals(-1, device.game().alert.getAlertType());
		GameServer.Request purchase = GameServer.start().last("users/inapp-purchase.json");
		assertNotNull(purchase);
		assertEquals("10", purchase.params.get("amount"));
		assertEquals("HUD_CASH", purchase.params.get("purchaseType"));
		assertTrue(device.until(() -> {
			try {
				// Parsing fails while the file is not there yet; that counts as not yet uploaded.
				return new JSONObject(UploadedSession.file("GameScore.json")).getInt("cash") == 15;
			} catch (Exception e) {
				return false;
			}
		}, 300));
		assertNull("the purchase was sent, nothing is left to send", device.game().gPreferences.getInAppDetails());
	}

	@Test
	public void anUnpaidPurchaseIsCancelledAndCreditsNothing() {
		Device device = player(35, 5);
		closeMyQuests(device);
		tap(device, HUD_GEMS);
		tap(device, BUY_GEMS);
		device.frames(1);
		tap(device, CELL_3); // the Gem Sack: 60 gems for 4.99 $
		assertEquals(64, device.game().alert.getAlertType());
		tapAlertButton(device, 64, 2); // no: billing is never asked
		assertEquals(-1, device.game().alert.getAlertType());

		tap(device, HUD_GEMS);
		tap(device, BUY_GEMS);
		device.frames(1);
		tap(device, CELL_3);
		tapAlertButton(device, 64, 1); // yes, but the billing stand-in answers unpaid
		assertTrue(device.until(() -> device.game().alert.getAlertType() == 67, 10));
		// The unpaid purchase leaves the 5 gems as they were.
		assertEquals(5, device.game().gScoreManager.getCash());
		tapAlertButton(device, 67, 0);
		assertEquals(-1, device.game().alert.getAlertType());
		// The pending purchase marker is back at -1 and nothing is sent.
		assertEquals(-1, GameAlert.alertInAppPurchase);
		assertNull(GameServer.start().last("users/inapp-purchase.json"));
	}

	@Test
	public void energyIsBoughtWithGemsUntilItIsFull() {
		Device device = player(20, 10);
		closeMyQuests(device);
		tap(device, HUD_ENERGY);
		tap(device, BUY_ENERGY);
		assertEquals(10, device.game().alert.getAlertType());
		device.frames(1);
		tap(device, CELL_1); // Energy Drink: 10 energy for 2 gems
		assertEquals(102, device.game().alert.getAlertType());
		// 20 + 10 = 30 energy; 10 - 2 = 8 gems.
		assertEquals(30, device.game().gScoreManager.getCurrentEnergy());
		assertEquals(8, device.game().gScoreManager.getCash());
		// Alert 102 is closed with frame 65's button.
		tapAlertButton(device, 65, 0);

		tap(device, HUD_ENERGY);
		tap(device, BUY_ENERGY);
		device.frames(1);
		tap(device, CELL_2); // Energy Refill: full for 5 gems
		assertEquals(102, device.game().alert.getAlertType());
		// Full is 35 here; 8 - 5 = 3 gems.
		assertEquals(35, device.game().gScoreManager.getCurrentEnergy());
		assertEquals(3, device.game().gScoreManager.getCash());
		tapAlertButton(device, 65, 0);

		tap(device, HUD_ENERGY);
		tap(device, BUY_ENERGY);
		device.frames(1);
		tap(device, CELL_1);
		assertEquals("full energy: nothing is sold", 110, device.game().alert.getAlertType());
		assertEquals(3, device.game().gScoreManager.getCash());
		// Alert 110 is closed with frame 56's button.
		tapAlertButton(device, 56, 0);
		assertEquals(-1, device.game().alert.getAlertType());
	}

	@Test
	public void coinsAreBoughtWithGemsWhenThereAreGemsEnough() {
		Device device = player(35, 3);
		closeMyQuests(device);
		tap(device, HUD_COINS);
		tap(device, BUY_COINS);
		assertEquals(11, device.game().alert.getAlertType());
		device.frames(1);
		tap(device, CELL_2); // Coin Chest: 3000 coins for 5 gems
		// 5 gems are needed and 3 held, so nothing changes.
		assertEquals("not gems enough", 53, device.game().alert.getAlertType());
		assertEquals(6000, device.game().gScoreManager.getCoins());
		assertEquals(3, device.game().gScoreManager.getCash());

		// The get-gems button is hyperframe 3 of frame 53.
		tapAlertButton(device, 53, 3, 0); // get gems
		assertEquals(12, device.game().alert.getAlertType());
		device.frames(1);
		tap(device, CLOSE);
		assertEquals(-1, device.game().alert.getAlertType());
		tap(device, HUD_COINS);
		tap(device, BUY_COINS);
		device.frames(1);
		tap(device, CELL_1); // Coin Pouch: 500 coins for 1 gem
		assertEquals(103, device.game().alert.getAlertType());
		// 6000 + 500 = 6500 coins; 3 - 1 = 2 gems.
		assertEquals(6500, device.game().gScoreManager.getCoins());
		assertEquals(2, device.game().gScoreManager.getCash());
		tapAlertButton(device, 65, 0);
		assertEquals(-1, device.game().alert.getAlertType());
	}
}

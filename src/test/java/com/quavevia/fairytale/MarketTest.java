package com.quavevia.fairytale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.KeyEvent;

import com.quavevia.device.Device;
import com.quavevia.server.GameServer;

/**
 * The market (alert 3). Places on the 800x480 screen, from the placeholder art: the quests
 * shown on start (alert 7) close with OK at (400,298); the store button is the HUD's bottom-right
 * corner (704..800, 416..480); the market window lists two item cells a row, 275x175 each, from
 * (200,92), under category tabs down its left side (30..180 wide, 40 high, every 52 px from y=84).
 * A new object waits at cell 11,11 with its edit bubble (cancel, flip, accept, 48 px each)
 * above it; alerts of 380x220 are centred, with their close button at (554,166) and their
 * other button at (400,310).
 */
@RunWith(RobolectricTestRunner.class)
public class MarketTest {

	@Test
	public void boughtHouseIsDraggedFlippedAndAcceptedOnAFreeSpotAndTheExitUploadsIt() throws IOException {
		Device device = Device.playAfterTutorial();
		SocialGame game = device.game();
		openMarket(device);
		device.tap(330, 170); // Dwarf Cottage, 500 coins
		assertEquals(-1, game.alert.getAlertType());
		// A bought object is not placed yet; it waits as the temporary object at 11,11.
		GameObject house = game.gObjManager.getTempObject();
		assertEquals("o1", code(game, house));
		assertEquals(11, house.getRow());
		assertEquals(11, house.getCol());

		// A drag of -52, +28 px changes the row by two and leaves the column as it was.
		device.drag(400, 140, 348, 168); // two rows down the screen
		assertEquals(9, house.getRow());
		assertEquals(11, house.getCol());
		// The bubble follows the moved house, so these taps differ from the buttons of an object
		// left at 11,11.
		device.tap(346, 64); // flip, in the middle of the edit bubble
		assertEquals(1, house.getFlip());
		device.tap(398, 64); // accept
		// 6000 - 500 = 5500 coins; energy 35 - 1 = 34.
		assertEquals(5500, game.gScoreManager.getCoins());
		assertEquals(34, game.gScoreManager.getCurrentEnergy());
		assertTrue(game.gObjManager.getGameObjList().contains(house));
		assertEquals(2, house.getState()); // under construction

		openMarket(device);
		// Tab centres lie at y = 84 + 52n + 20: Houses (n 0) at 104, Decor (n 3) at 260.
		device.tap(105, 260); // Decor
		device.tap(330, 170); // Flower Bed, 100 coins
		GameObject flowers = game.gObjManager.getTempObject();
		assertEquals("o13", code(game, flowers));
		device.tap(500, 108); // accept
		// 5500 - 100 = 5400.
		assertEquals(5400, game.gScoreManager.getCoins());
		assertTrue(game.gObjManager.getGameObjList().contains(flowers));

		// Decor may be placed again: the market offers another flower bed on the spot just taken,
		// where the grid is red.
		GameObject next = game.gObjManager.getTempObject();
		assertEquals("o13", code(game, next));
		assertNotSame(flowers, next);
		assertEquals(flowers.getRow(), next.getRow());
		assertEquals(flowers.getCol(), next.getCol());
		device.tap(500, 108);
		// The refusal keeps the temporary object and charges nothing.
		assertEquals("You can't place object when grid is red.", device.toast());
		assertSame(next, game.gObjManager.getTempObject());
		assertEquals(5400, game.gScoreManager.getCoins());
		device.tap(400, 108); // cancel
		assertNull(game.gObjManager.getTempObject());
		// Three objects at the start, plus the house and one flower bed.
		assertEquals(5, game.gObjManager.getGameObjList().size());

		device.key(KeyEvent.KEYCODE_BACK);
		assertEquals(63, game.alert.getAlertType());
		device.tap(330, 310); // yes, exit
		// Confirming the exit on alert 63 uploads the session with the current coins.
		GameServer.Request upload = GameServer.start().last("users/add-static-session.json");
		assertNotNull(upload);
		assertEquals("5400", upload.params.get("coins"));
		String session = UploadedSession.file("GameSession.json");
		// Spaces are removed first, so the check holds however the file spaces its JSON.
		assertTrue(session, session.replace(" ", "").contains("\"row\":9,\"col\":11,\"flip\":1"));
		assertTrue(session, session.replace(" ", "").contains("\"row\":12,\"col\":10,"));
	}

	@Test
	public void missingCoinsGemsAndEnergyAreRefusedWithTheirAlerts() {
		Device device = Device.playAfterTutorial();
		SocialGame game = device.game();
		openMarket(device);
		device.tap(620, 350); // Crystal Manor, 20 gems
		assertEquals(53, game.alert.getAlertType());
		// 20 gems are needed and 5 held, so 15 are short.
		assertEquals(15, game.alert.getRequiredAmount());
		device.tap(554, 166); // close
		assertEquals(-1, game.alert.getAlertType());

		openMarket(device);
		device.drag(330, 420, 330, 250); // the list scrolls up
		device.tap(330, 380); // Golden Palace, 9000 coins
		assertEquals(52, game.alert.getAlertType());
		// 9000 - 6000 = 3000 short.
		assertEquals(3000, game.alert.getRequiredAmount());
		device.tap(554, 166); // close
		assertEquals(-1, game.alert.getAlertType());

		openMarket(device);
		device.tap(105, 260); // Decor
		device.tap(620, 350); // Giant Beanstalk, 200 coins and 50 energy
		assertEquals("o16", code(game, game.gObjManager.getTempObject()));
		device.tap(500, 108); // accept: energy is checked when the object is placed
		assertEquals(55, game.alert.getAlertType());
		// 50 energy is needed and 35 held, so 15 are short; the temporary object is dropped and no
		// energy is spent.
		assertEquals(15, game.alert.getRequiredAmount());
		assertNull(game.gObjManager.getTempObject());
		assertEquals(35, game.gScoreManager.getCurrentEnergy());
		device.tap(400, 310); // get energy
		assertEquals(10, game.alert.getAlertType());

		assertEquals(6000, game.gScoreManager.getCoins()); // nothing spent
		assertEquals(5, game.gScoreManager.getCash());
		assertEquals(3, game.gObjManager.getGameObjList().size());
	}

	@Test
	public void lockedItemsAndAFullTownAreRefusedAndAnItemIsUnlockedForGems() {
		Device device = Device.playAfterTutorial("\"currentPopulation\":5", "\"currentPopulation\":20");
		SocialGame game = device.game();
		openMarket(device);
		device.tap(620, 170); // Cinderella Cottage, from level 2 or for 3 gems
		assertEquals(68, game.alert.getAlertType());
		// 5 - 3 = 2 gems left.
		device.tap(320, 314); // unlock
		assertEquals(-1, game.alert.getAlertType());
		assertEquals(2, game.gScoreManager.getCash());
		// The cottage is checked by its place in active_entity, index 1.
		assertFalse(game.active_entity[1].isObjectLockedByLevel(1));

		openMarket(device);
		device.tap(620, 170); // the cottage's 5 people do not fit in a town of 20/20
		assertEquals(70, game.alert.getAlertType());
		assertNull(game.gObjManager.getTempObject());
		device.tap(400, 310); // to the community buildings, which raise the limit
		assertEquals(3, game.alert.getAlertType());
		assertEquals(2, game.alert.getMarket().getCategoryIndex());

		device.tap(105, 104); // Houses
		device.drag(330, 420, 330, 250);
		device.tap(620, 380); // Royal Castle, from level 5 only
		assertEquals(69, game.alert.getAlertType());
		device.tap(400, 314); // OK
		assertEquals(-1, game.alert.getAlertType());
		assertEquals(6000, game.gScoreManager.getCoins());
		assertEquals(3, game.gObjManager.getGameObjList().size());
	}

	static void openMarket(Device device) {
		if (device.game().alert.getAlertType() == 7) {
			device.tap(400, 298); // OK on the quests shown on start
		}
		// The centre of the store corner: (704 + 800) / 2 = 752 and (416 + 480) / 2 = 448.
		device.tap(752, 448);
		assertEquals(3, device.game().alert.getAlertType());
	}

	static String code(SocialGame game, GameObject object) {
		return game.active_entity[object.getEntityItemIndex()].getCode();
	}

}

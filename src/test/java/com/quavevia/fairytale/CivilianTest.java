package com.quavevia.fairytale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.graphics.Point;

import com.quavevia.device.Device;
import com.quavevia.fairytale.characters.Civilian;
import com.quavevia.fairytale.utils.DoorPoint;

/**
 * Each finished house brings a civilian, who comes out at the house's door connector,
 * walks from cell to cell and greets when tapped. The default house o1 at 13,3 has its door at
 * 13,3 and the connector at 13,2.
 */
@RunWith(RobolectricTestRunner.class)
public class CivilianTest {

	/** Where the civilian is drawn on the screen: the middle of its current frame. */
	static Point onScreen(SocialGame game, Civilian civilian) {
		// Turns the feet-centred frame position into screen pixels, then moves to the frame's
		// middle so a tap there hits the civilian.
		Point corner = game.map.getScreenCoords(civilian.getAnimation().getFeetCenteredFrameX(),
				civilian.getAnimation().getFeetCenteredFrameY());
		return new Point(corner.x + civilian.getAnimation().getCurrentFrameWidth() / 2,
				corner.y + civilian.getAnimation().getCurrentFrameHeight() / 2);
	}

	@Test
	public void aCivilianComesOutAtTheHouseDoorWalksOnAndGreetsWhenTapped() {
		Device device = Device.playAfterTutorial();
		SocialGame game = device.game();
		device.tap(400, 298); // OK on the quests shown on start
		assertEquals(1, game.gObjManager.getCivilianListLength());
		Civilian civilian = game.gObjManager.getCivilianList()[0];
		assertEquals(13, civilian.getRow());
		assertEquals(2, civilian.getCol());
		// State 2 is walking, which the last check waits for after the greeting.
		assertEquals(2, civilian.getState());

		Point start = onScreen(game, civilian);
		assertTrue("walks into the next cell",
				device.until(() -> civilian.getRow() != 13 || civilian.getCol() != 2, 200));
		// Exactly one cell away from 13,2: the row and column differences sum to 1.
		assertEquals(1, Math.abs(civilian.getRow() - 13) + Math.abs(civilian.getCol() - 2));
		// The drawn position moved, not only the cell numbers.
		assertNotEquals(start, onScreen(game, civilian));

		Point at = onScreen(game, civilian);
		device.tap(at.x, at.y);
		assertEquals(4, civilian.getState());
		assertEquals(3, civilian.getAnimation().getAnimID());
		assertEquals(6000, game.gScoreManager.getCoins()); // the tap went to the civilian, not the house
		assertTrue("walks on after the greeting", device.until(() -> civilian.getState() == 2, 60));
	}

	@Test
	public void aCivilianWhoseDoorLeavesTheViewComesBackAtAVisibleDoor() {
		// A second house o1 at 3,14, on the left of the screen (door 3,14, connector 3,13).
		Device device = Device.playAfterTutorial(DesignModeTest.HOUSE, "{\"row\":3,\"col\":14,\"flip\":0,"
				+ "\"doorPoint\":\"null\",\"entityGroupCode\":\"oc1\",\"entityItemCode\":\"o1\","
				+ "\"previousCropEntityCode\":\"null\",\"stateHandlerLoopIndex\":2,\"percentageIncrement\":0,"
				+ "\"timer\":1},\n" + DesignModeTest.HOUSE);
		SocialGame game = device.game();
		device.tap(400, 298);
		assertEquals(2, game.gObjManager.getCivilianListLength());
		assertEquals(2, game.gObjManager.getDoorPointList().size());
		Civilian byTheRightHouse = null;
		for (int i = 0; i < 2; i++) {
			// Row 13 tells the civilian of the house at 13,3 from the one at 3,14.
			if (game.gObjManager.getCivilianList()[i].getRow() == 13) {
				byTheRightHouse = game.gObjManager.getCivilianList()[i];
			}
		}

		// While civilians outnumber the doors in view, they come back at most one each 3 s.
		device.until(() -> System.currentTimeMillis() - Civilian.getRecentSpawnTime() >= 3000, 150);
		device.drag(400, 440, 700, 440); // the view moves left: the house at 13,3 goes off screen
		// Only doors in view are listed, so one door is left.
		assertEquals(1, game.gObjManager.getDoorPointList().size());
		DoorPoint door = game.gObjManager.getDoorPointList().get(0);
		assertEquals(3, door.getConnectorRow());
		assertEquals(13, door.getConnectorCol());
		// The civilian is now at the only visible connector, 3,13.
		assertEquals(3, byTheRightHouse.getRow());
		assertEquals(13, byTheRightHouse.getCol());
	}
}

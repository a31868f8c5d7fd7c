/*
 * A brand-new player, with no session on the test server, starts the game, sees the splash drawn
 * and reaches play. The test checks the starting coins and level, the login call, and that a
 * default session is uploaded.
 */
package com.quavevia.fairytale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.quavevia.device.Device;
import com.quavevia.device.GLStandIn;
import com.quavevia.server.GameServer;

/** A new player loads into play (the session coming back is in ExitTest). */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

	@Test
	public void newPlayerLoadsIntoPlayAndUploadsTheDefaultSession() throws Exception {
		Device device = Device.start();
		assertNull(GameServer.start().getSession(Device.USER));
		// The draw counter is read before the frames run, so only draws made by those frames can
		// satisfy the splash check.
		int drawn = GLStandIn.drawCalls;
		device.frames(5);
		assertTrue("the splash draws", GLStandIn.drawCalls > drawn);
		device.toPlay();
		assertEquals(6000, device.game().gScoreManager.getCoins());
		assertEquals(1, device.game().gScoreManager.getCurrentLevel());
		assertNotNull(GameServer.start().last("users/login.json"));
		// The game uploads on a thread of its own.
		assertTrue(device.until(() -> GameServer.start().last("users/add-static-session.json") != null, 200));
		// The server has a session for this user only after the upload.
		assertNotNull(GameServer.start().getSession(Device.USER));
	}
}

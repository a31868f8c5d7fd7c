package com.quavevia.fairytale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.quavevia.device.Device;
import com.quavevia.server.GameServer;
import com.w3i.offerwall.W3iPublisher;

/** Jobs 1 and 2: a new player loads into play; a returning player gets the saved session back. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

	@Test
	public void newPlayerLoadsIntoPlayAndUploadsTheDefaultSession() throws Exception {
		Device device = Device.start();
		assertNull(GameServer.start().getSession(Device.USER));
		device.toPlay();
		assertEquals(6000, device.game().gScoreManager.getCoins());
		assertEquals(1, device.game().gScoreManager.getCurrentLevel());
		assertNotNull(GameServer.start().last("users/login.json"));
		// The game uploads on a thread of its own.
		assertTrue(device.until(() -> GameServer.start().last("users/add-static-session.json") != null, 200));
		assertNotNull(GameServer.start().getSession(Device.USER));
	}

	@Test
	public void returningPlayerGetsTheUploadedSessionBackOnAnotherStart() {
		Device first = Device.play();
		W3iPublisher.queueRedeem("Coins", "250");
		first.pauseAndResume();
		assertEquals(6250, first.game().gScoreManager.getCoins());
		assertTrue(first.until(() -> "6250".equals(GameServer.start().profile(Device.USER).getProperty("coins")), 200));
		Device device = Device.restart();
		device.toPlay();
		assertEquals(6250, device.game().gScoreManager.getCoins());
	}
}

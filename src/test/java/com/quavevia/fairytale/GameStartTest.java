package com.quavevia.fairytale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.quavevia.device.Device;
import com.quavevia.device.GLStandIn;
import com.quavevia.server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

	@Test
	public void splashIsDrawnWhileLoadingAsksTheServerForItsMasterValues() {
		Device device = Device.start();
		assertEquals(1, device.game().getState());
		int drawn = GLStandIn.drawCalls;
		device.frames(5);
		assertTrue("the splash draws", GLStandIn.drawCalls > drawn);
		assertTrue(device.until(() -> device.game().gNetwork.getState() >= 4, 100));
		assertNotNull(GameServer.start().last("game-info/master-values.json"));
	}
}

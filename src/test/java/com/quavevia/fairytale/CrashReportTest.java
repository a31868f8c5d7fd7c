/*
 * Each test starts a returning player, raises a crash through Device.crash, and then reads two
 * records: the last game-crash/add.json request that the in-process GameServer kept, and the pids
 * that Robolectric's ShadowProcess saw killed. The first test checks the report's fields against
 * the default session's values. The second test checks a wrapped exception's priority, then
 * switches the network off and checks that no request arrives while the kill still happens.
 */
package com.quavevia.fairytale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import android.os.Process;

import com.quavevia.device.Device;
import com.quavevia.server.GameServer;

/**
 * An uncaught exception goes to the server's game-crash/add.json through StackTrace, which
 * Network installs over the device's own default handler, and the process is killed.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

	@Test
	public void uncaughtExceptionIsReportedWithThePlayersScoreAndTheProcessKilled() throws Exception {
		Device device = Device.playAfterTutorial();
		// This is checked before the crash so that the crash below is known to reach StackTrace
		// and not the device's own handler.
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof StackTrace);

		Device.crash(new IllegalStateException("no such quest"));

		Map<String, String> report = GameServer.start().last("game-crash/add.json").params;
		assertEquals(Device.USER, report.get("username"));
		assertEquals("1", report.get("level"));
		assertEquals("6000", report.get("coins"));
		assertEquals("5", report.get("cash"));
		assertEquals("FairyTale", report.get("displayName"));
		assertEquals("the device's Build.MODEL", "robolectric", report.get("deviceType"));
		// The reason is the exception's text followed by " at " and its stack. The whole text is
		// passed as the assertion message so that a failure shows it.
		assertTrue(report.get("reason"), report.get("reason").startsWith("java.lang.IllegalStateException: no such quest at "));
		// A plain exception with no cause is Priority:1. The next test gives Priority:2 for one
		// that wraps an IOException.
		assertTrue(report.get("description"), report.get("description").contains("Priority:1"));
		assertTrue(report.get("description"), report.get("description").contains("EmailId:player@example.com"));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertEquals(4, device.game().getState());
	}

	@Test
	public void aWrappedExceptionIsLowPriorityAndWithoutNetworkNothingIsSentButTheProcessIsKilled() throws Exception {
		Device device = Device.playAfterTutorial();
		Device.crash(new RuntimeException("save failed", new IOException("disk full")));
		assertTrue(GameServer.start().last("game-crash/add.json").params.get("description").contains("Priority:2"));

		// Both records are cleared so that the offline assertions cannot be met by the first
		// crash's request or kill.
		GameServer.start().reset();
		ShadowProcess.clearKilledProcesses();
		Device.setNetwork(false);
		Device.crash(new IllegalStateException("offline"));
		// Null here means no request on that route since the reset.
		assertNull(GameServer.start().last("game-crash/add.json"));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}

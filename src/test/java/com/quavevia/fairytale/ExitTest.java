/*
 * playing starts a returning player, checks that the quests alert is showing, and closes it. The
 * first test presses back, answers yes, and checks four things: the activity finishes, the
 * server's stored session bytes change, and the uploaded parameters and files carry the edited
 * energy and exit time. It then moves the server clock five minutes on and restarts to see the
 * exit time and regained energy come back. The second test shows that back does nothing at
 * tutorial step 8 and that no adds no upload.
 */
package com.quavevia.fairytale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.KeyEvent;

import com.quavevia.device.Device;
import com.quavevia.server.GameServer;

/**
 * The back key asks to exit (alert 63); yes writes, zips and uploads the session and ends
 * the game; the next start gets that session back.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {

	// alert.sprite frame 63 (380x220, centred at 210,130): yes and no buttons (hyperframe 1,
	// occurrences 1 and 2). quest.sprite frame 19: my-quests OK.
	static final int YES_X = 330, NO_X = 470, BUTTON_Y = 310;
	/**
	 * This is the OK button of the quests alert that shows on start.
	 */
	static final int MY_QUESTS_OK_X = 400, MY_QUESTS_OK_Y = 298;

	/** A returning player in play with the quests alert (7) closed. */
	static Device playing(String... replacements) {
		Device device = Device.playAfterTutorial(replacements);
		// The quests alert is asserted first so that the tap below lands on its OK.
		assertEquals(7, device.game().alert.getAlertType());
		device.tap(MY_QUESTS_OK_X, MY_QUESTS_OK_Y);
		assertEquals(-1, device.game().alert.getAlertType());
		return device;
	}

	@Test
	public void backThenYesUploadsTheSessionEndsTheGameAndTheNextStartGetsItBack() throws Exception {
		long now = System.currentTimeMillis();
		// Low energy and a known exit time give the restart something to restore and a base from
		// which to count regained energy.
		Device device = playing("\"currentEnergy\":35", "\"currentEnergy\":10", "\"exitTime\":0", "\"exitTime\":" + now);
		GameServer server = GameServer.start();
		// These bytes are kept so that the upload can be shown to have replaced them.
		byte[] before = server.getSession(Device.USER);

		device.key(KeyEvent.KEYCODE_BACK);
		assertEquals(63, device.game().alert.getAlertType());
		device.tap(YES_X, BUTTON_Y);
		device.frames(1);

		assertTrue("the game ends", device.activity.isFinishing());
		byte[] after = server.getSession(Device.USER);
		// ISO-8859-1 turns each byte into one character, so the two strings are equal exactly when
		// the byte arrays are.
		assertNotEquals(new String(before, StandardCharsets.ISO_8859_1), new String(after, StandardCharsets.ISO_8859_1));
		assertEquals("10", server.last("users/add-static-session.json").params.get("energy"));
		JSONObject settings = new JSONObject(UploadedSession.file("GameSettings.json"));
		// The exit time is written at exit, so it can't be earlier than now.
		assertTrue("the exit time is written", settings.getLong("exitTime") >= now);
		assertEquals(10, new JSONObject(UploadedSession.file("GameScore.json")).getInt("currentEnergy"));

		// Five minutes later (energy comes back one a minute since the exit), the same device.
		server.setTimeOffsetSeconds(5 * 60);
		Device again = Device.restart();
		again.toPlay();
		assertEquals(settings.getLong("exitTime"), again.game().gSettings.getGameExitTime());
		// The 10 saved plus five regained gives 15.
		assertEquals(15, again.game().gScoreManager.getCurrentEnergy());
	}

	@Test
	public void backAsksOnlyFromTutorialStep9AndNoKeepsPlaying() throws Exception {
		// At tutorial step 8, back brings up no exit alert.
		Device inTutorial = Device.playAfterTutorial("\"tutorialStep\":0", "\"tutorialStep\":8");
		inTutorial.key(KeyEvent.KEYCODE_BACK);
		assertEquals(-1, inTutorial.game().alert.getAlertType());

		Device device = playing();
		GameServer server = GameServer.start();
		// The upload count is taken first so that the no answer can be shown to add none.
		int uploads = count(server, "users/add-static-session.json");
		device.key(KeyEvent.KEYCODE_BACK);
		assertEquals(63, device.game().alert.getAlertType());
		device.tap(NO_X, BUTTON_Y);
		// Two frames give any upload the chance to be made before it is counted again.
		device.frames(2);
		assertEquals(-1, device.game().alert.getAlertType());
		assertEquals(4, device.game().getState());
		assertFalse(device.activity.isFinishing());
		assertEquals(uploads, count(server, "users/add-static-session.json"));
	}

	/**
	 * This counts the server's recorded requests whose route matches exactly, by a linear scan,
	 * and returns 0 when there are none.
	 */
	static int count(GameServer server, String route) {
		int n = 0;
		for (GameServer.Request request : server.requests()) {
			if (request.route.equals(route)) {
				n++;
			}
		}
		return n;
	}
}

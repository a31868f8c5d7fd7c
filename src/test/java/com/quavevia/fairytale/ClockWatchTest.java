package com.quavevia.fairytale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.quavevia.device.Device;
import com.quavevia.fairytale.objects.GameSettings;
import com.quavevia.server.GameServer;

/**
 * A time or date change broadcast makes the game ask the server its time (ts.json). The
 * game then runs on the server's clock; it stops only when it cannot have the server's time or
 * has no network.
 */
@RunWith(RobolectricTestRunner.class)
public class ClockWatchTest {

	/**
	 * 60 x 60 x 1000 milliseconds.
	 */
	private static final long HOUR = 3_600_000L;

	@Test
	public void timeChangeMakesTheGameTakeTheServersTimeAndPlayOn() {
		// The daily reward started 12 hours ago: not yet due.
		Device device = Device.playAfterTutorial("\"dailyRewardTime\":-1",
				"\"dailyRewardTime\":" + (System.currentTimeMillis() - 12 * HOUR));
		SocialGame game = device.game();
		device.tap(400, 298); // my quests (one quest): OK
		// No alert is up before the broadcast, so any alert later comes from the new time.
		assertEquals(-1, game.alert.getAlertType());
		// The server's clock is 13 hours ahead of the device's.
		GameServer server = GameServer.start();
		server.setTimeOffsetSeconds(13 * 3600);
		// The count before the broadcast, so get(asked) below is the first new request.
		int asked = server.requests().size();

		device.activity.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
		// Gives the game two frames to handle the broadcast before checking.
		device.frames(2);
		assertEquals("ts.json", server.requests().get(asked).route);
		// Within 5 s, the game clock matches the server's, which runs 13 hours ahead of the
		// device.
		assertEquals(server.serverTimeMillis(), GameSettings.getCurrentTimeMillis(), 5000);
		// 25 hours since the reward started, by the server's clock: the daily reward is due.
		assertEquals(1, game.alert.getAlertType());
		// Having the server's time, the game keeps running.
		assertFalse(device.activity.isFinishing());
	}

	@Test
	public void withoutTheServersTimeTheGameShowsTheServerAlertAndExits() {
		Device device = Device.playAfterTutorial();
		long clock = GameSettings.getCurrentTimeMillis();
		GameServer.start().setFailure("ts.json", true);

		device.activity.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
		device.frames(2);
		// When the request fails, the game clock keeps the device time.
		assertEquals(clock, GameSettings.getCurrentTimeMillis(), 5000);
		assertNotNull(device.dialog());
		assertEquals(device.activity.getString(R.string.serverIssue), ((TextView) device.dialog().findViewById(android.R.id.message)).getText().toString());
		assertEquals("Cannot communicate with server. FairyTale City is exiting", device.toast());
		assertTrue(device.activity.isFinishing());
	}

	@Test
	public void withoutNetworkTheGameSaysTheTimeChangedAndExits() {
		Device device = Device.playAfterTutorial();
		Device.setNetwork(false);
		int asked = GameServer.start().requests().size();

		device.activity.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
		device.frames(2);
		// Matched exactly as the game shows it.
		assertEquals("Your device Time or Date has been chenged. FairyTale City is exiting.", device.toast());
		assertTrue(device.activity.isFinishing());
		// No request was sent: the network check comes first.
		assertEquals(asked, GameServer.start().requests().size());
	}

	@Test
	public void withoutNetworkTheDateRollingOverAtMidnightLetsTheGamePlayOn() {
		Device device = Device.playAfterTutorial();
		Device.setNetwork(false);

		device.activity.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
		device.frames(2);
		// A date change without network does not end the game, unlike a time change.
		assertFalse(device.activity.isFinishing());
	}

	@Test
	public void aTimeChangeBeforeTheGameIsCreatedIsLeftToTheLoading() throws Exception {
		// A fresh process: the activity is up, the GL surface (which creates the game) not yet.
		Field game = GameNativeUI.class.getDeclaredField("game");
		// Clears the static game so the activity starts as in a new process.
		game.setAccessible(true);
		game.set(null, null);
		// Lets libGDX start under Robolectric without loading its native libraries.
		GdxNativesLoader.disableNativesLoading = true;
		FairyTaleCityActivity activity = Robolectric.buildActivity(FairyTaleCityActivity.class).setup().get();

		activity.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
		// Runs the broadcast queued on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());
	}
}

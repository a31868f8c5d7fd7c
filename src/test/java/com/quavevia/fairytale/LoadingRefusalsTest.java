package com.quavevia.fairytale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.quavevia.device.Device;
import com.quavevia.server.GameServer;

/**
 * Loading stops with a native alert when the device has no network (3) or no storage (2),
 * when the server is down or its master values are incomplete (4), when the game must be updated
 * (6); it goes on after an optional update (7) is put off, and after new image versions (5) are
 * downloaded, unzipped and recorded by the GameInfoVersionsDownload service.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadingRefusalsTest {

	/**
	 * Runs at most maxFrames frames until an AlertDialog is on top, then asserts that one is; the
	 * failure message carries device.screen() so the game's state at that moment shows.
	 */
	private static String alertText(Device device, int maxFrames) {
		device.until(() -> device.dialog() instanceof AlertDialog, maxFrames);
		assertTrue("an alert is shown: " + device.screen(), device.dialog() instanceof AlertDialog);
		return ((TextView) device.dialog().findViewById(android.R.id.message)).getText().toString();
	}

	/** Idles the main looper while the download service works on its own thread, 20 s at most. */
	private static void idleUntil(BooleanSupplier condition) {
		// The deadline uses the wall clock rather than frames because the service works on its own
		// thread in real time; each idle pass only runs main-looper tasks that are already due,
		// such as the toast it posts.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Expected alert texts come from the app's resources, so the assertions follow any change to
	 * the strings.
	 */
	private static String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** Ok on a fatal alert ends the game and its process, opening the given settings first. */
	private static void okEndsTheGame(Device device, String settingsAction) {
		// Checks three outcomes of Ok: the activity is finishing, ShadowProcess recorded this pid
		// as killed, and the next started activity is either none (null action) or a settings
		// intent with the given action.
		device.click("Ok");
		assertTrue(device.activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		Intent next = shadowOf(device.activity).getNextStartedActivity();
		if (settingsAction == null) {
			assertNull(next);
		} else {
			assertEquals(settingsAction, next.getAction());
		}
	}

	@Test
	public void noNetworkOrNoStorageStopsTheLoading() {
		Device device = Device.start();
		// The network drops after the start, so the loading meets it within five frames and asks
		// the server nothing.
		Device.setNetwork(false);
		assertEquals(text(R.string.networkIssue), alertText(device, 5));
		assertNull("no server request without a network", GameServer.start().last("game-info/master-values.json"));
		okEndsTheGame(device, Settings.ACTION_WIFI_SETTINGS);

		// The connectivity shadow keeps its state across Device.start, which resets only the
		// server and storage, so the network must be turned back on before the storage case.
		Device.setNetwork(true);
		device = Device.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertEquals(text(R.string.sdcardIssue), alertText(device, 5));
		// Without storage the alert comes while the loading is at state 1, earlier than the server
		// failures below, which all stop at 3.
		assertEquals(1, device.game().gNetwork.getState());
		okEndsTheGame(device, Settings.ACTION_MEMORY_CARD_SETTINGS);
	}

	@Test
	public void serverDownUnreachableOrIncompleteMasterValuesStopTheLoading() {
		Device device = Device.start();
		GameServer.start().setDown(true);
		assertEquals(text(R.string.serverIssue), alertText(device, 10));
		assertEquals(3, device.game().gNetwork.getState());
		okEndsTheGame(device, null);

		device = Device.start();
		GameServer.start().setUnreachable(true);
		assertEquals(text(R.string.serverIssue), alertText(device, 10));
		assertEquals(3, device.game().gNetwork.getState());
		okEndsTheGame(device, null);

		device = Device.start();
		// Removing this single master value is enough for the alert.
		GameServer.start().setMasterValue("chatBoosterSignature", null);
		assertEquals(text(R.string.serverIssue), alertText(device, 10));
		assertEquals(3, device.game().gNetwork.getState());
		okEndsTheGame(device, null);

		// The server can no longer be reached when the loading asks for its time (state 11).
		Device returning = Device.startAfterTutorial();
		// Waits up to 600 frames for state 11 before breaking the server, so that the failure hits
		// the time request rather than the master values.
		assertTrue(returning.until(() -> returning.game().gNetwork.getState() == 11, 600));
		GameServer.start().setUnreachable(true);
		assertEquals(text(R.string.serverIssue), alertText(returning, 3));
		// Three more frames show that the loading stays at 11 behind the alert instead of moving
		// on.
		returning.frames(3);
		assertEquals(11, returning.game().gNetwork.getState());
		okEndsTheGame(returning, null);
	}

	@Test
	public void anOptionalUpdateCanBePutOffAForcedOneLeavesForTheStore() {
		// The installed version (the manifest's 1.0) is listed but is not the newest.
		Device device = Device.start();
		// The list "1.0|1.1|" contains the installed 1.0 but also a newer 1.1, so the alert offers
		// the update and the loading waits at state 4.
		GameServer.start().setMasterValue("appVersion", "1.0|1.1|");
		assertEquals(text(R.string.update_game), alertText(device, 10));
		assertEquals(4, device.game().gNetwork.getState());
		// The button text matches the alert exactly; putting the update off lets the loading reach
		// play without finishing the activity.
		device.click("Remaind me later");
		device.toPlay();
		assertFalse(device.activity.isFinishing());

		// The installed version is no longer listed.
		device = Device.start();
		// With 1.0 missing from the list the update is forced: Ok finishes the activity and opens
		// the package's market page with a VIEW intent.
		GameServer.start().setMasterValue("appVersion", "1.1|");
		assertEquals(text(R.string.forec_update_game), alertText(device, 10));
		device.click("Ok");
		assertTrue(device.activity.isFinishing());
		Intent store = shadowOf(device.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.quavevia.fairytale", store.getDataString());
	}

	@Test
	public void newImageVersionsAreDownloadedUnzippedRecordedAndNotified() throws Exception {
		// Version 2 overwrites sync.txt, while first.txt exists only in version 1, so unzipping
		// both in order must leave "version 2" and keep "only in 1".
		File one = Files.createTempDirectory("images1").toFile();
		File two = Files.createTempDirectory("images2").toFile();
		Files.write(new File(one, "sync.txt").toPath(), "version 1".getBytes(StandardCharsets.UTF_8));
		Files.write(new File(one, "first.txt").toPath(), "only in 1".getBytes(StandardCharsets.UTF_8));
		Files.write(new File(two, "sync.txt").toPath(), "version 2".getBytes(StandardCharsets.UTF_8));

		Device device = Device.startAfterTutorial();
		GameServer server = GameServer.start();
		server.publishImageVersion(1, one);
		server.publishImageVersion(2, two);
		// The returning player restores a session first, hence up to 600 frames before the
		// download alert.
		assertEquals(text(R.string.download), alertText(device, 600));
		assertEquals(10, device.game().gNetwork.getState());

		// Robolectric does not run started services by itself; the service is created here.
		ServiceController<?> service = Device.runNextStartedService();
		assertTrue(service.get() instanceof GameInfoVersionsDownload);
		String synced = "FairtTaleCity successfully synced with server. Please restart the game";
		idleUntil(() -> synced.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(synced, ShadowToast.getTextOfLatestToast());
		assertNotNull(server.last("images/1.zip"));
		assertNotNull(server.last("images/2.zip"));
		assertEquals("version 2", read(MasterValues.GAME_ASSETS_PATH + "sync.txt"));
		assertEquals("only in 1", read(MasterValues.GAME_ASSETS_PATH + "first.txt"));
		// The version recorded is 2, the highest one published.
		assertEquals(2, device.game().gPreferences.getCurrentVersion());
		// The notification posted under id 99 carries the same text as its title.
		Notification notification = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(99);
		assertEquals(synced, notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

		// The loading sees the versions recorded and goes on to play.
		device.toPlay();
		assertNull(device.dialog());
	}

	@Test
	public void anImageVersionTheServerRefusesOrWhoseDownloadBreaksOffStopsTheDownload() throws Exception {
		Device device = Device.startAfterTutorial();
		GameServer server = GameServer.start();
		server.publishImageVersion(1, Files.createTempDirectory("images1").toFile());
		// The server now answers this route with a failure.
		server.setFailure("images/1.zip", true);
		assertEquals(text(R.string.download), alertText(device, 600));

		ServiceController<?> service = Device.runNextStartedService();
		idleUntil(() -> shadowOf(service.get()).isStoppedBySelf());
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		// Exactly one request reached the route, so the service did not retry, and the recorded
		// version stays 0.
		assertEquals(1, server.requests().stream().filter(request -> request.route.equals("images/1.zip")).count());
		assertEquals(0, device.game().gPreferences.getCurrentVersion());

		// A socket error during the download, as in a brief network loss, kills no process.
		server.setFailure("images/1.zip", false);
		// Device.restart keeps the storage and the server's records, so the same version is
		// offered again, this time with a broken-off download.
		server.setCutOff("images/1.zip");
		Device restarted = Device.restart();
		assertEquals(text(R.string.download), alertText(restarted, 600));
		ServiceController<?> again = Device.runNextStartedService();
		idleUntil(() -> shadowOf(again.get()).isStoppedBySelf());
		assertTrue(shadowOf(again.get()).isStoppedBySelf());
		// restart clears the killed-process record through newProcess, so this assertion covers
		// only the second run.
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
		assertEquals(0, restarted.game().gPreferences.getCurrentVersion());
	}

	@Test
	public void aFirstLaunchListsNewVersionsForLaterAndStopsARunningDownload() throws Exception {
		// Lists the download service as running before the start, so the first launch has a
		// running service to stop.
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(RuntimeEnvironment.getApplication(), GameInfoVersionsDownload.class);
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
				.setServices(Collections.singletonList(running));
		Device device = Device.start();
		GameServer.start().publishImageVersion(1, Files.createTempDirectory("images1").toFile());
		device.toPlay();
		// On a first launch the versions are only written out as JSON (with escaped slashes) for
		// later; no service starts and the running one is stopped.
		assertEquals("[{\"version\":\"1\",\"url\":\"http:\\/\\/game-server.example\\/images\\/1.zip\"}]",
				read(MasterValues.GAME_ASSETS_PATH + "GameImageVesions.json"));
		assertNull("no download on a first launch", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
		assertEquals(GameInfoVersionsDownload.class.getName(), stopped.getComponent().getClassName());
	}

	private static String read(String path) throws Exception {
		return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
	}
}

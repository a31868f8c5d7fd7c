package com.quavevia.fairytale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;

import com.quavevia.device.Device;
import com.quavevia.server.GameServer;

/**
 * After an exit, NotificationService (started by the exit) reads GameNotification.json,
 * asks the server for the time and posts each notification once the server's clock passes it.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

	/**
	 * One minute in milliseconds. Every offset passed to assertPosted is in milliseconds and
	 * becomes whole seconds only in posted.
	 */
	static final long MINUTE = 60000L;

	/** The service under test: its thread polls until its list is empty or it is destroyed. */
	private ServiceController<?> controller;

	/**
	 * The service's thread keeps polling until it is destroyed, so it must not outlive the test. A
	 * test that destroys it itself sets the field to null.
	 */
	@After
	public void stopTheService() {
		if (controller != null) {
			controller.destroy();
		}
	}

	@Test
	public void afterAnExitTheServicePostsEachNotificationWhenItsTimeComes() throws Exception {
		// Taken before the session is built, so every due time written into the session, and every
		// offset below, is measured from this same instant.
		long t = System.currentTimeMillis();
		// Energy 34 of 35 (full a minute after the load), a Moon Wheat crop planted 2 minutes ago
		// (grows 5 minutes: ready at t+3; withers 10 minutes later, told 5 minutes before: t+8),
		// a Golden Palace under construction since t (5 minutes) and the daily reward period
		// started at t (due a day later).
		Device device = ExitTest.playing(
				"\"currentEnergy\":35", "\"currentEnergy\":34",
				"\"exitTime\":0", "\"exitTime\":" + t,
				"\"dailyRewardTime\":-1", "\"dailyRewardTime\":" + t,
				"\"entityItemCode\":\"o4\",\"previousCropEntityCode\":\"null\",\"stateHandlerLoopIndex\":0,\"percentageIncrement\":0,\"timer\":1",
				"\"entityItemCode\":\"o32\",\"previousCropEntityCode\":\"o32\",\"stateHandlerLoopIndex\":2,\"percentageIncrement\":0,\"timer\":" + (t - 2 * MINUTE),
				"[\n{\"row\":13,", "[\n{\"row\":8,\"col\":12,\"flip\":0,\"doorPoint\":\"null\",\"entityGroupCode\":\"oc1\",\"entityItemCode\":\"o7\","
						+ "\"previousCropEntityCode\":\"null\",\"stateHandlerLoopIndex\":0,\"percentageIncrement\":0,\"timer\":" + t + "},\n{\"row\":13,");
		device.key(KeyEvent.KEYCODE_BACK);
		device.tap(ExitTest.YES_X, ExitTest.BUTTON_Y);
		assertTrue(device.activity.isFinishing());

		// The exit only queues the service start. Running it here creates the service and starts
		// its thread.
		controller = Device.runNextStartedService();
		assertTrue("the exit starts the notification service", controller.get() instanceof NotificationService);
		NotificationManager manager = (NotificationManager) controller.get().getSystemService(Context.NOTIFICATION_SERVICE);
		GameServer server = GameServer.start();
		// Counted before any clock change, so the final check sees only the time requests made
		// after this point.
		int asked = ExitTest.count(server, "ts.json");
		// Shared by all the checks below, so each one waits for a title it has not seen yet. The
		// checks must therefore come in due order.
		List<String> posted = new ArrayList<String>();
		// Energy is full a minute after the load, and the load comes after t. t plus 2 minutes 15
		// seconds leaves room for however long the load took.
		assertPosted("Your energy bar is full", server, manager, t, 2 * MINUTE + 15000, posted);
		assertPosted("Your Moon Wheat is ready to  harvest", server, manager, t, 4 * MINUTE, posted);
		assertPosted("Psst! The Golden Palace construction is all done", server, manager, t, 6 * MINUTE + 30000, posted);
		assertPosted("Your Moon Wheat will wither in 5 minutes", server, manager, t, 10 * MINUTE, posted);
		// The daily reward falls due a day after t. 25 hours is an hour past that.
		assertPosted("collect your daily bonus", server, manager, t, 25 * 60 * MINUTE, posted);
		assertTrue("the service asks the server for the time", ExitTest.count(server, "ts.json") > asked);
	}

	@Test
	public void withoutNetworkItWaitsAndTheNextStartStopsIt() throws Exception {
		Device device = ExitTest.playing();
		device.key(KeyEvent.KEYCODE_BACK);
		device.tap(ExitTest.YES_X, ExitTest.BUTTON_Y);
		GameServer server = GameServer.start();
		// The first daily reward is due two days after the load (a day to start the period, a day
		// in it): three days later, only the network is missing.
		server.setTimeOffsetSeconds(3 * 24 * 3600);
		Device.setNetwork(false);
		// The mobile connection is down and counts the service's looks at it: a second look means
		// that one pass of its loop has ended.
		AtomicInteger looks = new AtomicInteger();
		NetworkInfo down = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED);
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, new NetworkInfo(down) {
					@Override
					public NetworkInfo.State getState() {
						looks.incrementAndGet();
						return super.getState();
					}
				});
		int asked = ExitTest.count(server, "ts.json");
		controller = Device.runNextStartedService();
		NotificationManager manager = (NotificationManager) controller.get().getSystemService(Context.NOTIFICATION_SERVICE);
		// Waits at most 1000 × 10 ms, about 10 seconds, for the second look that ends one pass of
		// the loop.
		for (int i = 0; i < 1000 && looks.get() < 2; i++) {
			Thread.sleep(10);
		}
		assertTrue("the service looks at the network", looks.get() >= 2);
		assertEquals(0, shadowOf(manager).size());
		// An unchanged count shows that no time request was made while the network was down.
		assertEquals("no time request without a network", asked, ExitTest.count(server, "ts.json"));

		Device.setNetwork(true);
		// The offset is taken from now, not from the load, so the server clock ends about three
		// days ahead. That is past the reward's two days.
		assertPosted("collect your daily bonus", server, manager, System.currentTimeMillis(), 3 * 24 * 60 * MINUTE,
				new ArrayList<String>());

		// The next start stops the running service; stopping it clears what it posted.
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(RuntimeEnvironment.getApplication(), NotificationService.class);
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
				.setServices(Collections.singletonList(running));
		Device.restart();
		Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
		assertEquals(NotificationService.class.getName(), stopped.getComponent().getClassName());
		// Destroyed and cleared here, so stopTheService does not destroy it a second time.
		controller.destroy();
		controller = null;
		assertEquals(0, shadowOf(manager).size());
	}

	/** Sets the server clock to t + at and waits for a new notification whose title tells so. */
	private static void assertPosted(String start, GameServer server, NotificationManager manager, long t, long at,
			List<String> seen) throws InterruptedException {
		String title = posted(server, manager, t, at, seen);
		assertTrue(title, title.contains(start));
	}

	private static String posted(GameServer server, NotificationManager manager, long t, long at, List<String> seen) throws InterruptedException {
		// Whole seconds, rounded toward zero. Example: a due time of t + 2 min 15 s with 5 seconds
		// already gone gives (135000 − 5000) / 1000 = 130.
		server.setTimeOffsetSeconds((t + at - System.currentTimeMillis()) / 1000L);
		// Polls for at most 100 × 50 ms, about 5 seconds.
		for (int i = 0; i < 100; i++) {
			for (Notification notification : shadowOf(manager).getAllNotifications()) {
				String title = String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE));
				// Notifications stay posted once shown, so titles already seen are skipped and
				// only the first new one is returned.
				if (!seen.contains(title)) {
					seen.add(title);
					return title;
				}
			}
			Thread.sleep(50);
		}
		// Returns text instead of failing, so the caller's assertion message lists every title
		// seen so far.
		return "none by then " + seen;
	}
}

/*
 * Drives the snapshot flow on the emulated device: it taps the util menu's camera, waits for the
 * capture alert and its file path, then checks the PNG and what saving, sharing, closing and
 * offline sharing do. player() gives a device past the tutorial with its quests closed, and
 * capture() is the shared first step before each snapshot-window button. Facebook posts are
 * measured against the count taken at each test's start rather than against zero.
 */
package com.quavevia.fairytale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import android.graphics.BitmapFactory;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.quavevia.device.Device;
import com.quavevia.util.facebook.Facebook;

/**
 * The snapshot. The util menu's camera captures the screen into the captures folder and
 * shows it (alert 13); it can be saved (alert 109) or posted to Facebook (alert 104).
 */
@RunWith(RobolectricTestRunner.class)
public class SnapshotTest {

	// The util menu's snapshot button (uitopbar frame 62, hyperframe 2).
	static final int[] SNAP = { 768, 200 };
	// The snapshot window (snapshot frame 2 at 150,50): save, share and close.
	static final int[] SAVE = { 310, 392 }, SHARE = { 490, 392 }, CLOSE = { 626, 72 };
	// The OK of the alerts drawn on alert frames 56 (109) and 65 (104).
	static final int[] OK = { 400, 310 };

	static Device player() {
		Device device = Device.playAfterTutorial();
		MiniMarketTest.closeMyQuests(device);
		return device;
	}

	static File capture(Device device) {
		MiniMarketTest.tap(device, SNAP);
		// Both conditions must hold within 5 frames, because the returned File is built from the
		// path, which stays empty until the capture is written.
		assertTrue(device.until(() -> device.game().alert.getAlertType() == 13
				&& !device.game().gScreenShot.getFilePath().isEmpty(), 5));
		return new File(device.game().gScreenShot.getFilePath());
	}

	@Test
	public void aSnapshotIsCapturedIntoTheCapturesFolderSavedAndPosted() {
		Device device = player();
		int posted = Facebook.getPosts().size();
		File first = capture(device);
		assertEquals(new File(MasterValues.GAME_CAPTURE_PATH).getAbsoluteFile(), first.getParentFile().getAbsoluteFile());
		assertTrue(first.getName().endsWith(".png"));
		BitmapFactory.Options size = new BitmapFactory.Options();
		// With inJustDecodeBounds set, only the width and height are read, not the pixels; 800x480
		// is the whole landscape screen.
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(first.getPath(), size);
		assertEquals("the whole screen", 800, size.outWidth);
		assertEquals(480, size.outHeight);
		// No native dialog may be showing before SAVE is tapped.
		assertTrue(device.until(() -> device.dialog() == null, 5));

		MiniMarketTest.tap(device, SAVE);
		assertEquals(109, device.game().alert.getAlertType());
		assertTrue(first.exists());
		MiniMarketTest.tap(device, OK);
		assertEquals(-1, device.game().alert.getAlertType());

		File second = capture(device);
		MiniMarketTest.tap(device, SHARE);
		assertTrue(device.until(() -> device.game().alert.getAlertType() == 104, 10));
		assertEquals(posted + 1, Facebook.getPosts().size());
		// Index posted is the first post this test added.
		Bundle photo = Facebook.getPosts().get(posted);
		assertEquals("photos.upload", photo.getString("method"));
		assertTrue(photo.getByteArray("picture").length > 0);
		assertTrue(second.exists());
		MiniMarketTest.tap(device, OK);
		assertEquals(-1, device.game().alert.getAlertType());
		assertEquals(-1, GameAlert.alertFbSnapShare);
	}

	@Test
	public void closingOrSharingOfflinePostsNothing() {
		Device device = player();
		int posted = Facebook.getPosts().size();
		capture(device);
		MiniMarketTest.tap(device, CLOSE);
		assertEquals(-1, device.game().alert.getAlertType());

		capture(device);
		// Mobile and Wi-Fi both go down; two frames then let the share attempt run before its
		// outcome is checked.
		Device.setNetwork(false);
		MiniMarketTest.tap(device, SHARE);
		device.frames(2);
		assertEquals(-1, device.game().alert.getAlertType());
		assertEquals("No Network...Please check your network connection", device.toast());
		assertEquals(posted, Facebook.getPosts().size());
		// Only the value 1 is ruled out here, not every value other than -1.
		assertFalse(GameAlert.alertFbSnapShare == 1);
	}
}

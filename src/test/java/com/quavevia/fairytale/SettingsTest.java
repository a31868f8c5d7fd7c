/*
 * Settings and town-name tests drive the game only through screen taps, dialog typing and clicks,
 * then read both the game's state and the requests recorded by the test server. Sound, music and
 * the Facebook sign-in are checked after an exit and a restart, so that they must come back from
 * the uploaded session. The contact form and the town-name dialog are checked first for input that
 * is refused with a toast, then for what is sent. Each test starts from a player past the tutorial
 * whose quest list has been closed.
 */
package com.quavevia.fairytale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.quavevia.device.Device;
import com.quavevia.server.GameServer;

/**
 * The settings menu. Sound and music toggles and the Facebook sign-in are kept with the
 * session; the contact form goes to the server's support/send; the town name to edit-profile.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	// The util menu's settings button (uitopbar frame 62, hyperframe 7) and, with the menu open,
	// its options (frame 84): sound, music, Facebook, contact.
	static final int[] SETTINGS = { 768, 80 };
	/**
	 * These four points only work while the settings menu is open, so each caller taps SETTINGS
	 * and runs three frames before using them.
	 */
	static final int[] SOUND = { 706, 78 }, MUSIC = { 706, 138 }, FACEBOOK = { 706, 198 }, CONTACT = { 706, 258 };
	// The population icon (uitopbar frame 27) and the edit button of its bubble (frame 40).
	static final int[] POPULATION = { 100, 452 }, EDIT_TOWN_NAME = { 120, 392 };

	/**
	 * The quest list shown on start is closed here, so later taps reach the HUD rather than that
	 * alert.
	 */
	static Device player() {
		Device device = Device.playAfterTutorial();
		MiniMarketTest.closeMyQuests(device);
		return device;
	}

	static void tap(Device device, int[] at) {
		MiniMarketTest.tap(device, at);
	}

	@Test
	public void soundMusicAndFacebookSignInAreKeptWithTheSession() throws Exception {
		Device device = player();
		SocialGame game = device.game();
		assertTrue(game.gSettings.isSoundEffects() && game.gSettings.isMusic());
		assertFalse(game.gFacebook.isSessionValid());
		// The three frames give the menu time to open before its options are tapped.
		tap(device, SETTINGS);
		device.frames(3);
		tap(device, SOUND);
		assertFalse(game.gSettings.isSoundEffects());
		tap(device, MUSIC);
		assertFalse(game.gSettings.isMusic());
		// Turning music off also stops the background track that is already playing, not just the
		// saved flag.
		assertFalse(game.audio.getBackgroundMusic().isPlaying());
		tap(device, FACEBOOK);
		device.frames(1);
		assertTrue(game.gFacebook.isSessionValid());
		assertEquals("Player", game.gFacebook.getFacebookName());
		assertEquals("Login Successful", device.toast());

		// The back key brings up exit alert 63, and its button 1 exits, which uploads the session.
		device.key(KeyEvent.KEYCODE_BACK);
		assertEquals(63, game.alert.getAlertType());
		MiniMarketTest.tapAlertButton(device, 63, 1); // exit: the session is uploaded
		GameServer.Request upload = GameServer.start().last("users/add-static-session.json");
		assertNotNull(upload);
		assertEquals("Player", upload.params.get("facebookName"));
		JSONObject settings = new JSONObject(UploadedSession.file("GameSettings.json"));
		assertFalse(settings.getBoolean("music"));
		assertFalse(settings.getBoolean("soundEffects"));

		// The restarted device loads the uploaded session, so all three settings have to survive
		// the round trip.
		Device again = Device.restart();
		again.toPlay();
		assertFalse(again.game().gSettings.isSoundEffects());
		assertFalse(again.game().gSettings.isMusic());
		assertTrue(again.game().gFacebook.isSessionValid());
	}

	@Test
	public void facebookLogoutAsksFirst() {
		Device device = player();
		SocialGame game = device.game();
		tap(device, SETTINGS);
		device.frames(3);
		tap(device, FACEBOOK);
		device.frames(1);
		assertTrue(game.gFacebook.isSessionValid());
		// While signed in, the Facebook option shows confirmation alert 101 instead of signing out
		// at once. Its buttons are found through alert 63's layout: button 2 is no and button 1 is
		// yes.
		tap(device, FACEBOOK); // signed in: it asks first (the menu stays open)
		assertEquals(101, game.alert.getAlertType());
		MiniMarketTest.tapAlertButton(device, 63, 2); // no
		assertEquals(-1, game.alert.getAlertType());
		assertTrue(game.gFacebook.isSessionValid());

		tap(device, FACEBOOK);
		MiniMarketTest.tapAlertButton(device, 63, 1); // yes
		device.frames(2);
		assertFalse(game.gFacebook.isSessionValid());
		// Signing out puts the name back to "default".
		assertEquals("default", game.gFacebook.getFacebookName());
		assertEquals("Logout Successful", device.toast());
	}

	static void openContactForm(Device device) {
		tap(device, SETTINGS);
		device.frames(3);
		tap(device, CONTACT);
		assertNotNull("the contact form", device.dialog());
	}

	static void fillContactForm(Device device, String name, String email, String phone, String message) {
		device.type("name", name);
		device.type("email", email);
		device.type("phone", phone);
		device.type("message", message);
		device.click("sendBtn");
	}

	@Test
	public void theContactFormIsSentToSupport() {
		Device device = player();
		openContactForm(device);
		fillContactForm(device, "Ann", "ann@example.com", "0123456789", "The bakery burnt down");
		// The sending step may leave a dialog open, but never the form itself, which is the one
		// with sendBtn.
		assertTrue("the form is closed", device.dialog() == null || device.dialog().findViewById(R.id.sendBtn) == null);
		assertEquals(91, device.game().alert.getAlertType());
		GameServer.Request sent = GameServer.start().last("support/send.json");
		assertNotNull(sent);
		assertEquals("Ann", sent.params.get("name"));
		assertEquals("ann@example.com", sent.params.get("email"));
		assertEquals("The bakery burnt down", sent.params.get("description"));
		MiniMarketTest.tapAlertButton(device, 91, 0);
		assertEquals(-1, device.game().alert.getAlertType());
	}

	@Test
	public void theContactFormChecksItsFieldsAndTellsOfAServerFailure() {
		Device device = player();
		openContactForm(device);
		// A message of only spaces counts as blank. The email and phone checks come after the
		// blank check, one toast per attempt, and none of them sends anything.
		fillContactForm(device, "Ann", "ann@example.com", "", "  ");
		assertEquals("Mandatory Fields(*) cannot be left blank.", device.toast());
		fillContactForm(device, "Ann", "ann@example", "", "Hello");
		assertEquals("Please Enter Proper Email Address.", device.toast());
		fillContactForm(device, "Ann", "ann@example.com", "12345", "Hello");
		assertEquals("Please Enter Proper Phone Number.", device.toast());
		assertNotNull("the form stays open", device.dialog());
		assertNull(GameServer.start().last("support/send.json"));

		// With the server set to fail, a request is still recorded, and the failure is shown as
		// alert 108. Its close button is found on frame 56 of the alert sprite.
		GameServer.start().setFailure("support/send.json", true);
		fillContactForm(device, "Ann", "ann@example.com", "", "Hello"); // the phone may be left out
		assertNotNull(GameServer.start().last("support/send.json"));
		assertEquals(108, device.game().alert.getAlertType());
		tap(device, MiniMarketTest.button(device.game().alert.getAlertSprite().getDecoder(), 56, 1, 0));
		assertEquals(-1, device.game().alert.getAlertType());

		// No answer at all: the sending dialog closes and the failure is told the same way.
		GameServer.start().setUnreachable(true);
		// The settings menu is still open, so CONTACT can be tapped without tapping SETTINGS
		// again.
		tap(device, CONTACT); // the settings menu is still open
		fillContactForm(device, "Ann", "ann@example.com", "", "Hello");
		device.frames(1);
		assertNull(device.dialog());
		assertEquals(108, device.game().alert.getAlertType());
	}

	static void openTownNameDialog(Device device) {
		tap(device, POPULATION);
		tap(device, EDIT_TOWN_NAME);
		assertEquals(61, device.game().alert.getAlertType());
		MiniMarketTest.tapAlertButton(device, 61, 1); // yes
		device.frames(1);
		assertNotNull("the town name dialog", device.dialog());
	}

	@Test
	public void theTownNameIsCheckedAndSentToTheServer() {
		Device device = player();
		openTownNameDialog(device);
		EditText townName = device.dialog().findViewById(R.id.townName);
		assertEquals("FairyTale", townName.getText().toString());
		// Empty names and names with braces are refused with a toast. Input is cut to 10
		// characters: a pasted 14-character name keeps only "Enchanted ", and an 11th character
		// typed afterwards is removed with a toast.
		device.type("townName", "");
		device.click("okbtn");
		assertEquals("City name cannot be blank.", device.toast());
		device.type("townName", "Elfwood{}");
		device.click("okbtn");
		assertEquals("INVALID CHARACTER", device.toast());
		device.type("townName", "Enchanted Vale"); // pasted: 14 characters in one edit
		assertEquals("Enchanted ", townName.getText().toString());
		device.type("townName", "Elfwood Va");
		townName.append("l"); // the keyboard types an 11th character
		device.frames(1);
		assertEquals("Character limit reached.", device.toast());
		assertEquals("Elfwood Va", townName.getText().toString());
		// The stored town name changes only when OK is pressed, not while typing.
		assertEquals("FairyTale", device.game().gSettings.getTownName());

		device.click("okbtn");
		assertNull(device.dialog());
		assertEquals("Elfwood Va", device.game().gSettings.getTownName());
		// The edit-profile call is made asynchronously, so the test waits for it for up to 150
		// frames.
		assertTrue(device.until(() -> GameServer.start().last("users/edit-profile.json") != null, 150));
		assertEquals("Elfwood Va", GameServer.start().last("users/edit-profile.json").params.get("name"));
	}
}

package com.quavevia.fairytale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.quavevia.device.Device;
import com.quavevia.fairytale.objects.GameSettings;
import com.quavevia.util.anim.XCubeAnimation;

/**
 * The HUD. Taps on the top bar and the population show info bubbles; the hint bubble
 * comes and goes; energy refills over time, while away and in play.
 */
@RunWith(RobolectricTestRunner.class)
public class HudTest {

	/** Taps the point and returns the index of the bubble it shows (-1 for none). */
	static int bubbleAfterTap(Device device, int x, int y) {
		device.tap(x, y);
		// A frame index of -1 is read as no bubble on screen; the bubble's index is only returned
		// while a frame is shown.
		return device.game().uiBubble.getFrameIndex() == -1 ? -1 : device.game().uiBubble.getIndex();
	}

	@Test
	public void topBarTapsShowInfoBubblesAndTheEnergyBubbleSellsEnergy() {
		Device device = Device.playAfterTutorial();
		SocialGame game = device.game();
		device.tap(400, 298); // OK on my quests
		// Read before the tap, so it is a lower bound for when the bubble opened.
		long tapped = GameSettings.getCurrentTimeMillis();
		assertEquals("xp", 0, bubbleAfterTap(device, 100, 24));
		// This time is treated as the moment the bubble ends: at least 3000 ms after the tap and
		// at most 3000 ms after the current game time.
		long until = game.uiBubble.getBubbleStartTime();
		assertTrue("shown for three seconds on the game's clock",
				until - tapped >= 3000 && until <= GameSettings.getCurrentTimeMillis() + 3000);
		assertTrue(device.screen().contains(" bubble=0"));
		assertTrue(device.until(() -> !device.screen().contains(" bubble="), 150));
		// The bubble has left the screen text, yet the first touch afterwards still opens nothing.
		assertEquals("the next touch only closes it", -1, bubbleAfterTap(device, 435, 24));
		assertEquals("goods", 2, bubbleAfterTap(device, 435, 24));
		// Each icon is tapped twice: the first touch only closes the open bubble, the second opens
		// the icon's own.
		device.tap(580, 24);
		assertEquals("coins", 3, bubbleAfterTap(device, 580, 24));
		device.tap(725, 24);
		assertEquals("gems", 4, bubbleAfterTap(device, 725, 24));
		device.tap(100, 452);
		assertEquals("population", 5, bubbleAfterTap(device, 100, 452));
		device.tap(280, 24);
		assertEquals("energy", 1, bubbleAfterTap(device, 280, 24));
		assertEquals(-1, game.alert.getAlertType());
		device.tap(300, 216); // buy on the energy bubble
		assertEquals("energy for gems", 10, game.alert.getAlertType());
	}

	static XCubeAnimation hintBubble(SocialGame game) throws ReflectiveOperationException {
		Field field = GameUI.class.getDeclaredField("hintBubble");
		// hintBubble is private to GameUI; if it is renamed, getDeclaredField throws.
		field.setAccessible(true);
		return (XCubeAnimation) field.get(game.ui);
	}

	/** The game's clock before the frame in which the condition turns true (it is false first). */
	static long clockBeforeItTurnsTrue(Device device, BooleanSupplier condition, int maxFrames) {
		// The condition must be false first, so the frame found is a fresh change and not a state
		// that already holds.
		assertTrue(device.until(() -> !condition.getAsBoolean(), maxFrames));
		for (int i = 0; i < maxFrames; i++) {
			// Read before the frame, so the result is the clock just before the change.
			long before = GameSettings.getCurrentTimeMillis();
			device.frames(1);
			if (condition.getAsBoolean()) {
				return before;
			}
		}
		throw new AssertionError("not within " + maxFrames + " frames");
	}

	@Test
	public void theHintComesAndGoesAndEnergyRefillsAMinuteAPoint() throws Exception {
		// Five minutes and ten seconds back, so five whole minutes have passed by the time the
		// session loads.
		long away = System.currentTimeMillis() - 5 * 60_000L - 10_000L;
		Device device = Device.playAfterTutorial("\"currentEnergy\":35", "\"currentEnergy\":20",
				"\"exitTime\":0", "\"exitTime\":" + away);
		SocialGame game = device.game();
		// A point a minute away: five at least, and one more for each minute the start took.
		int energy = game.gScoreManager.getCurrentEnergy();
		assertTrue("five minutes away give five energy: " + energy,
				energy >= 25 && energy <= 20 + (GameSettings.getCurrentTimeMillis() - away) / 60_000L);
		long inPlay = game.ui.getCurrentTime();
		device.tap(400, 298);

		// Shown ten seconds, hidden five, on the game's clock.
		XCubeAnimation hint = hintBubble(game);
		// Shown means the frame-38 bubble rests on the bottom edge; hidden means it sits at y 480,
		// just below the screen.
		int shownY = 480 - game.ui.getUiDecoder().getFrameHeight(38);
		long hidden = clockBeforeItTurnsTrue(device, () -> hint.getPosY() == 480, 400);
		long shown = clockBeforeItTurnsTrue(device, () -> hint.getPosY() == shownY, 200);
		assertTrue("hidden five seconds", GameSettings.getCurrentTimeMillis() - hidden >= 5000);
		clockBeforeItTurnsTrue(device, () -> hint.getPosY() == 480, 400);
		assertTrue("shown ten seconds", GameSettings.getCurrentTimeMillis() - shown >= 10000);

		assertTrue("a point of energy a minute in play",
				device.until(() -> game.gScoreManager.getCurrentEnergy() == energy + 1, 2000));
		assertTrue(GameSettings.getCurrentTimeMillis() - inPlay >= 60_000);
	}
}

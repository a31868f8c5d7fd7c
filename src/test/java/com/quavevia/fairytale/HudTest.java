package com.quavevia.fairytale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.graphics.Point;

import com.quavevia.device.Device;
import com.quavevia.fairytale.objects.Effects;
import com.quavevia.fairytale.objects.GameSettings;
import com.quavevia.util.anim.XCubeAnimation;

/**
 * Job 15: the HUD. Taps on the top bar and the population show info bubbles; the hint bubble
 * comes and goes; energy refills over time, while away and in play.
 */
@RunWith(RobolectricTestRunner.class)
public class HudTest {

	/** Taps the point and returns the index of the bubble it shows (-1 for none). */
	static int bubbleAfterTap(Device device, int x, int y) {
		device.tap(x, y);
		return device.game().uiBubble.getFrameIndex() == -1 ? -1 : device.game().uiBubble.getIndex();
	}

	@Test
	public void topBarTapsShowInfoBubblesAndTheEnergyBubbleSellsEnergy() {
		Device device = Device.playAfterTutorial();
		SocialGame game = device.game();
		device.tap(400, 298); // OK on my quests
		assertEquals("xp", 0, bubbleAfterTap(device, 100, 24));
		long left = game.uiBubble.getBubbleStartTime() - GameSettings.getCurrentTimeMillis();
		assertTrue("shown for three seconds: " + left, left > 2500 && left <= 3000);
		assertTrue(device.screen().contains(" bubble=0"));
		assertTrue(device.until(() -> !device.screen().contains(" bubble="), 150));
		assertEquals("the next touch only closes it", -1, bubbleAfterTap(device, 435, 24));
		assertEquals("goods", 2, bubbleAfterTap(device, 435, 24));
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
		field.setAccessible(true);
		return (XCubeAnimation) field.get(game.ui);
	}

	@Test
	public void theHintComesAndGoesAndEnergyRefillsAMinuteAPoint() throws Exception {
		long away = System.currentTimeMillis() - 5 * 60_000L - 10_000L; // and the start takes under 50 s
		Device device = Device.playAfterTutorial("\"currentEnergy\":35", "\"currentEnergy\":20",
				"\"exitTime\":0", "\"exitTime\":" + away);
		SocialGame game = device.game();
		assertEquals("five minutes away give five energy", 25, game.gScoreManager.getCurrentEnergy());
		device.tap(400, 298);

		XCubeAnimation hint = hintBubble(game);
		int shownY = 480 - game.ui.getUiDecoder().getFrameHeight(38);
		assertTrue("the hint slides in", device.until(() -> hint.getPosY() == shownY, 200));
		long in = System.currentTimeMillis();
		assertTrue("and out", device.until(() -> hint.getPosY() == 480, 400));
		long out = System.currentTimeMillis();
		assertTrue("shown ten seconds, not " + (out - in), out - in >= 9500 && out - in < 11500);
		assertTrue("and in again", device.until(() -> hint.getPosY() == shownY, 200));
		assertTrue("hidden five seconds", System.currentTimeMillis() - out >= 4500);

		assertTrue("a point of energy a minute in play",
				device.until(() -> game.gScoreManager.getCurrentEnergy() == 26, 2000));
		assertTrue(System.currentTimeMillis() - in >= 50_000);
	}

	@SuppressWarnings("unchecked")
	static List<Effects> effects(SocialGame game) throws ReflectiveOperationException {
		Field field = GameUI.class.getDeclaredField("effectsList");
		field.setAccessible(true);
		return (List<Effects>) field.get(game.ui);
	}

	@Test
	public void eachRewardRestingByTheObjectFliesToTheTopBarWhenTapped() throws Exception {
		Device device = Device.playAfterTutorial();
		SocialGame game = device.game();
		device.tap(400, 298);
		Point house = QuestTest.centre(game, "o1");
		device.tap(house.x, house.y);
		List<Effects> effects = effects(game);
		assertTrue("the rewards pop out", device.until(() -> !effects.isEmpty(), 60));
		Effects coins = effects.get(0);
		assertEquals("the first reward is the coins", 3, coins.getScoreType());
		assertTrue(device.until(() -> coins.getEffectIndex() == 39 && coins.getTimer() != -1, 100));
		GameObject object = coins.getGameObject();
		Point at = game.map.getScreenCoords(object.getDrawX(), object.getDrawY());
		int x = Math.min(799, at.x + (int) coins.getLoc().x + game.active_entity[object.getEntityItemIndex()].getSpriteWidth() / 2 + 20);
		int y = at.y + (int) coins.getLoc().y + game.active_entity[object.getEntityItemIndex()].getSpriteHeight() / 2 + 20;
		device.tap(x, y); // the collectable dropped on the same spot goes first
		assertFalse(coins.isTouched());
		device.tap(x, y);
		assertTrue("then the coins", coins.isTouched());
		assertFalse(effects.contains(coins));
	}
}

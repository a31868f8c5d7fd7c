/*
 * Declares inventory fill and frame ids and the methods an inventory implementation provides:
 * setup, drawing through a SpriteBatch, touch input, and scrolling from a current and previous
 * GameTouchEvent, both input methods returning a boolean.
 */
package com.quavevia.fairytale.interfaces;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.util.input.GameTouchEvent;

public interface IInventory {
	public static final int FILL_SLOTS_BUTTON=-25;

	public static final int FILL_SLOTS_TEXT=-26;

	public static final int FRAME_BACK=20*2+1;
	public static final int FIIL_CATEGORY_POS=-3;
	public static final int FILL_LEFT=-1;
	public static final int FILL_RIGHT=-2;
	public static final int CATEGORY_LENGTH=6;
	public static final int FRAME_ITEM_BG=28*2+1;
	public static final int FRAME_BG=30*2+1;

	public abstract void initializeBeforeDecode();
	public abstract void render(SpriteBatch batch);
	public abstract boolean updateInput(GameTouchEvent event);
	public abstract boolean updateScroll(GameTouchEvent present_event, GameTouchEvent prev_event);
}

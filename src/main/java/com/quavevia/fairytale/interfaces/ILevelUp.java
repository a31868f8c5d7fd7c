/*
 * Declares level-up constants (fill and frame ids, display count, padding, button codes, a day
 * length and a share message) and the methods for setup, showing through a SpriteBatch, touch
 * input, scrolling and reset.
 */
package com.quavevia.fairytale.interfaces;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.util.input.GameTouchEvent;

public interface ILevelUp {
	public static final int FILL_BOX_POS=-9;
	public static final int FILL_LEVEL_ITEMS_POS=-39;
	/**
	 * Disabled frames are 35 and 34, enabled 19 and 18, so in each pair the left frame is the
	 * right frame plus one.
	 */
	public static final byte FRAME_LEFT_DISABLE=17*2+1;
	public static final byte FRAME_LEFT_ENABLE=9*2+1;
	public static final byte FRAME_RIGHT_DISABLE=17*2;
	public static final byte FRAME_RIGHT_ENABLE=9*2;
	public static final byte FRAME_OK_BUTTON_=1;
	public static final byte FRAME_SHARE_BUTTON_=3;
	
	public static final int DISPLAY_COUNT=3;
	public static final int FRAME_ITEM_BOX=11*2;
	public static final int PADDING=15;
	
	public static final byte OK=1;
	public static final byte SHARE=2;
	public static final byte FRAME_LEVEL_SHARE_EARN=24*2+1;
	public static final byte FRAME_LEVEL_SHARE=39*2+1;
	public static final int FILL_LEVEL_NO_ITEMS_POS=-58;
	public static final byte FRAME_LEVEL_NO_ITEMS_SHARE=44*2+1;
	public static final byte FRAME_LEVEL_NO_ITEMS_SHARE_EARN=45*2;
	/**
	 * 24*60*60*1000 is 86400000, the same value as IGameSettings.DAILY_REWARD_TIME.
	 */
	public static final long DAY = 24*60*60*1000;
	
	public static final String FB_LEVELUP="Just reached Level ~ in FairyTale City. This means new fairy tale characters, " +
			"new quests and a lot of fun. Play the game to discover.";

	/**
	 * Spelled initializeBeforeDecoding, unlike initializeBeforeDecode in IGameTutorial and
	 * IInventory, so a class implementing all three needs both methods.
	 */
	public abstract void initializeBeforeDecoding();
	public abstract void showLevelUp(SpriteBatch alertBatch);
	public abstract boolean updateInput(GameTouchEvent event);
	/**
	 * Same signature as IInventory.updateScroll, so one method satisfies both.
	 */
	public abstract boolean updateScroll(GameTouchEvent present_event, GameTouchEvent prev_event);
	public abstract void reset();
}

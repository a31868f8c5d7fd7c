/*
 * Groups HUD constants: score labels, frame ids, negative fill-rect ids, index slots, touch
 * indexes, settings and utility frame lists, hint and quest values, time lengths and feature
 * flags. Several byte arrays are built from the frame and fill constants, so changing a constant
 * changes every array that lists it. Frame ids written as n*2 and n*2+1 come in pairs, and each
 * active menu frame is even with its inactive frame one higher, e.g. message 12 and 13.
 */
package com.quavevia.fairytale.interfaces;

public interface IGameUI {

	// Score Strings
	public static final String STR_XP="Xp";
	public static final String STR_ENERGY="Energy";
	public static final String STR_GOODS="Goods";
	public static final String STR_COINS="Coins";
	public static final String STR_CASH="Cash";
	
	// Score Frames
	public static final byte FRAME_XP_ICON = 18;
	public static final byte FRAME_ENERGY_ICON = 19;
	/**
	 * Evaluates to 33; the score frames run 33 to 37 in the order XP, energy, goods, gold, gems.
	 */
	public static final byte FRAME_SCORE_XP = 16 * 2 + 1;	
	public static final byte FRAME_SCORE_ENERGY = 17 * 2;
	public static final byte FRAME_SCORE_GOODS = 17 * 2 + 1;
	public static final byte FRAME_SCORE_GOLD = 18 * 2;
	public static final byte FRAME_SCORE_GEMS = 18 * 2 + 1;
	
	// Score Fill Ids
	public static final byte FILLRECT_SCORE_XP_TEXT = -10;
	/**
	 * With FILLRECT_SCORE_XP_TEXT at -10, the score text fills are -10 and -12 to -15; -11 is
	 * FILLRECT_LEVEL_TEXT, declared further down.
	 */
	public static final byte FILLRECT_SCORE_ENERGY_TEXT = -12;
	public static final byte FILLRECT_SCORE_GOODS_TEXT = -13;
	public static final byte FILLRECT_SCORE_GOLD_TEXT = -14;
	public static final byte FILLRECT_SCORE_GEMS_TEXT = -15;
	public static final byte FILLRECT_SCORE_ENERGY_TEXT_EDIT = -19;

	public static final byte MODULE_BAR=13;
	
	// Utilities
	public static final boolean DEBUG=false;
	

	
	// Utilty Frame Ids
	public static final byte FRAME_UTIL_HUD=31*2;

	public static final byte FRAME_UTIL_SOCIAL=1;
	public static final byte FRAME_UTIL_DESIGN=3;
	public static final byte FRAME_UTIL_SETTINGS=7;
	public static final byte FRAME_UTIL_INVENTORY=4;
	public static final byte FRAME_UTIL_SNAP=2;

	// TODO Inventory
	public static final boolean INVENTORY_ENABLE=false;
	// TODO social
	public static final boolean SOCIAL_ENABLE=false;
	

	// Score Icons
	public static final byte INDEX_XP = 0;
	/**
	 * INDEX_XP through INDEX_STORE cover 0 to 6, seven values as in UI_COUNT; INDEX_LEVEL and
	 * INDEX_POPULATION both take 5, and INDEX_W3I is -1, outside that range.
	 */
	public static final byte INDEX_ENERGY = 1;
	public static final byte INDEX_GOODS = 2;
	public static final byte INDEX_COINS = 3;
	public static final byte INDEX_CASH = 4;
	public static final byte INDEX_STORE = 6;
	public static final byte INDEX_LEVEL = 5;
	public static final byte INDEX_POPULATION=5;
	public static final byte INDEX_W3I=-1;

	public static final byte UI_COUNT=7;
	
	// Seetings Animation values
	public static final byte TOUCH_INDEX_SEETINGS=0;
	/**
	 * Touch indexes run 0 to 5 without gaps.
	 */
	public static final byte TOUCH_INDEX_SOCIAL=1;
	public static final byte TOUCH_INDEX_EDIT=2;
	public static final byte TOUCH_INDEX_SNAPSHOT=3;
	public static final byte TOUCH_INDEX_INVENTORY=4;
	public static final byte TOUCH_INDEX_SHARE = 5;
	
	/**
	 * These follow the order of SETTINGS_ACTIVE below, whose entries 8, 10, 20 and 12 are the
	 * sound, music, FACEBOOK and message active frames; adding one to an entry gives its inactive
	 * frame.
	 */
	public static final byte TOUCH_SETTINGS_SOUND = 0;
	public static final byte TOUCH_SETTINGS_MUSIC = 1;
	public static final byte TOUCH_SETTINGS_FACEBOOK = 2;
	public static final byte TOUCH_SETTINGS_MESSAGE = 3;

	public static final byte XP_RANGE=4;
	
	/**
	 * Six entries: frames 33 to 37 and then 33 again.
	 */
	public static final byte[] SCORE_OPTIONS_COUNT={FRAME_SCORE_XP, FRAME_SCORE_ENERGY, FRAME_SCORE_GOODS, FRAME_SCORE_GOLD, FRAME_SCORE_GEMS, FRAME_SCORE_XP};
	/**
	 * SCORE_RANGE and SCORE_OPTIONS_TEXT_COUNT below also hold six entries, so one index stays in
	 * range across all three arrays. The text array names IGameUI.FILLRECT_LEVEL_TEXT qualified,
	 * which lets its initializer use a constant declared further down; being a compile-time
	 * constant, it is already -11 there, not 0.
	 */
	public static final byte[] SCORE_RANGE={0,0,5,5,5,2};
	// Score Text
	public static final byte[] SCORE_OPTIONS_TEXT_COUNT={FILLRECT_SCORE_XP_TEXT, FILLRECT_SCORE_ENERGY_TEXT, FILLRECT_SCORE_GOODS_TEXT, 
			FILLRECT_SCORE_GOLD_TEXT, FILLRECT_SCORE_GEMS_TEXT, IGameUI.FILLRECT_LEVEL_TEXT};
	
	/*
	 * Menu Icons
	 */
	public static final byte FRAME_MESSAGE_ACTIVE = 6 * 2;
	public static final byte FRAME_MESSAGE_INACTIVE = 6 * 2 + 1;
	
	public static final byte FRAME_FACEBOOK_ACTIVE = 10 * 2;
	public static final byte FRAME_FACEBOOK_INACTIVE = 10 * 2 + 1;
	
	public static final byte FRAME_MUSIC_ACTIVE = 5 * 2;
	public static final byte FRAME_MUSIC_INACTIVE = 5 * 2 + 1;
	
	public static final byte FRAME_SOUND_ACTIVE = 4 * 2;
	public static final byte FRAME_SOUND_INACTIVE = 4 * 2 + 1;

	public static final byte FRAME_STORE = 7 * 2;

	public static final byte FRAME_DONE = 8 * 2 + 1;
	
	public static final byte FRAME_EDIT_BOX = 13 * 2;
	public static final byte FRAME_HINT_BUBBLE = 19 * 2;
	public static final byte FRAME_SCORE_HUD = 21 * 2;
	public static final byte FRAME_SETTINGS = 42 * 2;
	
	public final static byte FILLRECT_TOWNNAME_TEXT= -3;
	
	public static final byte FILLRECT_EDIT_BOX = -1;

	public static final String STR_EDIT_BOX="You are in design mode.\nTap on object & drag to move.";

	public static final byte TIME_CHECK = 10;
	public static final String TIME_STRING="0";
	public static final long TIME_LIMIT = 60 * 1000;

	
	// Collectables
	public static final int FRAME_COLLECTABLE = 3 * 44 + 3;
	/**
	 * These ids are int rather than byte because FRAME_COLLECTABLE, 3*44+3, is 135, above the byte
	 * maximum of 127; this one and the next two are 132, 133 and 131.
	 */
	public static final int FRAME_COLLECTABLE_COUNT = 3 * 44;
	public static final int FRAME_COLLECTABLE_LABEL = 3 * 44 + 1;
	public static final int FRAME_COLLECTABLE_ICON = 3 * 44 - 1;
	public static final int FRAME_COLLECTABLE_ITEM=2;

	public static final String STR_CAPTURING = "Capturing...";

	public static final byte FILLRECT_LEVEL_TEXT = -11;

	/**
	 * Five entries holding each of 0 to 4 exactly once.
	 */
	public static final byte[] COST_ARRAY_VALUE={0,4, 3,1,2};

	public static final byte FRAME_POPULATION = 13 * 2 + 1;
	
	public static final byte FILLRECT_POPULATION_CHARACTER=-2;
	/**
	 * -3, the same value as FILLRECT_TOWNNAME_TEXT.
	 */
	public static final byte FILLRECT_POPULATION=-3;
	public static final byte FILLRECT_POPULATION_COUNT=-4;
	
	// Hint Animation
	public static final byte ANIM_SETTINGS=2;
	public static final byte ANIM_SETTINGS_SHARE_EARN=3;
	public static final byte ANIM_SETTINGS_SHARE=4;
	public static final byte ANIM_UI_HINT=5;
	public static final byte ANIM_QUEST_HINT=6;
	public static final byte ANIM_COLLECTABLE=7;
	/**
	 * ANIM_UI_HUD takes 1, so the hint animation ids cover 1 to 7.
	 */
	public static final byte ANIM_UI_HUD=1;

	
	public static final int HINT_IGNORE_TIME = 10 * 1000;
	public static final int HINT_DISPLAY_TIME = 5 * 1000;

	public static final byte FILLRECT_HINT_LOOP = -16;
	public static final byte FILLRECT_HINT_TEXT = -16;

	/**
	 * short rather than byte because 69*2 is 138, above 127; the normal and sad values are 137 and
	 * 136.
	 */
	public static final short POPULATION_CHARACTER_HAPPY = 69*2;
	public static final short POPULATION_CHARACTER_NORMAL = 68*2+1;
	public static final short POPULATION_CHARACTER_SAD = 68*2;

	// Settings
	public static final byte[] SETTINGS_ACTIVE={FRAME_SOUND_ACTIVE, FRAME_MUSIC_ACTIVE, FRAME_FACEBOOK_ACTIVE, FRAME_MESSAGE_ACTIVE};
	
	// Quests
	public static final byte FILLRECT_QUEST_STATUS = -17;
	
	public static final String STR_QUEST_STATUS_ACTIVE="Active";
	public static final String STR_QUEST_STATUS_THANKS="Thanks";
	public static final String STR_QUEST_STATUS_NEW="New Quest";
	
	/**
	 * Four entries: settings, social, design and snap frames 7, 1, 3 and 2. UTIL_OPTIONS_COUNT
	 * drops the social frame, leaving three.
	 */
	public static final byte[] UTIL_OPTIONS_SOCIAL_COUNT={FRAME_UTIL_SETTINGS, FRAME_UTIL_SOCIAL, FRAME_UTIL_DESIGN, FRAME_UTIL_SNAP};
	public static final byte[] UTIL_OPTIONS_COUNT={FRAME_UTIL_SETTINGS, FRAME_UTIL_DESIGN, FRAME_UTIL_SNAP};
	
	public static final byte QUEST_COUNT_ON_SCREEN=5;

	// TODO place all the frames in one place
public static final byte FRAME_UTIL_SHARE_EARN = 5;
public static final byte FRAME_UTIL_SHARE = 6;
/**
 * Six entries; UTIL_OPTIONS_SHARE_COUNT below matches it except for the last, 5 here and 6 there.
 */
public static final byte[] UTIL_OPTIONS_SHARE_EARN_COUNT = new byte[] {FRAME_UTIL_SETTINGS, FRAME_UTIL_SOCIAL, FRAME_UTIL_DESIGN, FRAME_UTIL_SNAP, FRAME_UTIL_INVENTORY, FRAME_UTIL_SHARE_EARN};

public static final byte[] UTIL_OPTIONS_SHARE_COUNT = new byte[] {FRAME_UTIL_SETTINGS, FRAME_UTIL_SOCIAL, FRAME_UTIL_DESIGN, FRAME_UTIL_SNAP, FRAME_UTIL_INVENTORY, FRAME_UTIL_SHARE};

/**
 * Evaluates to 61, one below FRAME_UTIL_HUD's 62.
 */
public static final byte FRAME_UTIL_HUD_DONE = 30*2 + 1;
}

/*
 * Game-wide constants: game states, names, asset resolution keys, storage locations, debug flags,
 * zoom bounds and steps, entity type codes, background color channels and category code strings.
 */
package com.quavevia.fairytale.interfaces;

/**
 * <code>{@link IGame}</code> - contains the game properties
 * 
 */
public interface IGame {
	
	public final static byte STATE_LOADING = 1;
	public final static byte STATE_GAME = 4;
	public final static byte STATE_GAME_EDIT = 5;
	/**
	 * DEFAULT_COLOR is a float, so the background channel divisions below are done in floating
	 * point: 0x28 / 255f is about 0.157 rather than the integer 0.
	 */
	public final static float DEFAULT_COLOR = 255;
	public static final String GAME_DISPLAY_NAME = "FairyTale City";
	public static final String GAME_PROGRAM_NAME = "FairyTaleCity";
	public static final String ASSERT_RESOLUCTION_HD = "hd";
    public static final String ASSERT_RESOLUCTION_LD = "ld";
    public static final String[] FORCE_LOWER_ASSERTS = { "MZ604", "GT-P7500" };
    public final static String MAP = "map_";
    public static final String GAME_FOLDER_NAME = ".FTC";
    public static final String GAME_INTERMAL_ROOT_PATH = "";
    public static final String GAME_EXTERNAL_ROOT_PATH = "";
    /**
     * The two storage locations are 0 and 1, with -1 meaning none.
     */
    public static final byte STORAGE_LOCATION_INVALID = -1;
	public static final byte STORAGE_LOCATION_INTERNAL = 0;
	public static final byte STORAGE_LOCATION_EXTERNAL = 1;
	public static final byte MIN_DRAGG_DISTANCE = 3;
	public final static boolean USER_DUMMY_SERVER = false;
	/**
	 * These are compile-time boolean constants, so javac leaves out code guarded by if (DEBUG)
	 * while the flag is false.
	 */
	public final static boolean DEBUG = false;
	public final static boolean DEBUG_TOAST = false;
	public final static String TAG_INFO = "FTC_INFO";
	public final static String TAG_WARNING = "FTC_WARNING";
	public final static String TAG_ERROR = "FTC_ERROR";
	public final static String STR_NO_NETWORK = "There is no network connection";
	
	/**
	 * Two modes coded as 0 and 1.
	 */
	public static final byte TAP_BASED = 0x0;
	public static final byte TIMER_BASED = 0x1;
	
	/**
	 * ZOOM_MIN is 1.5 and ZOOM_MAX is 0.5, so the minimum is the larger number. With ZOOM_FACTOR
	 * at 0.02, moving from ZOOM_NORMAL (1) to either bound takes 25 steps.
	 */
	public final static float ZOOM_MIN=1.5f;
	public final static float ZOOM_NORMAL=1f;
	public final static float ZOOM_MAX=0.5f;
	public final static float ZOOM_FACTOR = 0.02f;
	
	/**
	 * Zoom direction codes 0 to 2, with ZOOM_NONE as the third.
	 */
	public final static byte ZOOM_IN = 0x0;
	public final static byte ZOOM_OUT = 0x1;
	public final static byte ZOOM_NONE = 0x2;
	
	public final static byte LEVEL_CUTOFF = 3;
	
	public final static boolean GAME_EFFECT_SCORE = false;
	public final static boolean GAME_EFFECT_CAMERA_ZOOM = false;
	public final static boolean GAME_EFFECT_CAMERA_SCROLL = false;
	
	
	// Invalid type for an entity object
	public static final byte TYPE_INVALID = -1;
	
	/**
	 * Type codes 0 to 7 match ENTITY_GROUP_COUNT of 8, so they can index arrays of that length.
	 * TYPE_INVALID (-1) lies outside that range.
	 */
	public static final byte TYPE_HOUSE = 0;
	public static final byte TYPE_BUSINESS = 1;
	public static final byte TYPE_COMMUNITY = 2;
	public static final byte TYPE_DECORS = 3;
	public static final byte TYPE_ANIMALS = 4;
	public static final byte TYPE_TREES = 5;
	public static final byte TYPE_PURCHASES = 6;
	public static final byte TYPE_CROPS = 7;

	public static final byte ENTITY_GROUP_COUNT = 8;
	
	public static final float BG_RED = 0x28 / DEFAULT_COLOR;//40
	public static final float BG_GREEN = 0x92 / DEFAULT_COLOR;//146
	public static final float BG_BLUE = 0x9F / DEFAULT_COLOR;//159
	/**
	 * 0xCD is 205, so the alpha is about 0.804.
	 */
	public static final float BG_ALPHA = 0xCD / DEFAULT_COLOR;

	/**
	 * Each code's number is its entity type plus one, from TYPE_HOUSE 0 with "oc1" to TYPE_CROPS 7
	 * with "oc8". The codes "oc9" and "oc10" have no type code.
	 */
	public static final String CODE_HOUSE = "oc1";
	public static final String CODE_BUSINESS = "oc2";
	public static final String CODE_COMMUNITY_BUILDINGS = "oc3";
	public static final String CODE_DECOR = "oc4";
	public static final String CODE_ANIMALS = "oc5";
	public static final String CODE_TREES = "oc6";
	public static final String CODE_COMMUNITY_PURCHASE = "oc7";
	public static final String CODE_CROPS = "oc8";
	public static final String CODE_EXPANSION = "oc9";
	public static final String CODE_HINT = "oc10";

}

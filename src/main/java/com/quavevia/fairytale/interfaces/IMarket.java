/*
 * Shared constants for the market screen: positive frame ids for sprites, negative FIIL ids for
 * fill areas, tab and category indexes, layout numbers and display strings with ~ slots. Interface
 * fields are implicitly public static final, so none of these can be reassigned at run time.
 * Primitive and String constants are inlined into each class that reads them, so changing a value
 * means recompiling those classes as well. The category and tab arrays are ordered by the index
 * constants declared here.
 */
package com.quavevia.fairytale.interfaces;

public interface IMarket {

    public boolean DEBUG = false;
    public int INVALID = -1;

    public int FRAME_HOUSE = 1;
    public int FRAME_BUSINESS = 2;
    public int FRAME_COMMUNITY = 3;
    public int FRAME_DECOR = 4;
    public int FRAME_ANIMAL = 5;
    public int FRAME_TREE = 6;
    public int FRAME_GEMS = 7;
    public int FRAME_INVENTORY = 8;
    /**
     * FRAME_CLOSE and FRAME_BACK both hold 41, so they name one and the same frame.
     */
    public int FRAME_CLOSE = 41;
    public int FRAME_BACK = 41;

    public int FRAME_LOCK_BOX = 18;
    public int FRAME_NORMAL_BOX = 16;
    public int FRAME_COST_LOCK = 15;
    public int FRAME_COST_UNLOCK = 14;
    public int FRAME_TAB = 13;
    public int FRAME_CATEGORY_UNSELECTED = 10;
    public int FRAME_CATEGORY_SELECTED = 11;
    public int FRAME_COINS = 25;
    public int FRAME_GOODS = 24;
    public int FRAME_CASH = 26;
    public int FRAME_TIMER = 27;
    public int FRAME_LOCK = 28;
    public int FRAME_POPULATION = 29;
    public int FRAME_NEW_ICON = 30;
    public int FRAME_COLLECTIONS = 49;
    public int FRAME_ANNOUNCEMENTS = 48;
    public int FRAME_MEMBERS_BUTTON = 47;
    public int FRAME_ITEM_BACKGROUND = 46;
    public int FRAME_SALE_WHEEL = 43;
    public int FRAME_GEMS_BOX = 42;
    public int FRAME_GEMS_DISABLE = 52;
    public int FRAME_BEST_VALUE = 51;
    public int FRAME_ARROW = 50;
    public int FRAME_MEMBERS = 69;
    public int FRAME_BACKGROUND = 70;
    public int FRAME_BACKGROUND_TABS = 71;
    public int FRAME_ALL1 = 62;
    public int FRAME_ALL2 = 66;
    public int FRAME_ALL3 = 59;
    public int FRAME_FEATURED1 = 64;
    public int FRAME_FEATURED2 = 68;
    public int FRAME_FEATURED3 = 61;
    public int FRAME_NEW1 = 63;
    public int FRAME_NEW2 = 67;
    public int FRAME_NEW3 = 60;
    public int FRAME_SALE1 = 65;

    /**
     * Every fill id here is negative, apart from the positive frame ids above, so the two kinds
     * never share a number.
     */
    public int FIIL_LEFT = -1;
    public int FIIL_RIGHT = -2;
    public int FIIL_CATEGORY_POS = -3;
    public int FIIL_ITEM_BG_POS = -4;
    public int FIIL_XP_BG_POS = -5;
    public int FIIL_COINS_BG_POS = -6;
    public int FIIL_CASH_BG_POS = -7;
    public int FIIL_ITEM_LABEL_POS = -8;
    public int FIIL_ITEM_ICON_POS = -9;
    public int FIIL_ITEM_INCOME_POS = -10;
    public int FIIL_ITEM_TIMER_POS = -11;
    public int FIIL_ITEM_POPULATION_POS = -12;
    public int FIIL_COST_POS = -13;
    public int FIIL_UNLOCK_TEXT_POS = -14;
    public int FIIL_LEVEL_TEXT_POS = -15;
    public int FIIL_LOCK_POS = -16;
    public int FIIL_CATEGORY_TEXT_POS = -17;
    public int FIIL_BEST_VALUE = -63;

    public int FIIL_MEMBERS_RIGHT = -28;
    public int FIIL_MEMBERS_LEFT = -27;

    public int FIIL_MEMBERS_BUTTON = -29;
    
    public byte FILLRECT_LEVEL_TEXT = -64;

    public final byte SCORE_RANGE = 5;

    /*
     * All in shop constants
     */
    public int ALL = 0;
    /**
     * Several indexes share values: ALL and DEFAULT are 0, FEATURED and INDEX_COMMUNITY are 2,
     * MEMBERS and SALE are 3, so each has meaning only for the table it indexes.
     */
    public int DEFAULT = 0;
    public int NEW = 1;
    public int FEATURED = 2;
    public int INDEX_COMMUNITY = 2;
    public int MEMBERS = 3;
    public int SALE = 3;

    public final int CATEGORY_PADDING = 12;
    /**
     * CATEGORY_LENGTH equals the seven entries of FRAMES_CATEGORY and STR_CATEGORY_TEXT; keep all
     * three in step when adding a category.
     */
    public final int CATEGORY_LENGTH = 7;
    public final int ITEM_PADDING = 10;

    public int ANIM_ARROW = 1;
    public boolean TABS_ENABLE = false;
    public boolean  TABS_MEMBERS_ENABLE = false;
    public boolean TABS_SALE_ENABLE = false;
    public boolean TABS_FEATURED_ENABLE = false;
    /**
     * Position i here matches STR_CATEGORY_TEXT[i]: INDEX_COMMUNITY = 2 gives frame 3, which is
     * FRAME_COMMUNITY, and the label "Community". The array reference is final but its elements
     * are not.
     */
    public int[] FRAMES_CATEGORY = {1, 2, 3, 4, 5, 6, 7};
    public String[] STR_CATEGORY_TEXT = {"Houses", "Business", "Community", "Decor", "Animal", "Tree", "Gems"};
    public int[] FRAMES_TABS = {13, 13, 13, 13};
    /**
     * Ordered by tab index, so NEW = 1 picks 63, which is FRAME_NEW1. FRAMES_TAB_BG2[3] is 69, the
     * FRAME_MEMBERS value, and FRAMES_TAB_BG3 holds only three entries, for indexes 0 to 2.
     */
    public int[] FRAMES_TAB_BG1 = {62, 63, 64, 65};
    public int[] FRAMES_TAB_BG2 = {66, 67, 68, 69};
    public int[] FRAMES_TAB_BG3 = {59, 60, 61};

    /**
     * Each ~ marks where a value goes, such as the level number in "Level ~".
     */
    public String STR_UNLOCK = "UnLock with";
    public String STR_UNLOCK_LEVEL = "Level ~";
    public String STR_EVERY_MIN = "~ Min";
    public String STR_POPULATION = "Population:~";
    public String STR_FREE = "Free";
    public String STR_ADDS_POPULATION = "Adds Population: ~";
    public String STR_UNLOCK_AT_LEVEL = "Unlock at level ~";
    public String STR_PERCENTAGE_INC = "Collect ~% extra by placing near your buildings.";
    public String STR_FORM_FLAT = "Farm magical crop to get goods,these are needed to run business.";
    public String STR_OBJECT_BLOCK = "Object locked";
    public String STR_OFFERWALL_DISABLED = "W3I Offer Wall is disabled";
    public String STR_UNLOCK_DAILYREWARD = "Object will unlock with Daily Rewards";
    
}

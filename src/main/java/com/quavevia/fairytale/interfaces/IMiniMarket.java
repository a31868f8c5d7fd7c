package com.quavevia.fairytale.interfaces;

public interface IMiniMarket {
    /*
     * Constants for frames and key events.
     */
    // open and close button

    public int FRAME_CLOSE = 10;
    /**
     * As in IMarket, fills are negative and frames are positive.
     */
    public int FILL_ICON = -2;
    // lock button
    public int FRAME_UNLOCK_WITH = 11;
    public int FRAME_LOCK = 9;
    // text amount in the box
    public int FRAME_COINS = 7;
    public int FRAME_CASH = 8;
    public int FRAME_GOODS = 6;
    public int FRAME_TIMER = 5;
    // box frames
    public int FRAME_BOX_UNLOCK = 3;
    public int FRAME_BOX_LOCK = 4;
    // counter and text cost disable and enable.
    public int FRAME_COST_DISABLE = 2;
    public int FRAME_COST_ENABLE = 1;
    // background frames
    public int FRAME_BG_COINS = 14;
    public int FRAME_BG_ENERGY = 15;
    public int FRAME_BG_PURCHASES = 16;
    public int FRAME_BEST_PRICE = 18;
    public int FRAME_BG_CROPS = 17;
    /*
     * Constants for fills and key events.
     */
    // all strings such as title,message.etc
    public int FILL_LABEL = -1;
    // the items presetn in the box.
    public int FILL_GOODS = -3;
    // the timer for box only
    public int FILL_TIMER = -4;
    public int FILL_LOCK = -5;

    public int FILL_COST = -6;
    public int FILL_COST_TEXT = -10;
    public int FILL_UNLOCK = -7;//unlock with
    public int FILL_UNLOCK_COST = -8;//unlock cost
    public int FILL_UNLOCK_LEVEL = -9;

    public int FILL_ITEM_LEFT = -11;
    public int FILL_ITEM_RIGHT = -12;


    public int FILL_BEST_PRICE = -13; // for best price box

    /**
     * The float literal 4.0f widens to double exactly, so this value is 4.0.
     */
    public double VISIBLE_COUNT = 4.0f;
    public String STR_NO_ITEMS = "No items found !!";
    public String STR_UNLOCK_DAILYREWARD = "Object will unlock with DailyReward";
    public String STR_OBJECT_BLOCK = "CROP IS LOCKED.";
    public String STR_UNLOCK_AT_LEVEL ="Unlock at Level ~";
    public String STR_UNLOCK_LEVEL = "Level ~";
    public String STR_UNLOCK_WITH = "Unlock With";
    public String STR_ENERGY_MAX = "Energy reached maximum.No need to purchase energy now";
    public String STR_OFFERWALL_DISABLED = "W3I Offer Wall is disabled";

    /**
     * These byte codes are not in numeric order, so compare them by name, not by position.
     */
    public byte COINS = 2;
    public byte CROPS = 1;
    public byte ENERGY = 3;

    /**
     * INDEX_CROPS is 7 and CROPS is 1, so the index value and the type code are not the same.
     */
    public byte INDEX_CROPS = 7;
    public byte PURCHASES = 4;
    public String STR_MIN = "~ Min";
}

/*
 * Constants for a daily reward screen: frame numbers, the object's size, fill codes for six day
 * labels and five bonus labels, and the reward message, labels and amounts.
 */
package com.quavevia.fairytale.interfaces;

/**
 * 
 * <code>{@link IDailyReward}</code> contains the daily reward properties
 * 
 */
public interface IDailyReward {
	public static final byte FRAME_DAILY_REWARD=48;//Daily reward object
    public static final byte FRAME_BOX_DAY=7;//gray box
    public static final byte FRAME_BOX_TODAY=20;//Special reward box
    public static final byte FRAME_OK_BUTTON=1;//Ok button on the daily_reward_object
    public static final byte OBJECT_REWARD_DAY=5; // Represents the object of the past reward
    
    
    public static final byte GOLD_CUTOFF = 4;
    public static final int OBJ_HEIGHT = 50;
    public static final int OBJ_WIDTH = 40;

    
    //Daily reward depiction object
    public static final byte FILL_DAY1_TEXT = -3;
    public static final byte FILL_DAY2_TEXT = -4;
    public static final byte FILL_DAY3_TEXT = -5;
    public static final byte FILL_DAY4_TEXT = -6;
    public static final byte FILL_DAY5_TEXT = -7;
    public static final byte FILL_DAY6_TEXT = -8;
    /**
     * The codes run from -3 down to -8 in day order, so index 0 is day 1, and each entry lines up
     * with the label at the same index in DAYS.
     */
    public static final byte[] FILL_RECTS = {FILL_DAY1_TEXT,FILL_DAY2_TEXT,FILL_DAY3_TEXT,
                                             FILL_DAY4_TEXT,FILL_DAY5_TEXT,FILL_DAY6_TEXT};
    
    public static final byte FILL_DAY1_BONUS_TEXT = -46;
    public static final byte FILL_DAY2_BONUS_TEXT = -47;
    public static final byte FILL_DAY3_BONUS_TEXT = -48;
    public static final byte FILL_DAY4_BONUS_TEXT = -49;
    public static final byte FILL_DAY5_BONUS_TEXT = -50;

    /**
     * Five bonus codes, -46 down to -50, one fewer than the six day codes, and the same count as
     * the entries in REWARDS.
     */
    public static final byte[] FILL_BONUS_RECTS = {FILL_DAY1_BONUS_TEXT,FILL_DAY2_BONUS_TEXT,FILL_DAY3_BONUS_TEXT,
                                                  FILL_DAY4_BONUS_TEXT,FILL_DAY5_BONUS_TEXT};
    
    public static final byte FILL_REWARD_TEXT= -2;
    /**
     * The ~ marks a position inside the text, between "Your" and "bonus".
     */
    public static final String REWARD_MESSAGE = "Your ~ bonus";
    public static final String TODAY = "Today";
    /**
     * Five amounts, one per bonus code by index: index 0 is 1000 and index 4 is 2.
     */
    public static final int[] REWARDS = { 1000, 2000, 4000, 6000, 2 };

	/**
	 * Six labels, one per entry of FILL_RECTS, with index 0 being "Day1".
	 */
	public static final String[] DAYS = { "Day1", "Day2", "Day3", "Day4",
			"Day5", "Day6" };
	
}

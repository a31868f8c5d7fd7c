/*
 * Constants for the collectables screen: frame numbers, FILL_ ids, reward-type codes and the
 * warning text. Two arrays link codes together. FRAME_INCOM lists frame numbers by value.
 * FILL_TRADEIN holds the two trade-in fills, indexed by UP_INDEX and DOWN_INDEX.
 */
package com.quavevia.fairytale.interfaces;

public interface IGameCollectable {
	
	/**
	 * Differs from IGameAlert.ALERT_COLLECTABLES (8). In a class implementing both interfaces, an
	 * unqualified ALERT_COLLECTABLES is ambiguous and will not compile. FRAME_BOX, FRAME_CASH and
	 * FRAME_COINS clash with IGameAlert or IGameBubble in the same way.
	 */
	public static final byte ALERT_COLLECTABLES = 74;
	
	
	public static final byte SPACING = 10;
	public static final byte UP_INDEX = 0;
	public static final byte DOWN_INDEX = 1;
	
	public static final byte FRAME_BOX = 22;
	public static final byte FRAME_LEFT = 19;
	public static final byte FRAME_RIGHT =  18;
	
	public static final byte FRAME_LEFT_ARROW = 35;
	public static final byte FRAME_RIGHT_ARROW = 34;
	
	
	/**
	 * 01 is an octal literal equal to 1, as are FIRST and SECOND below. With a leading zero, 08 or
	 * 09 would not compile.
	 */
	public static final byte FRAME_BUTTON_OK = 01;
	public static final byte FRAME_TRADEIN = 23;
	public static final byte BOX_COUNT = 5;
	public static final byte MIN_LENGTH = 1;
	public static final byte DEFAULT_LENGTH = 2;
	
	
	public static final byte  FRAME_COINS = 28;
	public static final byte  FRAME_ENERGY = 30;
	public static final byte  FRAME_XP = 29;
	public static final byte  FRAME_GOODS = 31;
	public static final byte  FRAME_DISABLE_TRADEIN = 41;
	public static final byte  FRAME_CASH = 32;
	
	
	public static final String STR_WARNING_COLLECTABLE = "Please complete your collectible sets to trade them for rewards.";
	
	/**
	 * By value, the entries are FRAME_XP, FRAME_CASH, FRAME_COINS, FRAME_ENERGY, FRAME_GOODS,
	 * FRAME_COINS and FRAME_CASH.
	 */
	public static final byte[] FRAME_INCOM = {29,32,28,30,31,28,32};
	
	/**
	 * Holds {FILL_TRADEIN_UP, FILL_TRADEIN_DOWN}, so FILL_TRADEIN[UP_INDEX] is -33 and
	 * FILL_TRADEIN[DOWN_INDEX] is -35.
	 */
	public static final byte[] FILL_TRADEIN = {-33,-35};
	
	public static final byte FILL_BUBBLE = -36;
	public static final byte FILL_TRADEIN_DOWN = -35;
	public static final byte FILL_TRADEIN_UP = -33;
	
	public static final byte FILL_ITEMS_UP = -32;
	public static final byte FILL_ITEMS_DOWN = -34;
			
	/**
	 * Reward-type codes run from XP at 0 to CASH at 4, with the income rewards taking 1 to 4.
	 */
	public static final byte XP =0x0;
	
	//Income Rewards
	public static final byte ENERGY =0x1;
	public static final byte GOODS = 0x2;
	public static final byte COINS = 0x3;
	public static final byte CASH = 0x4;
	
	public static final byte COUNT_BUBBLE = 25;
	public static final byte CURRENT_BUBBLE = 26;
	public static final byte PREVIOUS_BUBBLE = 27;
	
	public static final byte FIRST = 01;
	public static final byte SECOND = 02;
}

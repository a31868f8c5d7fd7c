/*
 * Frame numbers, module ids, negative FILL_ state values, a tap duration and label prefixes for
 * the game's bubble display. Unlike the FILL_ ids in IGameAlert, these state values are ints.
 */
package com.quavevia.fairytale.interfaces;

public interface IGameBubble {
	
	/**
	 * In decimal, 0x20 is 32, and the MOD_BUBBLE ids 0x14, 0x18, 0x19 and 0x1a are 20, 24, 25 and
	 * 26.
	 */
	public static final byte FRAME_EDIT_BUBBLE =0x20;
	public static final byte FRAME_CASH = 43;
	public static final byte FRAME_COINS = 42;
	
	public static final byte MOD_BUBBLE =0x14;
	
	public static final byte MOD_BUBBLE_CANCEL = 0x18;
	public static final byte MOD_BUBBLE_FLIP  = 0x19;
	public static final byte MOD_BUBBLE_ACCEPT  = 0x1a;
	
	//State Variables for bubble
	public static final int FILL_RESTOCK = -1;
	public static final int FILL_REPEAT = -12;
	
//	Collect And Harvest Bubbles
	public static final int FILL_WITHEARD = -17;
	public static final int FILL_COLLECT  = -18;
	public static final int FILL_HARVEST  = -16;
	
	//States for Plant bubble
	public static final int FILL_PLANT  = -27;
	
	public static final int FILL_SPPEDUP_CONSTRUCTION_COST  = -4;
	public static final int FILL_SPPEDUP_HARVEST_COST  = -24;
	public static final int FILL_SPPEDUP_COLLECT_COST  = -21;
	
	public static final int FILL_SPPEDUP_CONSTRUCTION_ICON  = -25;
	/**
	 * This is -27, the same value as FILL_PLANT, so a switch on the bubble state cannot list both
	 * as case labels.
	 */
	public static final int FILL_SPPEDUP_HARVEST_ICON  = -27;
	public static final int FILL_SPPEDUP_COLLECT_ICON  = -28;
	
	
	public static final float TAP_BUBBLE_DURATION = 0.05f;

	/**
	 * Each label prefix ends in " : ", so the value that follows can be appended directly.
	 */
	public static final String STR_COLLECT = "Collect In : ";
	public static final String STR_CONSTRUCTION = "Construct In : ";
	public static final String STR_PERCENT_INC = "Bonus : ";
	
	
}

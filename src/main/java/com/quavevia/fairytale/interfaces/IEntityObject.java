package com.quavevia.fairytale.interfaces;

public interface IEntityObject {

	/*
	 *Constant used to animate tree / building and doing various activities for 
	 *Purchased Object for restock, harvest, collect activity
	 *for Object not purchased
	 *animating icons etc. 
	 */
	
	public static final byte FRAME_BUBBLE_RESTOCK=4;// 4 frame used to display restock icon
    public static final byte FRAME_BUBBLE_COLLECT=2;// 2 frame used to display collect icon
    public static final byte FRAME_ICON_STORE=1;// 1 frame used to display store icon
    public static final byte FRAME_FLY_RESTOCK=5;// 5 fly restock icon
    public static final byte FRAME_FLY_COLLECT=3;// 3 fly collect icon
	/**
	 * This shares frame 6 with FRAME_BUBBLE_HARVEST, and FRAME_BUBBLE_PLANT shares frame 4 with
	 * FRAME_BUBBLE_RESTOCK, so those pairs show the same icon.
	 */
	public static final byte FRAME_BUBBLE_REPEAT=6;// 6 frame for repeatible order object
	public static final byte FRAME_FLY_HARVEST=7;
	public static final byte FRAME_BUBBLE_HARVEST=6;
	public static final byte FRAME_BUBBLE_PLANT=4;
	public static final byte FRAME_BUBBLE_WITHERED=8;
	public static final byte FRAME_FLY_XP=9;
	public static final byte FRAME_FLY_ENERGY=10;
	public static final byte FRAME_FLY_GOODS=11;
	public static final byte FRAME_FLY_COINS=12;
	public static final byte FRAME_FLY_CASH=13;
	
	/**
	 * Types that repeat use 1; decor, animals, trees and crops use -1.
	 */
	public static final byte REPEAT_INVALID=1;
    public static final byte REPEAT_PURCHASE = 1;
    public static final byte REPEAT_HOUSE = 1;
    public static final byte REPEAT_BUSINESS = 1;
    public static final byte REPEAT_COMMUNITY = 1;
    public static final byte REPEAT_DECOR = -1;
    public static final byte REPEAT_ANIMALS = -1;
    public static final byte REPEAT_TREES = -1;
    public static final byte REPEAT_CROPS = -1;

	public static final byte ACTION_SPEEDUP = 0;
	public static final byte ACTION_COLLECTION = 1;
	public static final byte ACTION_UPGRADE = 2;
	public static final byte ACTION_RESTOCK = 3;
	/**
	 * -1 sits outside the valid state range of 0 to 4 below.
	 */
	public final static byte STATE_INVALID = -1;

	/*--------------------- Entity Object --------------------------*/

	/**
	 * While upgrading, a building can be in construction
	 */
	public final static byte STATE_CONSTRUCTION = 0;

	/**
	 * Construction complete
	 */
	public final static byte STATE_CONSTRUCTION_COMPLETE = 1;

	/**
	 * The building / tree state is changed only once planting / harvesting
	 * 
	 */
	public final static byte STATE_PLANT = 2;

	/**
	 * At end of each plant cycle, the object is at harvest state
	 */
	public final static byte STATE_HARVEST = 3;

	/*
	 * The object is at withered state at the end of harvest cycle
	 */
	public final static byte STATE_WITHERED = 4;

	/*------------------------------------------------------------*/
	
	// Description : This string array defines the names used in the editor
		// format for a game property
		public final static String[] GAME_PROPERTIES = { "cost", "cheat",
				"income", "resale", "recurring", "unlock", "recurringIncome",
				"time" };

		/**
		 * Each PROP_ value is an index into GAME_PROPERTIES, so the two must stay in the same
		 * order; for example, PROP_TIME 7 gives "time".
		 */
		public static final byte PROP_COST = 0;
		public static final byte PROP_CHEAT = 1;
		public static final byte PROP_INCOME = 2;
		public static final byte PROP_RESALE = 3;
		public static final byte PROP_RECURRING = 4;
		public static final byte PROP_UNLOCK = 5;
		public static final byte PROP_RECURRING_INCOME = 6;
		public static final byte PROP_TIME = 7;
		
		/*------------------------------------------------------------*/
		
		// Description : This string array defines the different keys used in the editor
		// format for a different game parameters
		public final static String[] GAME_PARAMETER = { "points", "cash",
			"coins", "energy", "goods", "collect", "construct" };
		
		/**
		 * Each PARAM_ value is an index into GAME_PARAMETER; for example, PARAM_COLLECTION_TIME 5
		 * gives "collect".
		 */
		public static final byte PARAM_POINTS = 0;
		public static final byte PARAM_CASH = 1;
		public static final byte PARAM_COINS = 2;
		public static final byte PARAM_ENERGY = 3;
		public static final byte PARAM_GOODS = 4;
		public static final byte PARAM_COLLECTION_TIME = 5;
		public static final byte PARAM_CONSTRUCTION_TIME = 6;


}

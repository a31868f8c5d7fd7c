/*
 * Constants for civilian characters: state codes, animation codes, grid step codes, character
 * kinds, step limits and timing and alpha values.
 */
package com.quavevia.fairytale.interfaces;

/**
 * <code>{@link ICivilian}</code> contains the civilian properties
 * 
 */
public interface ICivilian {

	public static final byte STATE_EXIT_BUILDING = 1;
	public static final byte STATE_RANDOM_WALKING = 2;
	public static final byte STATE_PATH_WALKING = 3;
	public static final byte STATE_GREETING = 4;
	public static final byte STATE_ENTER_BUILDING = 5;
	
	public static final byte ANIM_SOUTH_EAST = 1; // right-bottom
    public static final byte ANIM_NORTH_EAST = 2; // right-top
    public static final byte ANIM_GREETING = 3;
	
    public static final float INSIDE_BUILDING_DURATION = 0.1f;
    
    /**
     * Row codes are odd (1, 3) and column codes are even (2, 4), so the parity of a step code
     * tells a row step from a column step.
     */
    public static final byte ROW_UP = 1;
    public static final byte ROW_DOWN = 3;
    public static final byte COL_RIGHT = 2;
    public static final byte COL_LEFT = 4;
    
    public static final byte CHARACTER_SPECIAL = 1;
    public static final byte CHARACTER_REGULAR = 2;
    
    /**
     * The four step codes in the order up, right, down, left, so an index from 0 to 3 picks one
     * step, for example index 2 gives ROW_DOWN (3).
     */
    public static final byte[] RANDOM_MOVEMENT = { ROW_UP, COL_RIGHT, ROW_DOWN, COL_LEFT }; 
    public static final byte MAX_CIVILIAN_UNREACHABLE_CHECK = 4;
    
	/**
	 * Six step limits, read by index 0 to 5.
	 */
	public static final byte[] MAX_DIRECTIONAL_STEPS = { 3,
			12,
			5,
			9,
			7,
			15
	};
	
	public static final byte MAX_RANDOM_MOVEMENT_SEQUENCES = 12;
	public static final int ALPHA_INTERVAL = 2;
	public static final byte DEFAULT_CIVILIAN_DISPLACEMENT = 1;
    
}

/*
 * Byte codes used by avatar movement: four movement directions, numbered 1 to 4, and four path
 * kinds, also numbered 1 to 4.
 */
package com.quavevia.fairytale.interfaces;

/**
 * <code>{@link IAvatarPath}</code> contains the avatar properties
 * 
 */
public interface IAvatarPath {

	// Avatar movement directions
    public static final byte DIRECTION_BOTTOM_RIGHT = 1;
    public static final byte DIRECTION_TOP_RIGHT = 2;
    public static final byte DIRECTION_BOTTOM_LEFT = 3;
    public static final byte DIRECTION_TOP_LEFT = 4;    
    
    /**
     * These path codes reuse the values 1 to 4 of the direction codes, so a byte alone does not
     * show which set it belongs to.
     */
    public static final byte PATH_UPPER_BORDER = 1;
    public static final byte PATH_LOWER_BORDER = 2;
    public static final byte PATH_CENTRAL = 3;
    public static final byte PATH_CENTRAL_CENTER = 4;
    
}

/*
 * Camera settings: three zoom mode codes (0 to 2), a zoom factor per step, a minimum drag
 * distance, and radius and interval values named for slow motion.
 */
package com.quavevia.fairytale.interfaces;

public interface IGameCamera {
	public static final byte ZOOM_IN = 0x0;
	public static final byte ZOOM_OUT = 0x1;
	public static final byte ZOOM_NONE = 0x2;
	public static final float ZOOM_FACTOR = 0.02f;
	
	//Dragging Values
	public static final byte MIN_DRAGG_DISTANCE =3;
	
	//Radius for entitys 
	public static final int SLOW_MOTION_RADIUS =500;
	public static final int SLOW_MOTION_LONG_INTERVAL = 10;
	public static final int SLOW_MOTION_INTERVAL = 4;
}

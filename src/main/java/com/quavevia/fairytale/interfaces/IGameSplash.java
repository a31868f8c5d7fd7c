/*
 * Declares splash and loading constants: resolution-support flags, two splash name prefixes,
 * module, frame and fill ids, a 2000 time limit, an 800 by 480 minimum size and loading-bar step
 * values.
 */
package com.quavevia.fairytale.interfaces;

public interface IGameSplash {
	public static final byte SUP_RES_AUTO=-1;
	public static final byte SUP_RES_COMPAT=0;
	public static final byte SUP_RES_NOT_SUPPORTED=1;

	public static final String[] STR_SPLASH_SCREENS={"quavevia_","Splash_"};
	
	public static final byte MODULE_SPLASH=1;
	/**
	 * MODULE_SPLASH and MODULE_QUAVEVIA share the value 1.
	 */
	public static final byte MODULE_QUAVEVIA=1;
	public static final byte MODULE_LOADING_BAR=4;
	
	public static final byte FRAME_LOADING=1;
	public static final byte FRAME_SPLASH=2;
	
	public static final byte FILLRECT_SPLASH=-1;
	
	public static final long TIME_LIMIT=2000;
	public static final int MIN_HEIGHT=480;
	public static final int MIN_WIDHT=800;
	/**
	 * MAX_PERCENTAGE is not a multiple of this step: fourteen steps of 7 give 98, fifteen give
	 * 105.
	 */
	public static final byte BAR_INCREMENT=7;

	public static final int MAX_PERCENTAGE=100;
}

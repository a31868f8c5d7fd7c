/*
 * Tracks pressed keys as bit flags in one static int. getKeyAction maps a key code to a flag,
 * setKeyPressed ORs it in, and releaseKeys clears every flag.
 */
package com.quavevia.util.input;

import com.badlogic.gdx.Input.Keys;

public class GameKeyEvent {
	
	public 	  static  byte KEY_NONE		   = 1;
	public 	  static  byte KEY_BACK   	   = 2;
	public 	  static  byte KEY_VOLUME_UP   = 4;
	public 	  static  byte KEY_VOLUME_DOWN = 8;
	
	private   static  int keypressed 		   = 0;
	
	public static void setKeyPressed(byte key){
		keypressed = keypressed | key; 
	}
	
	public static boolean isKeyPressed( byte key ){
			
		// True only if every bit of key is set; e.g. after BACK (2) and VOLUME_UP (4), keypressed
		// is 6, and 6 & 2 == 2.
		return ( (keypressed & key) == key );
		
	}
	
	public static boolean isKeyPressed(){
		
		if(keypressed != 0){
			return true;
		}else{
			return false;
		}
	}
	
	public static void releaseKeys(){
		keypressed = 0;
	}
	
	public static byte getKeyAction(int keycode){
		
		switch(keycode){
			
			case Keys.BACK  	 :  return GameKeyEvent.KEY_BACK;
			case Keys.VOLUME_UP  :  return GameKeyEvent.KEY_VOLUME_UP;
			case Keys.VOLUME_DOWN:  return GameKeyEvent.KEY_VOLUME_DOWN;
			
			default			   	 :	return GameKeyEvent.KEY_NONE;
			
		}
	
	}
}

/*
 * Holds one touch sample: position, action, pointer index and time. update overwrites all of
 * these, so one instance can be reused.
 */
package com.quavevia.util.input;

public class GameTouchEvent {
	
	/**
	 * TOUCH_NONE is -1, outside the 0 to 2 range of the other actions.
	 */
	public 	  static final byte TOUCH_NONE   = -1;
	public 	  static final byte TOUCH_UP     = 0;
	public 	  static final byte TOUCH_DOWN   = 1;
	public 	  static final byte TOUCH_DRAGG  = 2; 
	
	private   long   eventTime;
	private   byte   event;
	private   byte   pointer;
	private   int    x;
	private   int    y;
	
	public GameTouchEvent(int x, int y, byte event, byte pointer, long time){
		this.x 			= 0;
		this.y 			= 0;
		this.event 		= TOUCH_NONE;
		this.pointer 	= 0;
		this.x			= x;
		this.y			= y;
		this.event		= event;
		this.pointer	= pointer;
		this.eventTime	= time;
	}
	
	/**
	 * Replaces every field at once, as the constructor does, so a pooled instance can be refilled
	 * without allocating.
	 */
	public void update(int x, int y, byte event, byte pointer, long time){
		this.x			= x;
		this.y			= y;
		this.event		= event;
		this.pointer	= pointer;
		this.eventTime	= time;
	}
	
	public long getEventTime() {
		return eventTime;
	}

	public void setEventTime(long eventTime) {
		this.eventTime = eventTime;
	}
	
	public byte getEvent() {
		return event;
	}

	public byte getPointer() {
		return pointer;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

}

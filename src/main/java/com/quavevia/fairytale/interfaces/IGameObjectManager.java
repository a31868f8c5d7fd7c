/*
 * Holds shared codes and values for object placement and animation: footprint frame ids, worker
 * walk and spell codes, eight direction codes, alpha levels and a rain duration.
 */
package com.quavevia.fairytale.interfaces;

public interface IGameObjectManager {

    byte FRAME_2X2 = 1;
    byte FRAME_3X2 = 2;
    byte FRAME_3X3 = 3;
    byte FRAME_4X3 = 4;
    byte FRAME_4X4 = 5;
    byte FRAME_5X5 = 6;
    byte FRAME_6X6 = 7;
    byte FRAME_2X3 = 8;
    byte FRAME_3X4 = 9;
    byte DEFAULT_WORKER_FRAME = 2;
    
    int DECOR_ID_LIST_INTERVAL = 10;
    
    /** The constants used to define walking animation */
    byte CONSTRUCTION_WORKER_WALK_FORWARD = 1;
    byte CONSTRUCTION_WORKER_WALK_BACKWARD = 2;
    byte CONSTRUCTION_WORKER_SPELL_FORWARD = 3;
    byte CONSTRUCTION_WORKER_SPELL_BACKWARD = 4;
    
    byte MAX_CIVILIAN_COUNT = 20;
    short ALPHA_OPAQUE = 255;
    short ALPHA_PARTIALLY_TRANSPARENT = 125;
    
    /** The constants of need to hold the timer updated */
    int DIRECTION_TOPWARD = 1;
    int DIRECTION_TOPRIGHT = 2;
    int DIRECTION_RIGHTWARD = 3;
    int DIRECTION_BOTTOMRIGHT = 4;
    int DIRECTION_BOTTOMWARD = 5;
    int DIRECTION_BOTTOMLEFT = 6;
    int DIRECTION_LEFTWARD = 7;
    int DIRECTION_TOPLEFT = 8;
    
    /** Common constants for animation. */
    byte ANIM_RAIN = 1;
    byte FRAME_RAIN = 1;
    
    /**
     * IGameObject also declares TYPE_NEW, as 0, so a class implementing both interfaces must
     * qualify the name.
     */
    byte TYPE_NEW = 1;
    byte TYPE_EDIT = 2;
    
    /**
     * Multiply minutes by 60000, or seconds by 1000, to get milliseconds.
     */
    long MINUTES_TO_MILLIS_FACTOR = 60000;
    long SECONDS_TO_MILLIS_FACTOR = 1000;
    
    long RAIN_DURATION = 15000;
    
    boolean DEBUG = false;
    
}

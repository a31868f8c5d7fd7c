/*
 * Collects the state codes, bubble ids, frame ids and fill ids for placed game objects, and maps
 * each object kind's states to bubbles. For houses, businesses, town buildings, crops, trees,
 * animals and decors, a states array lists states, and an AUTO table and a UI table of the same
 * length each give one {bubble id, bubble type} row per state. Houses, businesses and town
 * buildings have both a TAP set and a TIMER set. To find a bubble, take the position of the state
 * in its states array and read that row of either table. The abstract methods are the accessors
 * each object supplies for draw position, visibility, door direction, start time, entity item
 * index and a special bubble animation.
 */
package com.quavevia.fairytale.interfaces;

import com.quavevia.util.anim.XCubeAnimation;

/**
 * IGameObject Contains all game object related info like bubble, building/object states code.
 * 
 */
public interface IGameObject {

    // States
    byte STATE_CONSTRUCTION                 = 0;
    /**
     * States run from 0 to 16 with no gap or repeat, and the states arrays below store these same
     * constants, so a state has one number for every object kind (STATE_COLLECTION is 4 for
     * houses, businesses, trees and animals alike).
     */
    byte STATE_CONSTRUCTION_LOADING         = 1;
    byte STATE_CONSTRUCTION_INPROGRESS      = 2;
    byte STATE_COLLECTION_INPROGRESS        = 3;
    byte STATE_COLLECTION                   = 4;
    byte STATE_COLLECTION_CONSUME_LOADING   = 5;
    byte STATE_RESTOCK                      = 6;
    byte STATE_RESTOCK_DELIVERY_LOADING     = 7;
    byte STATE_PLACED                       = 8;
    byte STATE_PLANT                        = 9;
    byte STATE_PLANT_LOADING                = 10;
    byte STATE_HARVEST_INPROGRESS           = 11;
    byte STATE_WITHHEARD_INPROGRESS         = 12;
    byte STATE_HARVEST_LOADING              = 13;
    byte STATE_WITHERED                     = 14;
    byte STATE_RESTORE_LOADING              = 15;
    byte STATE_CLEANUP_LOADING              = 16;
    
    
    /** The loops constants for different object declared. */
    byte NON_CONSTRUCTION_LOOP_CONST        = 0;
    byte CONSTRUCTION_TIMER_LOOP_CONST      = 1;
    byte CONSTRUCTION_TAP_LOOP_CONST        = 2;
    
    /**
     * Fills the type column of every row whose bubble id is BUBBLE_INVALID; both equal -1, so such
     * a row reads {-1, -1}.
     */
    short BUBBLE_TYPE_INVALID               = -1;
    byte TIMER_CHECK_NA                     = -1; /** A constant for do timer check.*/
    
    boolean DO_REVERSE_TO_COMPLETE_CYCLE    = false; /** A constant for if animation to reverse */

    byte NO_OF_CROP_STAGES                  = 3;
    
    
    
    /** Type Public for type of object. */
    byte TYPE_UPDATE = 1;
    /**
     * IGameObjectManager declares TYPE_NEW as 1 while it is 0 here, so a class implementing both
     * interfaces must write IGameObject.TYPE_NEW or IGameObjectManager.TYPE_NEW, because an
     * unqualified TYPE_NEW is ambiguous and does not compile.
     */
    byte TYPE_NEW = 0;
    byte TYPE_PLACED = -1;
    
    byte DOOR_DIRECTION_INVALID = -1;
    /**
     * Left and right are 1 and 2 and DOOR_DIRECTION_INVALID is -1, all bytes, matching the
     * parameter type of setDoorDirection.
     */
    byte DOOR_DIRECTION_LEFT = 1;
    byte DOOR_DIRECTION_RIGHT = 2;
    
    byte DOOR_FILL_ROW = 1;
    
    byte GRID_INVALID             = 2;
    byte GRID_VALID               = 1;
    byte GRID_VALID_TRANS         = 3;
    byte GRID_INVALID_TRANS       = 4;
    
    

    byte FLIP_RESET = 0;
    byte FLIP_X     = 1;
    
    
    /** Bubble Types Association To Bubble IDs */
    short BUBBLE_INVALID                    = -1;
    /**
     * BUBBLE_TYPE_FRAME and BUBBLE_TYPE_ANIMATION (1 and 2) share their values with
     * BUBBLE_COLLECT_LOADING and BUBBLE_COLLECT, so within a table row only the column tells an id
     * from a type, and every row must keep the order {id, type}.
     */
    short BUBBLE_TYPE_FRAME                 = 1;
    short BUBBLE_TYPE_ANIMATION             = 2;
    short BUBBLE_COLLECT_LOADING            = 1;
    short BUBBLE_COLLECT                    = 2;
    short BUBBLE_RESTOCK_LOADING            = 3;
    short BUBBLE_RESTOCK                    = 9;
    short BUBBLE_HARVEST_LOADING            = 4;
    short BUBBLE_PLANT_LOADING              = 5;
    short BUBBLE_RESTORE_LOADING            = 6;
    short BUBBLE_CLEANUP_LOADING            = 7;
    short BUBBLE_CONSTRUCTION               = 8;
    short BUBBLE_CONSTRUCTION_LOADING       = 10;
    short BUBBLE_PERCENTAGE_INC             = 11;
    short BUBBLE_WITHERED_SELECT            = 28;
    short BUBBLE_HARVEST                    = 37;
    short BUBBLE_WITHERED                   = 38;
    short BUBBLE_COLLECT_SPEEDUP            = 40;
    short BUBBLE_HARVEST_SPEEDUP            = 41;
    
    short BUBBLE_PLANT                      = 44;
    short BUBBLE_PLANT_SELECT               = 45;
    short BUBBLE_PLANT_REPEAT_SELECT        = 46;
    
    short BUBBLE_COLLECT_INFO               = 149;
    short BUBBLE_HARVEST_INFO               = 150;
    /**
     * Declared int, unlike the other bubble ids, so putting it into a short variable or a
     * short[][] row needs an explicit cast.
     */
    int BUBBLE_CONSTRUCTION_INFO            = 151;
    
    short BUBBLE_DECOR_INFO                 = 193;
    
    
    short BUBBLE_CONSTRUCTION_SPEEDUP       = 27;

    /** Frame Type Association To Frame ID */
    short FRAME_SPEEDUP                     = 13;
    
    short FRAME_CLEANUP                     = 15;
    
    short FRAME_RESTORE                     = 16;
    
    short FRAME_NEW_CROP                    = 18;
    short FRAME_REPEAT                      = 21;

  //FILL ENTITY FOR  RESTORE
    short FILL_WITHEARD_COST_ICON           = -30;
    /**
     * All FILL_ values in this interface are negative and no two are equal, so a single switch on
     * a fill id can tell every one of them apart.
     */
    short FILL_WITHHEARD_RESTORE            = -6;
    short FILL_WITHHEARD_CLEAN              = -7;
    short FILL_WITHHEARD_ENTITY             = -5;
    
    //FILL ENTITY FOR  SPEED UP
    short FILL_COLLECT_SPEEDUP_REAMINIG_TIME  = -20;
    short FILL_COLLECT_SPEEDUP_ENTITY         = -19;
    
    short FILL_HARVEST_SPEEDUP_REAMINIG_TIME  = -23;
    short FILL_HARVEST_SPEEDUP_ENTITY         = -22;
    
    short FILL_CONSTRUCTION_SPEEDUP_REAMINIG_TIME  = -3;
    short FILL_CONSTRUCTION_SPEEDUP_ENTITY         = -2;
    
    
    // INFO POPUP
    short FILL_COLLECT_INFO_REAMINIG_TIME  = -32;
    short FILL_COLLECT_INFO_ENTITY         = -31;
    
    short FILL_HARVEST_INFO_REAMINIG_TIME  = -34;
    short FILL_HARVEST_INFO_ENTITY         = -33;
    
    short FILL_CONSTRUCTION_INFO_REAMINIG_TIME  = -36;
    short FILL_CONSTRUCTION_INFO_ENTITY         = -35;
    
    
    
    //PERCENT INC FROM BUILDING
    short FRAME_PERCENT_INC                 = 152;
    short FILL_PERCENT_INC_REAMINIG_TIME    = -38;
    short FILL_PERCENT_INC_ENTITY           = -37;

    // DECOR
    short FILL_DECOR_INFO_ENTITY            = -39;
    
    
    
    // Each bubble pair below is {bubble id, bubble type}, indexed like its states array.
    byte[] HOUSE_TAP_STATES  = new byte[]               
        {
          STATE_CONSTRUCTION,
          STATE_CONSTRUCTION_LOADING,
          STATE_COLLECTION_INPROGRESS,
          STATE_COLLECTION,
          STATE_COLLECTION_CONSUME_LOADING
          
        };

    /**
     * HOUSE_TAP_STATES holds five states, so this table and HOUSE_TAP_BUBBLE_UI have five rows
     * each. For example, STATE_COLLECTION (4) sits at index 3 of the states array, so row 3 here
     * gives {BUBBLE_COLLECT, BUBBLE_TYPE_ANIMATION}, which is {2, 2}, and row 3 of the UI table
     * gives no bubble.
     */
    short[][] HOUSE_TAP_BUBBLE_AUTO = new short[][]    
        {
            {BUBBLE_CONSTRUCTION,         BUBBLE_TYPE_FRAME},
            {BUBBLE_CONSTRUCTION_LOADING, BUBBLE_TYPE_ANIMATION},
            {BUBBLE_INVALID,              BUBBLE_TYPE_INVALID},
            {BUBBLE_COLLECT,              BUBBLE_TYPE_ANIMATION},
            {BUBBLE_COLLECT_LOADING,      BUBBLE_TYPE_ANIMATION}
            
        };
    
    /**
     * The only UI bubble for a tapped house is BUBBLE_COLLECT_INFO, in the row for
     * STATE_COLLECTION_INPROGRESS. The trailing comma after the last row does not add a sixth row.
     */
    short[][] HOUSE_TAP_BUBBLE_UI = new short[][]    
        {
            {BUBBLE_INVALID,          BUBBLE_TYPE_INVALID},
            {BUBBLE_INVALID,          BUBBLE_TYPE_INVALID},
            {BUBBLE_COLLECT_INFO,     BUBBLE_TYPE_FRAME},
            {BUBBLE_INVALID,          BUBBLE_TYPE_INVALID},
            {BUBBLE_INVALID,          BUBBLE_TYPE_INVALID},
            
        };
    
    /**
     * The timer set leaves out STATE_CONSTRUCTION and STATE_CONSTRUCTION_LOADING and adds
     * STATE_CONSTRUCTION_INPROGRESS, so a house in that state has a row here but none in the tap
     * set.
     */
    byte[] HOUSE_TIMER_STATES  = new byte[]             
        {
            STATE_CONSTRUCTION_INPROGRESS,
            STATE_COLLECTION_INPROGRESS,
            STATE_COLLECTION,
            STATE_COLLECTION_CONSUME_LOADING
             
        };
    
    short[][] HOUSE_TIMER_BUBBLE_AUTO = new short[][]   
        {
            {BUBBLE_INVALID,          BUBBLE_TYPE_INVALID},
            {BUBBLE_INVALID,          BUBBLE_TYPE_INVALID},
            {BUBBLE_COLLECT,          BUBBLE_TYPE_ANIMATION},
            {BUBBLE_COLLECT_LOADING,  BUBBLE_TYPE_ANIMATION}
            
        };
    
    /**
     * Row 0, for STATE_CONSTRUCTION_INPROGRESS, gives BUBBLE_CONSTRUCTION_SPEEDUP (27) as a frame
     * bubble.
     */
    short[][] HOUSE_TIMER_BUBBLE_UI = new short[][]    
        {
            {BUBBLE_CONSTRUCTION_SPEEDUP, BUBBLE_TYPE_FRAME},
            {BUBBLE_COLLECT_INFO,         BUBBLE_TYPE_FRAME},
            {BUBBLE_INVALID,              BUBBLE_TYPE_INVALID},
            {BUBBLE_INVALID,              BUBBLE_TYPE_INVALID}
            
        };
    
    
    
    /**
     * These states are not in numeric order: STATE_RESTOCK (6) and STATE_RESTOCK_DELIVERY_LOADING
     * (7) come before STATE_COLLECTION_INPROGRESS (3). A state's value therefore cannot serve as
     * its row number, and its position in this array must be found instead. Adding a state means
     * adding a row at the same position in both bubble tables, or every later row lines up with
     * the wrong state.
     */
    byte[] BUSINESS_TAP_STATES  = new byte[]            
        {
            STATE_CONSTRUCTION,
            STATE_CONSTRUCTION_LOADING,
            STATE_RESTOCK,
            STATE_RESTOCK_DELIVERY_LOADING,
            STATE_COLLECTION_INPROGRESS,
            STATE_COLLECTION,
            STATE_COLLECTION_CONSUME_LOADING
            
        };
    
    /**
     * For example, STATE_RESTOCK is at index 2 of BUSINESS_TAP_STATES, so row 2 gives
     * {BUBBLE_RESTOCK, BUBBLE_TYPE_FRAME}, which is {9, 1}.
     */
    short[][] BUSINESS_TAP_BUBBLE_AUTO = new short[][]   
        {
         {BUBBLE_CONSTRUCTION,          BUBBLE_TYPE_FRAME}, 
         {BUBBLE_CONSTRUCTION_LOADING,  BUBBLE_TYPE_ANIMATION},                                 
         {BUBBLE_RESTOCK,               BUBBLE_TYPE_FRAME},                                 
         {BUBBLE_RESTOCK_LOADING,       BUBBLE_TYPE_ANIMATION},                               
         {BUBBLE_INVALID,               BUBBLE_TYPE_INVALID},
         {BUBBLE_COLLECT,               BUBBLE_TYPE_ANIMATION},
         {BUBBLE_COLLECT_LOADING,       BUBBLE_TYPE_ANIMATION}
         
        };
    
    short[][] BUSINESS_TAP_BUBBLE_UI = new short[][]   
        {
         {BUBBLE_INVALID,           BUBBLE_TYPE_INVALID},
         {BUBBLE_INVALID,           BUBBLE_TYPE_INVALID},
         {BUBBLE_INVALID,           BUBBLE_TYPE_INVALID},
         {BUBBLE_INVALID,           BUBBLE_TYPE_INVALID},
         {BUBBLE_COLLECT_INFO,      BUBBLE_TYPE_FRAME},
         {BUBBLE_INVALID,           BUBBLE_TYPE_INVALID},
         {BUBBLE_INVALID,           BUBBLE_TYPE_INVALID}
         
        };
    
    byte[] BUSINESS_TIMER_STATES  = new byte[]          
        {
            STATE_CONSTRUCTION_INPROGRESS,
            STATE_RESTOCK,
            STATE_RESTOCK_DELIVERY_LOADING,
            STATE_COLLECTION_INPROGRESS,
            STATE_COLLECTION,
            STATE_COLLECTION_CONSUME_LOADING
         };
    
    /**
     * There are six rows for the six timer states. STATE_COLLECTION_INPROGRESS at index 3 has no
     * bubble here, while BUSINESS_TIMER_BUBBLE_UI gives it BUBBLE_COLLECT_INFO.
     */
    short[][] BUSINESS_TIMER_BUBBLE_AUTO = new short[][]
        {
         {BUBBLE_INVALID,           BUBBLE_TYPE_INVALID},
         {BUBBLE_RESTOCK,           BUBBLE_TYPE_FRAME},                                 
         {BUBBLE_RESTOCK_LOADING,   BUBBLE_TYPE_ANIMATION},                                 
         {BUBBLE_INVALID,           BUBBLE_TYPE_INVALID},
         {BUBBLE_COLLECT,           BUBBLE_TYPE_ANIMATION},
         {BUBBLE_COLLECT_LOADING,   BUBBLE_TYPE_ANIMATION}
        };
    
    
    
    
    short[][] BUSINESS_TIMER_BUBBLE_UI = new short[][]   
        {
         {BUBBLE_CONSTRUCTION_SPEEDUP,  BUBBLE_TYPE_FRAME},
         {BUBBLE_INVALID,               BUBBLE_TYPE_INVALID},
         {BUBBLE_INVALID,               BUBBLE_TYPE_INVALID},
         {BUBBLE_COLLECT_INFO,          BUBBLE_TYPE_FRAME},
         {BUBBLE_INVALID,               BUBBLE_TYPE_INVALID},
         {BUBBLE_INVALID,               BUBBLE_TYPE_INVALID}
         
        };
        
   /**
    * The town building sets hold the same entries in the same order as the house sets but are
    * separate array objects, so editing one leaves the matching house table unchanged.
    */
   byte[] TOWN_BUILDINGS_TAP_STATES  = new byte[]      
        {
            STATE_CONSTRUCTION,
            STATE_CONSTRUCTION_LOADING,
            STATE_COLLECTION_INPROGRESS,
            STATE_COLLECTION,
            STATE_COLLECTION_CONSUME_LOADING
            
        };
    
    short[][] TOWN_BUILDINGS_TAP_BUBBLE_AUTO = new short[][]  
        {
         {BUBBLE_CONSTRUCTION,          BUBBLE_TYPE_FRAME}, 
         {BUBBLE_CONSTRUCTION_LOADING,  BUBBLE_TYPE_ANIMATION},                                 
         {BUBBLE_INVALID,               BUBBLE_TYPE_INVALID},
         {BUBBLE_COLLECT,               BUBBLE_TYPE_ANIMATION},
         {BUBBLE_COLLECT_LOADING,       BUBBLE_TYPE_ANIMATION}
         
        };
    
    short[][] TOWN_BUILDINGS_TAP_BUBBLE_UI = new short[][]  
        {
         {BUBBLE_INVALID,           BUBBLE_TYPE_INVALID},
         {BUBBLE_INVALID,           BUBBLE_TYPE_INVALID},
         {BUBBLE_COLLECT_INFO,      BUBBLE_TYPE_FRAME},
         {BUBBLE_INVALID,           BUBBLE_TYPE_INVALID},
         {BUBBLE_INVALID,           BUBBLE_TYPE_INVALID}
         
        };
    
    byte[] TOWN_BUILDINGS_TIMER_STATES  = new byte[]    
        {
            STATE_CONSTRUCTION_INPROGRESS,
            STATE_COLLECTION_INPROGRESS,
            STATE_COLLECTION,
            STATE_COLLECTION_CONSUME_LOADING
         };
    
    short[][] TOWN_BUILDINGS_TIMER_BUBBLE_AUTO = new short[][]
        {  
         {BUBBLE_INVALID,           BUBBLE_TYPE_INVALID},
         {BUBBLE_INVALID,           BUBBLE_TYPE_INVALID},
         {BUBBLE_COLLECT,           BUBBLE_TYPE_ANIMATION},
         {BUBBLE_COLLECT_LOADING,   BUBBLE_TYPE_ANIMATION}
        };
    
    short[][] TOWN_BUILDINGS_TIMER_BUBBLE_UI = new short[][]  
        {
         {BUBBLE_CONSTRUCTION_SPEEDUP,  BUBBLE_TYPE_FRAME},
         {BUBBLE_COLLECT_INFO,          BUBBLE_TYPE_FRAME},
         {BUBBLE_INVALID,               BUBBLE_TYPE_INVALID},
         {BUBBLE_INVALID,               BUBBLE_TYPE_INVALID}
         
        };
    
    /**
     * Crop states run in numeric order from STATE_PLANT (9) to STATE_CLEANUP_LOADING (16): eight
     * states, with eight rows in each crop bubble table.
     */
    byte[] CROP_STATES  =  new byte[]                   
        {
            STATE_PLANT,
            STATE_PLANT_LOADING,
            STATE_HARVEST_INPROGRESS,
            STATE_WITHHEARD_INPROGRESS,
            STATE_HARVEST_LOADING,
            STATE_WITHERED,
            STATE_RESTORE_LOADING,
            STATE_CLEANUP_LOADING
         };
    
    /**
     * For example, STATE_WITHERED (14) is at index 5, which gives {BUBBLE_WITHERED,
     * BUBBLE_TYPE_FRAME} = {38, 1} here and {BUBBLE_WITHERED_SELECT, BUBBLE_TYPE_FRAME} = {28, 1}
     * in CROPS_BUBBLE_UI. STATE_WITHHEARD_INPROGRESS, at index 3, maps to BUBBLE_HARVEST.
     */
    short[][] CROPS_BUBBLE_AUTO = new short[][]     
        {
         {BUBBLE_PLANT,             BUBBLE_TYPE_FRAME},
         {BUBBLE_PLANT_LOADING,     BUBBLE_TYPE_ANIMATION},
         {BUBBLE_INVALID,           BUBBLE_TYPE_INVALID},
         {BUBBLE_HARVEST,           BUBBLE_TYPE_FRAME},
         {BUBBLE_HARVEST_LOADING,   BUBBLE_TYPE_ANIMATION},
         {BUBBLE_WITHERED,          BUBBLE_TYPE_FRAME},
         {BUBBLE_RESTORE_LOADING,   BUBBLE_TYPE_ANIMATION}, // RESTORE
         {BUBBLE_CLEANUP_LOADING,   BUBBLE_TYPE_ANIMATION} //CLEAN UP
        };
    
    /**
     * STATE_HARVEST_INPROGRESS (index 2) is the only crop state that has a bubble here,
     * BUBBLE_HARVEST_SPEEDUP, but none in CROPS_BUBBLE_AUTO.
     */
    short[][] CROPS_BUBBLE_UI = new short[][]    
        {
          {BUBBLE_PLANT_SELECT,      BUBBLE_TYPE_FRAME},
          {BUBBLE_INVALID,           BUBBLE_TYPE_INVALID},
          {BUBBLE_HARVEST_SPEEDUP,   BUBBLE_TYPE_FRAME},
          {BUBBLE_INVALID,           BUBBLE_TYPE_INVALID},
          {BUBBLE_INVALID,           BUBBLE_TYPE_INVALID},
          {BUBBLE_WITHERED_SELECT,   BUBBLE_TYPE_FRAME},//WITHEARED
          {BUBBLE_INVALID,           BUBBLE_TYPE_INVALID},
          {BUBBLE_INVALID,           BUBBLE_TYPE_INVALID}
          
         };
    
    /**
     * Trees and animals use the same three states and identical tables, held in separate arrays.
     * Row 0 has a bubble only in the UI table, and rows 1 and 2 have one only in the AUTO table.
     */
    byte[] TREES_STATES  = new byte[]   
        {
            STATE_COLLECTION_INPROGRESS,
            STATE_COLLECTION,
            STATE_COLLECTION_CONSUME_LOADING
         };
    
    short[][] TREES_BUBBLE_AUTO = new short[][]   
        {
     
         {BUBBLE_INVALID,           BUBBLE_TYPE_INVALID},
         {BUBBLE_COLLECT,           BUBBLE_TYPE_ANIMATION},
         {BUBBLE_COLLECT_LOADING,   BUBBLE_TYPE_ANIMATION}
         
        };
    
    short[][] TREES_BUBBLE_UI = new short[][]   
        {
            {BUBBLE_COLLECT_INFO,      BUBBLE_TYPE_FRAME},
            {BUBBLE_INVALID,           BUBBLE_TYPE_INVALID},
            {BUBBLE_INVALID,           BUBBLE_TYPE_INVALID}
            
        };
    
    byte[] ANIMALS_STATES  = new byte[]     
        {
            STATE_COLLECTION_INPROGRESS,
            STATE_COLLECTION,
            STATE_COLLECTION_CONSUME_LOADING
         };
    
    short[][] ANIMALS_BUBBLE_AUTO = new short[][]    
        {
     
         {BUBBLE_INVALID,           BUBBLE_TYPE_INVALID},
         {BUBBLE_COLLECT,           BUBBLE_TYPE_ANIMATION},
         {BUBBLE_COLLECT_LOADING,   BUBBLE_TYPE_ANIMATION}
         
        };
    
    short[][] ANIMALS_BUBBLE_UI = new short[][]    
        {
            {BUBBLE_COLLECT_INFO,      BUBBLE_TYPE_FRAME},
            {BUBBLE_INVALID,           BUBBLE_TYPE_INVALID},
            {BUBBLE_INVALID,           BUBBLE_TYPE_INVALID}
            
        };
    
    /**
     * Decor objects have a single state, STATE_PLACED, with no bubble in DECORS_BUBBLE_AUTO and
     * BUBBLE_DECOR_INFO (193) in DECORS_BUBBLE_UI.
     */
    byte[] DECORS_STATES  = new byte[]    
        {
            STATE_PLACED
         };
    
    short[][] DECORS_BUBBLE_AUTO = new short[][]  
        {
         {BUBBLE_INVALID,           BUBBLE_TYPE_INVALID}
         
        };
    
    /**
     * As with every table here, the field fixes only the array reference. Its elements can still
     * be assigned, and any such change is seen by every user of the interface.
     */
    short[][] DECORS_BUBBLE_UI = new short[][]  
        {
            {BUBBLE_DECOR_INFO,        BUBBLE_TYPE_FRAME}
            
        };
    

    /**
     * Door direction has a setter only, while the special bubble animation, start time, draw
     * position, visibility and entity item index each have a setter and a getter.
     */
    public abstract int getEntityItemIndex();
    public abstract void setEntityItemIndex(int entityItemIndex);
    public abstract void setDrawX(int x);
    public abstract void setDrawY(int y);
    public abstract int getDrawX();
    public abstract int getDrawY();
    public abstract void setDoorDirection(byte direction);
    public abstract void setSpecialBubbleAnimation(XCubeAnimation specialBubbleAnimation);
    public abstract XCubeAnimation getSpecialBubbleAnimation();
    public abstract void setStartTime(long startTime);
    public abstract long getStartTime();
    public abstract boolean isVisible();
    public abstract void setVisible(boolean isVisible);
}

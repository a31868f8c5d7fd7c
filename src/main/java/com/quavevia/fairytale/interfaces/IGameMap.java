package com.quavevia.fairytale.interfaces;

/**
 * IGame Map contains all the assets and value related to the grid.
 * 
 */

public interface IGameMap {

    /**
     * The grid overlay frames run 1 to 6; the grass frames below reuse 1 and 2, so a frame id only
     * means something within its own sprite set.
     */
    byte FRAME_INVALID_EMPTY_GRID = 1;
    byte FRAME_INVALID_FILL_GRID = 2;
    byte FRAME_VALID_EMPTY_GRID = 3;
    byte FRAME_VALID_FILL_GRID = 4;
    byte FRAME_GRAY_FILLED = 5;
    byte FRAME_GRAY_EMPTY = 6;
    byte FRAME_NONPLAYABLE_GRASS = 1;
    byte FRAME_PLAYABLE_GRASS = 2;
    byte FRAME_NONPLAYABLE_GRASS_PATCH = 1;

    /**
     * Grid cell markers are negative so they can never collide with object ids stored in the same
     * cells.
     */
    byte GRID_EMPTY       = -1;
    byte GRID_NONPLAYABLE = -3;
    byte GRID_WALKABLE    = -2;
    
    /**
     * The default side length of the map grid.
     */
    byte MAP_SIZE               = 50;
    
    /**
     * 
     * A block is squarish area with 5 tiles on each side.
     * 
     * 
     */
    byte TILE_BLOCK_SIZE        = 5;
    
    
    
    /**
     * The horizontal separation of the grid from the left side of the screen.
     */
    int HOFFSET                 = 0;

    /**
     * The vertical separation of the grid from the top side of the screen.
     */
    int VOFFSET                 = 170;

    /**
     * The constants that defines a playable map.
     */
    byte MAP_PLAYABLE           = 0;

    /**
     * The constants that defines an expansion map.
     */
    byte MAP_EXPANSION          = -1;
    
    /**
     * These are indices into a per-row visible-map record: row, start column, end column, column
     * count.
     */
    byte VISIBLE_MAP_ROW_IDX            = 0;
    byte VISIBLE_MAP_START_COL_IDX      = 1;
    byte VISIBLE_MAP_END_COL_IDX        = 2;
    byte VISIBLE_MAP_COL_LENGTH         = 3;
    
    /**
     * The size of a grid tile in pixel.
     */
    byte TILE_WIDTH              = 52;
    /**
     * At 52 by 28 pixels, a tile is almost twice as wide as it is tall.
     */
    byte TILE_HEIGHT             = 28;
    /**
     * The default expansion block in the map. This value is for setting constraints on the size of the
     * map.
     */
    byte DEFAULT_EXPANSION_CONSTANT = 20;
    
    /**
     * The expansion sizes are in tiles. DEFAULT_EXPANSION_CONSTANT of 20 is two
     * EXPANSION_BLOCK_SIZE blocks of 10, or four blocks of 5.
     */
    byte EXPANSION_BLOCK_SIZE   = 10;
    
    byte L_EXPANSION_BLOCK_SIZE = 5;

    byte CATEGORY_ROW           = 0;
    byte CATEGORY_COL           = 1;

    
    byte TYPE_BOTTOM_TO_TOP     = 1;
    byte TYPE_TOP_TO_BOTTOM     = 0;
    
}

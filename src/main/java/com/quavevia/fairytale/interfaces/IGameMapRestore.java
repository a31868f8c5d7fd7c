package com.quavevia.fairytale.interfaces;

/**
 * 
 * All info related keys names are described here.
 * 
 */
public interface IGameMapRestore {
    // MAP RESTORE
    String STR_MAP_CURRENT_EXPANDED_BLOCK   = "currentExpandedBlocks";
    /**
     * These are the keys under which map expansion progress is saved and restored.
     */
    String STR_MAP_CURRENT_DEEP_POINT       = "currentMapExpansionDeepPoint";

}

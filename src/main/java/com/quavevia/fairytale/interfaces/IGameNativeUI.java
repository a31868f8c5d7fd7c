/*
 * Groups byte and int codes for source, type and tab selection with fixed user-facing warning
 * texts and small limits, all as compile-time constants.
 */
package com.quavevia.fairytale.interfaces;

public interface IGameNativeUI {
    int MEGA_BITES = 1024 * 1024;
    int HD_MEMORY_CUTTOFF   = 60;
    int LD_MEMORY_CUTTOFF   = 40;
    // SOURCE
    byte NOT_SUPPORTING = 1;
    /**
     * Source codes start at 2 and type codes at 1, so the same medium gets different numbers in
     * the two groups (SDCARD is 2, TYPE_SDCARD is 1) and the groups must not be mixed.
     */
    byte SDCARD = 2;
    byte NETOWRK = 3;
    byte SERVER = 4;

    // TYPE
    byte TYPE_SDCARD = 1;
    byte TYPE_NETWORK = 2;
    byte TYPE_SERVER = 3;
    
    // TABS
    byte NONE = -1;
    byte SYNCING            = 5;
    byte FORCE_GAME_UPDATE  = 6;
    byte GAME_UPDATE        = 7;
    byte VERSION_INFO       = 8;
    
    
    String STR_WARNING_MAX_REACHED = "Character limit reached.";
    String STR_WARNING_PROPER_NAME = "Please Enter Proper Name.";
    String STR_WARNING_CANT_BE_EMPTY = "City name cannot be blank.";
    byte MAX_NAME_LENGTH = 10;
    byte BATTERY_CUTOFF = 10;
    String STR_MANDOTARY = "Mandatory Fields(*) cannot be left blank.";
    String STR_EMAIL = "Please Enter Proper Email Address.";
    String STR_PHONE = "Please Enter Proper Phone Number.";
}

/*
 * Names the game's audio files and indexes into those names. Each int constant is the position of
 * its name in one of three arrays: MUSIC_ into AUDIO_FILES_MUSIC, SOUND_ into AUDIO_FILES_SOUND,
 * and SOUND_AVATAR_ into AUDIO_FILES_AVATAR.
 */
package com.quavevia.fairytale.interfaces;

public interface IGameAudio {

	// Music constants
	public static final int MUSIC_BACKGROUND = 0;
	/**
	 * Index 1 of AUDIO_FILES_MUSIC is "bg_effects", so this constant selects that name.
	 */
	public static final int MUSIC_BIRD_BACKGROUND = 1;
	public static final int SOUND_XP = 0;
	public static final int SOUND_ENERGY_DECREASE = 1;
	public static final int SOUND_ENERGY_REFILL = 2;
	public static final int SOUND_NO_ENERGY = 3;
	public static final int SOUND_GOODS_SUPPLY = 4;
	public static final int SOUND_COINS_COLLECTION = 5;
	public static final int SOUND_POPULATION_LIMIT = 6;
	public static final int SOUND_CLICK = 7;
	public static final int SOUND_NEW_LEVEL = 8;
	public static final int SOUND_CONSTRUCT = 9;
	public static final int SOUND_COLLECT_BUILDING = 10;
	public static final int SOUND_COLLECT_TREE = 11;
	public static final int SOUND_COLLECT_REDEEMED =12;
	public static final int SOUND_HARVAST = 13;
	public static final int SOUND_PLANT = 14;
	
	/**
	 * Avatar indexes restart at 0 and overlap the SOUND_ values: SOUND_AVATAR_BOY_HEY and SOUND_XP
	 * are both 0. The array used decides whether index 0 means Boy_Hey or XP_Collect.
	 */
	public static final int SOUND_AVATAR_MOTHER_GREETINGS = 3;
	public static final int SOUND_AVATAR_BOY_HEY = 0;
	public static final int SOUND_AVATAR_BOY_HOWDY = 1;
	public static final int SOUND_AVATAR_DAD_HELLO_THERE = 2;
	
	public static final int SOUND_AVATAR_MOTHER_HMM = 4;
	public static final int SOUND_AVATAR_YOUNG_GIRL_GIGGLE = 5;
	public static final int SOUND_AVATAR_YOUNG_GIRL_HELLO = 6;
	
	public static final String[] AUDIO_FILES_MUSIC = { "bg_music",
			"bg_effects" };
	/**
	 * The 15 names line up with SOUND_XP (0) through SOUND_PLANT (14). Inserting a name anywhere
	 * but the end shifts every later index away from its constant.
	 */
	public static final String[] AUDIO_FILES_SOUND = { "XP_Collect",
			"Energy_Decrease", "Energy_Refilled", "No_Energy",
			"Goods_Supply", "Coins_Collection", "Population_Limit", "Click",
			"New_Level", "Building_Construction_Complete", "Collect_from_house_business", "Collection_from_Tree",  "Collection_Redeemed", "Harvest_Plant", "Plant_Crop" };
	
	public static final String[] AUDIO_FILES_AVATAR = { "Boy_Hey",
			"Boy_Howdy",  "Hello_There", "Mother_Greetings", "Mother_Hmm",
		  "Young_Girl_Giggle", "Young_Girl_Hello" };

}

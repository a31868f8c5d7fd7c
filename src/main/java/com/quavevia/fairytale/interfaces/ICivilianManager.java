/*
 * Asset path names of nine civilian characters under the characters folder, so an index from 0 to
 * 8 selects one.
 */
package com.quavevia.fairytale.interfaces;

/**
 * <code>{@link ICivilianManager}</code> contains the civilianmanager properties
 * 
 */
public interface ICivilianManager {

	public static final String[] civilianStrings = { "characters/dwarf_boy",
			"characters/pink_girl", "characters/dwarf_dad",
			"characters/dwarf_mom", "characters/dwarf_old_man",
			"characters/fairy_aqua_blue",
			"characters/fairy_god_mother", "characters/blue_girl", "characters/fairy_pink" };

}

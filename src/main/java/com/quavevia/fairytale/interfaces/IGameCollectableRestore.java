/*
 * Key names for a collectable record: its code, plus an items list whose entries carry an item
 * code and an item count.
 */
package com.quavevia.fairytale.interfaces;

public interface IGameCollectableRestore {
	public static final String STR_COLLECTABLE = "collectable";
	public static final String STR_COLLECTABLE_CODE = "code";
	public static final String STR_COLLECTABLE_ITEMS = "items";
	public static final String STR_COLLECTABLE_ITEM_CODE = "itemCode";
	public static final String STR_COLLECTABLE_ITEM_COUNT = "itemCount";
	
}

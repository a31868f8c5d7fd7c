/*
 * Declares string keys for one placed grid object: its row and column, item code, flip, timer,
 * previous crop code, percentage increment, group code and a state-handler loop index, plus a
 * separate set of door keys for a point, row and column, direction and connector row and column.
 */
package com.quavevia.fairytale.interfaces;

public interface IGameSessionRestore {
	/**
	 * This is a compile-time constant, so classes that read it keep the inlined value until they
	 * are recompiled themselves.
	 */
	public static final boolean DEBUG=true;
	
	public static final String STR_GS_OBJECT_ROW="row";
	public static final String STR_GS_OBJECT_COL="col";
	public static final String STR_GS_OBJECT_ENTITY_ITEM_CODE="entityItemCode";
	public static final String STR_GS_OBJECT_FLIP="flip";
	public static final String STR_GS_OBJECT_TIMER="timer";
	public static final String STR_GS_OBJECT_PREVIOUS_CROP_ENTITY_CODE="previousCropEntityCode";
	public static final String STR_GS_OBJECT_PERCENTAGE_INCREMENT="percentageIncrement";
	public static final String STR_GS_OBJECT_GROUP_CODE="entityGroupCode";
	public static final String STR_GS_OBJECT_STATE_HANDLER_LOOP_INDEX="stateHandlerLoopIndex";
	// Door connection specific values
	public static final String STR_GS_OBJECT_DOOR_POINT="doorPoint";
	public static final String STR_GS_OBJECT_DOOR_ROW="doorRow";
	public static final String STR_GS_OBJECT_DOOR_COL="doorCol";
	public static final String STR_GS_OBJECT_DOOR_DIRECTION="doorDirection";
	public static final String STR_GS_OBJECT_DOOR_CONNECTOR_ROW="doorConnectorRow";
	public static final String STR_GS_OBJECT_DOOR_CONNECTOR_COL="doorConnectorCol";
	
}

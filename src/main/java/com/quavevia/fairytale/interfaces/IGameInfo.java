/*
 * Names the keys and fixed values used to read game info data. Sections cover currency, image
 * versions, entity groups, entities and their levels, collectables, expansions, player levels,
 * in-app purchases, quests and hint loops. Many keys repeat the same string across sections. Eight
 * constants equal "code", seven equal "label", and four each equal "cost" and "level_id". A key's
 * meaning therefore depends on which object it is read from, and constants with equal strings are
 * interchangeable.
 */
package com.quavevia.fairytale.interfaces;

public interface IGameInfo {

	/**
	 * Currency codes 0 and 1 pair with the words "coins" and "gems". Cash is shown as gems,
	 * matching the gems wording in IGameAlert's messages.
	 */
	public static final byte CURRENCY_TYPE_COINS = 0x0;
	public static final byte CURRENCY_TYPE_CASH = 0x1;
	public static final String STR_CURRENCY_COINS = "coins";
	public static final String STR_CURRENCY_CASH = "gems";
	public static final String STR_GI_IMAGEVERSION = "imageVersions";
	public static final String STR_GI_IMAGE_VERSION = "version";
	public static final String STR_GI_A_HD = "aUrl";
	public static final String STR_GI_A_LD = "aldUrl";

	// -------------------------------------------
	// Entity Group Related
	public static final String STR_GI_ENTITY_GROUP = "entityGroups";

	public static final String STR_GI_GROUP_CODE = "code";
	public static final String STR_GI_GROUP_LABEL = "label";

	// -------------------------------------------
	// Entity Related
	public static final String STR_GI_ENTITY_OBJECTS = "entities";

	/**
	 * Both this and STR_GI_ENTITY_OBJECT_LEVELS equal "levels".
	 */
	public static final String STR_GI_ENTITY_LEVEL = "levels";
	public static final String STR_GI_ENTITY_CODE = "code";
	public static final String STR_GI_ENTITY_LABEL = "label";
	public static final String STR_GI_ENTITY_SOUND = "sound";
	public static final String STR_GI_ENTITY_SPECIAL_AVATAR = "specialCharacter";
	public static final String STR_GI_ENTITY_STATUS = "status";
	public static final String STR_GI_TYPE_RAMDOM = "random";
	public static final String STR_GI_ENTITY_POPULATION = "population";
	public static final String STR_GI_ENTITY_GRID_WIDTH = "width";
	public static final String STR_GI_ENTITY_GRID_HEIGHT = "height";
	/**
	 * "level_id" is shared with STR_GI_ENTITY_COST_LEVEL, STR_GI_ENTITY_OBJECT_LEVEL and
	 * STR_GI_QUEST_LEVEL_ID.
	 */
	public static final String STR_GI_ENTITY_LEVELID = "level_id";
	public static final String STR_GI_ENTITY_ADDS_POPULATION = "addsPopulation";
	public static final String STR_GI_ENTITY_DECOR_RANGE = "decorRange";
	public static final String STR_GI_ENTITY_RANGE = "range";
	public static final String STR_GI_ENTITY_COST = "cost";
	public static final String STR_GI_ENTITY_COST_LEVEL = "level_id";
	public static final String STR_GI_ENTITY_SPOIL_TIME = "spoilTime";
	public static final String STR_GI_ENTITY_WITHHEARD_COST_TYPE = "witheredCostType";
	public static final String STR_GI_ENTITY_PERC_INCREMENT = "percentageIncrement";
	public static final String STR_GI_ENTITY_WITHHEARD_COST = "witheredCost";
	public static final String STR_GI_ENTITY_UNLOCK_DAILY = "unlockwithdailybonus";

	// -------------------------------------------
	// Entity Level Related
	public static final String STR_GI_ENTITY_OBJECT_LEVELS = "levels";
	public static final String STR_GI_ENTITY_OBJECT_LEVEL = "level_id";
	public static final String STR_GI_ENTITY_OBJECT_MAX_COUNT = "count";

	// -------------------------------------------
	// Collectable Related

	public static final String STR_GI_COLLECTABLES = "collections";

	public static final String STR_GI_COLLECTABLE_ID = "id";
	public static final String STR_GI_COLLECTABLE_LABEL = "label";
	public static final String STR_GI_COLLECTABLE_COST = "cost";
	public static final String STR_GI_COLLECTABLE_RANGE_FROM = "rangeFrom";
	public static final String STR_GI_COLLECTABLE_RANGE_TO = "rangeTo";
	public static final String STR_GI_COLLECTABLE_COLLECT_ITEM = "collectionItems";
	public static final String STR_GI_COLLECTABLE_COLLECT_CODE = "code";
	public static final String STR_GI_COLLECTABLE_COLLECT_LABEL = "label";
	public static final String STR_GI_COLLECTABLE_SOURCE_OBJECT = "collectFrom";
	public static final String STR_GI_COLLECTABLE_SOURCE_CODE = "code";

	// ---------------------------------
	// Expansion Related
	public static final String STR_EXPANSION_COST = "cost";
	public static final String STR_EXPANSION_ID = "blockId";

	public static final String EXCEPTION_OBJECT_CROP = "o4";

	// --------------------------------------------
	// Level Related

	public static final String STR_GI_LEVEL_ENERGY_SLOT = "energySlots";
	public static final String STR_GI_LEVEL_ENERGY_TIME = "energyTime";
	public static final String STR_GI_LEVEL_ID = "id";
	public static final String STR_GI_LEVEL_INCOME = "income";
	public static final String STR_GI_LEVEL_POINTS = "points";

	// --------------------------------------------
	// InApp Purchases Related

	public static final String STR_GI_PURCHASE_CODE = "code";
	public static final String STR_GI_PURCHASE_LABEL = "label";
	/**
	 * Purchases use "purchaseCost" rather than the plain "cost" key used for entities,
	 * collectables, expansions and quests.
	 */
	public static final String STR_GI_PURCHASES_COST = "purchaseCost";
	public static final String STR_GI_PURCHASE_QUANTITY = "quantity";
	public static final String STR_GI_PURCHASE_BEST_VALUE = "bestValue";
	public static final String STR_GI_PURCHASE_COST_TYPE = "costType";
	public static final String STR_GI_PURCHASE_TEXT = "text";
	public static final String STR_GI_PURCHASE_STATUS = "status";
	public static final String STR_GI_PURCHASE_IDENTIFIER = "identifier";

	// ------------------------------------
	// Quest Related Tags

	public static final String STR_GI_QUEST_LEVEL_ID = "level_id";
	public static final String STR_GI_QUEST_PARENT_CODE = "parentCode";
	public static final String STR_GI_QUEST_CODE = "code";
	public static final String STR_GI_QUEST_INCOME = "income";
	public static final String STR_GI_QUEST_TASK_COUNT = "count";
	public static final String STR_GI_QUEST_TASK_LABEL = "label";
	/**
	 * Quest tasks sit under "entities", the same key as STR_GI_ENTITY_OBJECTS, so which list is
	 * read depends on the object holding the key.
	 */
	public static final String STR_GI_QUEST_TASKS = "entities";
	public static final String STR_GI_QUEST_REWARD_DESCRIPTION = "reward_description";
	public static final String STR_GI_QUEST_DESCRIPTION = "description";
	public static final String STR_GI_QUEST_STATUS = "status";
	public static final String STR_GI_QUEST_MAX_LEVEL = "max_level";
	/**
	 * "description" is shared by quests, quest tasks and hint loops.
	 */
	public static final String STR_GI_QUEST_TASK_DESCRIPTION = "description";
	public static final String STR_GI_QUEST_TASK_OBJ_CODE = "catCode";
	public static final String STR_GI_QUEST_TASK_ACTION_TYPE = "actionType";
	public static final String STR_GI_QUEST_TASK_CODE = "code";
	public static final String STR_GI_QUEST_COST = "cost";
	public static final String STR_GI_QUEST_LABEL = "label";

	// ------------------------------------------------
	// Hint Loop Related Tags

	public static final String STR_GI_HINT_LOOP_CODE = "code";
	public static final String STR_GI_HINT_LOOP_TYPE = "hintType";
	public static final String STR_GI_HINT_LOOP_DESCRIPTION = "description";

}

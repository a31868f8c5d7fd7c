/*
 * Declares the fixed string keys under which group and object info is written and read back. Each
 * field is an implicitly public static final String, so every class that uses the interface shares
 * one spelling of each key. Group keys carry a "group" prefix in their text, while object keys are
 * bare words such as "label" and "code". Changing a value changes the key wherever the constant is
 * used, so data already stored under the old text would no longer match it.
 */
package com.quavevia.fairytale.interfaces;

/**
 * 
 * All info related keys names are described here.
 * 
 */
public interface IGameInfoRestore {
    // GROUP
    String STR_GIR_GROUP_LABEL              = "groupLabel";
    String STR_GIR_GROUP_CODE               = "groupCode";

    // OBJECT, SAME NAME FOR FEW INFO IS USED FOR DATA RETRIVAL
    String STR_GIR_OBJECT_LABEL             = "label";
    String STR_GIR_OBJECT_CODE              = "code";
    String STR_GIR_OBJECT_LEVELID           = "levelId";
    /**
     * The key text is plural ("collectables") although the constant name is singular, so refer to
     * the constant rather than retyping the key.
     */
    String STR_GIR_OBJECT_COLLECTABLE       = "collectables";
    String STR_GIR_OBJECT_POPULATION        = "population";
    String STR_GIR_OBJECT_ADDS_POPULATION   = "addsPopulation";
    String STR_GIR_OBJECT_STATUS            = "status";
    String STR_GIR_OBJECT_SPOIL_TIME        = "spoilTime";
    String STR_GIR_OBJECT_WITHERED_COST     = "witheredCost";
    String STR_GIR_OBJECT_WITHERED_COST_TYPE = "witheredCostType";
    String STR_GIR_OBJECT_GRID_HEIGHT       = "gridHeight";
    String STR_GIR_OBJECT_GRID_WIDTH        = "gridWidth";
    String STR_GIR_OBJECT_AVATAR_SPRITE     = "avatarSprite";
    String STR_GIR_OBJECT_SPRITE_HEIGHT     = "spriteHeight";
    String STR_GIR_OBJECT_SPRITE_WIDTH      = "spriteWidth";
    /**
     * The value is "objectSprites", which differs from the constant name.
     */
    String STR_GIR_OBJECT_OBJECT_SPRITE     = "objectSprites";
    String STR_GIR_OBJECT_OBJECT_LEVEL_ARRAY = "objectLevelArray";
    String STR_GIR_OBJECT_OBJECT_COST_ARRAY = "objectCostArray";
    String STR_GIR_OBJECT_COST_INDEX        = "objectCostIndex";
    String STR_GIR_OBJECT_LEVEL_INDEX       = "objectLevelIndex";
    String STR_GIR_OBJECT_IS_DAILY_REWARD   = "isDailyReward";
    String STR_GIR_OBJECT_DAILY_REWARD_MAX_INSTANCE_COUNT  = "dailyRewardMaxInstanceCount";
    String STR_GIR_OBJECT_CURRENT_INSTANCE_COUNT  = "currentInstanceCount";
    String STR_GIR_OBJECT_PERCENTAGE_INCREMENT  = "percentageIncrement";
    String STR_GIR_OBJECT_COLLECTION_COUNT  = "collectionCount";
    /**
     * The stored key is "forceUnlockLevel", not the shorter name the constant suggests.
     */
    String STR_GIR_OBJECT_FORCE_LEVEL       = "forceUnlockLevel";
    String STR_GIR_OBJECT_INVENTORY_COUNT   = "inventoryCount";
    String STR_GIR_OBJECT_IS_MEMBER         = "isMember";
    String STR_GIR_OBJECT_IS_NEW            = "isNew";
    String STR_GIR_OBJECT_IS_FEATURED       = "isFeatured";
    String STR_GIR_OBJECT_IS_SALES          = "isSales";
    
    String STR_GIR_OBJECT_DECOR_RANGE   = "decorRange";
    
}

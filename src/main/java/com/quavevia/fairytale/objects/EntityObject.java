/*
 * Holds one placeable game object's fixed data (codes, labels, grid size, flags, sprites) together
 * with its changing progress state, and answers questions about its cost, income, locks and
 * placement. Every economy getter reads a flat int table from objectCostArray[objectCostIndex],
 * and every placement-limit check reads objectLevelArray[objectLevelIndex], so these two indices
 * decide what all other queries return. The level-up methods move those indices forward one entry
 * at a time. The instance-count methods enforce the per-level or daily-reward placement cap, and
 * getCollectables hands out the attached Collectables once enough collections have been counted.
 * Sprite width and height are worked out once in the constructor from the second sprite.
 */
package com.quavevia.fairytale.objects;

import com.quavevia.fairytale.interfaces.IEntityObject;
import com.quavevia.util.anim.XCubeSprite;

public class EntityObject implements IEntityObject{

	/**
	 * Reward returned by getCollectables once collectionCount reaches its range x value; null
	 * means this object has none.
	 */
	private Collectables collectables;
	private int collectionCount;
	/**
	 * Number of placed instances, checked against the per-level or daily-reward cap before each
	 * increment.
	 */
	private int currentInstanceCount;
	/**
	 * Cap used instead of the level table whenever isDailyReward is true.
	 */
	private int dailyRewardMaxInstanceCount;
	private int inventoryCount;
	private boolean isDailyReward;
	/**
	 * Selects the ObjectCosts entry that every economy getter reads; it starts at 0 and changes
	 * only through setObjectCostIndex or updateObjectCostIndexOnLevelUp.
	 */
	private int objectCostIndex;
	/**
	 * Selects the ObjectLevels entry used for the max count and next unlock level.
	 */
	private int objectLevelIndex;
	private byte splCharSoundIdx;
	private int unlockLevel;
	/**
	 * -1 means no forced unlock is pending; updateOnForceUnlock sets it and isObjectLockedByLevel
	 * clears it back to -1 when that level is reached.
	 */
	private int forceUnlockLevel = -1;
	private String groupCode;
	private String groupLabel;
	private String label;
	private String code;
	private boolean status;
	private byte levelId;
	private byte gridHeight;
	private byte gridWidth;
	private int population;
	private int addsPopulation;
	private byte decorRange;
	private byte percentageIncrement;
	private int spoilTime;
	private int witheredCost;
	private byte witheredCostType;
	private ObjectCosts[] objectCostArray;
	private ObjectLevels[] objectLevelArray;
	private boolean isNew;
	private boolean isFeatured;
	private boolean isSale;
	private boolean isMember;
	private XCubeSprite[] objectSprites;
	private XCubeSprite avatarSprite;
	/**
	 * Derived once in the constructor from objectSprites[1]; setAvatarSprite does not change it.
	 */
	private int spriteHeight;
	private int spriteWidth;

	/**
	 * This is the main object class. Which contains all the information related to an object instance.
	 * The information might vary on different levels.
	 */
	public EntityObject(String groupCode, String groupLabel, String label, String code, boolean status,
			byte levelId, byte gridHeight, byte gridWidth, int population,
			int addsPopulation, byte decorRange, byte percentageIncrement, int spoilTime,
			int witheredCost, byte witheredCostType, ObjectCosts[] objectCostArray,
			ObjectLevels[] objectLevelArray, boolean isNew, boolean isFeatured,
			boolean isSale,boolean isMember, boolean isDailyReward, byte splCharSoundIdx ,
			XCubeSprite[] objectSprites, XCubeSprite avatarSprite) {
		this.groupCode = groupCode;
		this.groupLabel = groupLabel;
		this.label = label;
		this.code = code;
		this.status = status;
		this.levelId = levelId;
		this.gridHeight = gridHeight;
		this.gridWidth = gridWidth;
		this.population = population;
		this.addsPopulation= addsPopulation;
		this.decorRange = decorRange;
		this.percentageIncrement = percentageIncrement;
		this.spoilTime = spoilTime;
		this.witheredCost = witheredCost;
		this.witheredCostType = witheredCostType;
		this.objectCostArray = objectCostArray;
		this.objectLevelArray = objectLevelArray;
		this.isNew = isNew;
		this.isFeatured = isFeatured;
		this.isSale = isSale;
		this.isMember = isMember;
		setDailyReward(isDailyReward);
		setSplCharSoundIdx(splCharSoundIdx);
		// objectSprites must be assigned before the two size lines below, because getObjectSprite
		// reads this field, and it needs at least two entries, with index 1 holding the object
		// sprite.
		this.objectSprites = objectSprites;
		this.avatarSprite = avatarSprite;
		// The frame list length itself, not a smaller frame index, is passed to the decoder's
		// frame-size calls, so the stored size is whatever the decoder reports for that value.
		spriteHeight = getObjectSprite().getDecoder().getFrameHeight(getObjectSprite().getDecoder().getFrameList().length);
		spriteWidth = getObjectSprite().getDecoder().getFrameWidth(getObjectSprite().getDecoder().getFrameList().length);
	}

	public String getGroupCode() {
		return groupCode;
	}

	public void setGroupCode(String groupCode) {
		this.groupCode = groupCode;
	}

	public String getGroupLabel() {
		return groupLabel;
	}

	public void setGroupLabel(String groupLabel) {
		this.groupLabel = groupLabel;
	}

	public String getLabel() {
		return label;
	}

	public String getCode() {
		return code;
	}

	public boolean isStatus() {
		return status;
	}

	public byte getLevelId() {
		return levelId;
	}

	public byte getGridHeight() {
		return gridHeight;
	}

	public byte getGridWidth() {
		return gridWidth;
	}
	
	public int getSpriteWidth() {
		return spriteWidth;
	}

	public int getSpriteHeight() {
		return spriteHeight;
	}
	
	public int getPopulation() {
		return population;
	}

	public byte getDecorRange() {
		return decorRange;
	}

	public byte getPercentageIncrement() {
		return percentageIncrement;
	}
	
	public int getSpoilTime() {
		return spoilTime;
	}

	public int getAddPopulation() {
		return addsPopulation;
	}
	
	public int getWitheredCost() {
		return witheredCost;
	}

	public byte getWithheredCostType() {
		return witheredCostType;
	}
	
	public XCubeSprite getObjectIcon() {
		// Index 0 is the icon and index 1 the object sprite, matching the constructor's size
		// lookup.
		return objectSprites[0];
	}
	
	public XCubeSprite getObjectSprite() {
		return objectSprites[1];
	}
	
	public ObjectCosts[] getCostArray() {
		return objectCostArray;
	}
	
	public ObjectLevels[] getLevelArray()
	{
		return objectLevelArray;
	} 
	
	public boolean isUnlockOnCash()
	{
		// Absolute values are compared, so sign is ignored and a tie returns false; for example
		// unlock cash 0 with coins 500 gives false, while cash -20 with coins 10 gives true.
		return (Math.abs(getUnlock_Cash()) > Math.abs(getUnlock_Coins())) ?true : false;
	}
	
	public boolean isCostOnCash()
	{
		// Same rule for the purchase row: cash wins only when its magnitude is strictly larger
		// than the coin price.
		return (Math.abs(getCost_Cash()) > Math.abs(getCost_Coins())) ?true : false;
	}
	
	public boolean isRecurringIncomeOnCoins()
	{
		// Compares coins against goods, while isRecurringIncomeOnCash compares cash against coins,
		// so both can be true at once, e.g. goods 0, coins 5, cash 10.
		return (Math.abs(getRecurring_Income_Coins()) > Math.abs(getRecurring_Income_Goods())) ?true : false;
	}
	
	public boolean isSpeedOnCash()
	{
		return (Math.abs(getCheat_Cash()) > Math.abs(getCheat_Coins())) ?true : false;
	}
	
	public boolean isResaleOnCash()
	{
		return (Math.abs(getResale_Cash()) > Math.abs(getResale_Coins())) ?true : false;
	}

	public boolean isRecurringIncomeOnCash()
	{
		return (Math.abs(getRecurring_Income_Cash()) > Math.abs(getRecurring_Income_Coins())) ?true : false;
	}

	public boolean isRecurringIncomeOnGoods()
	{
		// True for any nonzero goods income, whatever the other columns hold.
		return (Math.abs(getRecurring_Income_Goods()) > 0 ) ?true : false;		
	}
	
	public boolean isWitheredOnCash()
	{
		// Only type 1 counts as cash; every other value returns false.
		return(witheredCostType == 1) ?true: false;
	}
	
	//###############################################################################
	//############# Begin: Functions related to getting GAME_PARAMETER ##############
	//###############################################################################	

	public int getCost_Coins()
	{
		// Reads the entry chosen by objectCostIndex, so every getter in this group changes its
		// result when that index moves.
		int[] cost = objectCostArray[objectCostIndex].getCost();
		// Each getter reads row r, column c of a flattened table at index r *
		// GAME_PARAMETER.length + c; here row 0, column 2. For example, if GAME_PARAMETER had 8
		// entries, getResale_Coins would read 3 * 8 + 2 = 26.
		return cost[(GAME_PARAMETER.length * 0) + 2];
	}
	
	public int getCost_Cash()
	{
		int[] cost = objectCostArray[objectCostIndex].getCost();
		// Column numbers are used the same way in every row: Cash getters read column 1, Coins 2,
		// Energy 3, Goods 4, Xp and Point 0, Collect 5 and Construct 6.
		return cost[(GAME_PARAMETER.length * 0) + 1];
	}

	public int getCost_Energy()
	{
		int[] cost = objectCostArray[objectCostIndex].getCost();
		return cost[(GAME_PARAMETER.length * 0) + 3];
	}

	public int getCost_Point()
	{
		int[] cost = objectCostArray[objectCostIndex].getCost();
		return cost[(GAME_PARAMETER.length * 0) + 0];
	}
	
	public int getIncome_Xp()
	{
		int[] cost = objectCostArray[objectCostIndex].getCost();
		// Row 2; only its columns 0 and 4 are read by this class.
		return cost[(GAME_PARAMETER.length * 2) + 0];
	}

	public int getIncome_Goods()
	{
		int[] cost = objectCostArray[objectCostIndex].getCost();
		return cost[(GAME_PARAMETER.length * 2) + 4];
	}

	public int getCheat_Coins()
	{
		int[] cost = objectCostArray[objectCostIndex].getCost();
		// Row 1 holds the cheat values read by the getCheat methods, including columns 5 and 6.
		return cost[(GAME_PARAMETER.length * 1) + 2];
	}
	
	public int getCheat_Cash()
	{
		int[] cost = objectCostArray[objectCostIndex].getCost();
		return cost[(GAME_PARAMETER.length * 1) + 1];
	}

	public int getCheat_Construct()
	{
		int[] cost = objectCostArray[objectCostIndex].getCost();
		return cost[(GAME_PARAMETER.length * 1) + 6];
	}
	
	public int getCheat_Collect()
	{
		int[] cost = objectCostArray[objectCostIndex].getCost();
		return cost[(GAME_PARAMETER.length * 1) + 5];
	}
	
	public int getResale_Coins()
	{
		int[] cost = objectCostArray[objectCostIndex].getCost();
		// Row 3 is read by the resale getters.
		return cost[(GAME_PARAMETER.length * 3) + 2];
	}

	public int getResale_Cash()
	{
		int[] cost = objectCostArray[objectCostIndex].getCost();
		return cost[(GAME_PARAMETER.length * 3) + 1];
	}
	
	public int getResale_Goods()
	{
		int[] cost = objectCostArray[objectCostIndex].getCost();
		return cost[(GAME_PARAMETER.length * 3) + 4];
	}

	public int getRecurring_Cost_Goods()
	{
		int[] cost = objectCostArray[objectCostIndex].getCost();
		// Row 4 is read by the recurring-cost getters.
		return cost[(GAME_PARAMETER.length * 4) + 4];
	}

	public int getRecurring_Cost_Energy()
	{
		int[] cost = objectCostArray[objectCostIndex].getCost();
		return cost[(GAME_PARAMETER.length * 4) + 3];
	}
	
	public int getRecurring_Income_Cash()
	{
		int[] cost = objectCostArray[objectCostIndex].getCost();
		// Row 6 is read by the recurring-income getters, and five of its columns are used.
		return cost[(GAME_PARAMETER.length * 6) + 1];
	}

	public int getRecurring_Income_Coins()
	{
		int[] cost = objectCostArray[objectCostIndex].getCost();
		return cost[(GAME_PARAMETER.length * 6) + 2];
	}

	public int getRecurring_Income_Goods()
	{
		int[] cost = objectCostArray[objectCostIndex].getCost();
		return cost[(GAME_PARAMETER.length * 6) + 4];
	}
	
	public int getRecurring_Income_Xp()
	{
		int[] cost = objectCostArray[objectCostIndex].getCost();
		return cost[(GAME_PARAMETER.length * 6) + 0];
	}
	
	public int getRecurring_Income_Energy()
	{
		int[] cost = objectCostArray[objectCostIndex].getCost();
		return cost[(GAME_PARAMETER.length * 6) + 3];
	}
	
	public int getUnlock_Coins()
	{
		int[] cost = objectCostArray[objectCostIndex].getCost();
		// Row 5 holds the unlock prices compared in isUnlockOnCash.
		return cost[(GAME_PARAMETER.length * 5) + 2];
	}

	public int getUnlock_Cash()
	{
		int[] cost = objectCostArray[objectCostIndex].getCost();
		return cost[(GAME_PARAMETER.length * 5) + 1];
	}
		
	public int getTime_Construction()
	{
		int[] cost = objectCostArray[objectCostIndex].getCost();
		// Row 7 is the highest row read, so each cost table must reach at least index 7 *
		// GAME_PARAMETER.length + 6.
		return cost[(GAME_PARAMETER.length * 7) + 6];
	}

	public int getTime_Collection()
	{
		int[] cost = objectCostArray[objectCostIndex].getCost();
		return cost[(GAME_PARAMETER.length * 7) + 5];
	}
	//#######################################################################################
	//############# Complete: Functions related to getting GAME_PARAMETER ##################
	//#######################################################################################
		

	public int getNextUnlockLevel()
	{
		int nextObjectLevelIndex = objectLevelIndex+1;
		// Returns -1 when the current entry is the last one; e.g. with three entries and index 2,
		// the next index 3 equals the length.
		return (nextObjectLevelIndex == objectLevelArray.length ? -1 : objectLevelArray[nextObjectLevelIndex].getLevelid()); 
	}
	

	public int getObjectMaxCountForCurrentLevel()
	{
		// The level entry's max count may be -1, which isObjectLockedByPlaceCount treats as no
		// cap.
		return isDailyReward() ? dailyRewardMaxInstanceCount : 
			objectLevelArray[objectLevelIndex].getObjectMaxcount();
	}
	
	public boolean isObjectLockedByLevel(int currentLevel)
	{
		boolean locked = false;
		
		// Daily rewards are never locked by level. Otherwise the result is false for any level
		// below a pending forceUnlockLevel and on the level equal to it, and true only when the
		// level is at or above forceUnlockLevel, differs from it and is below unlockLevel.
		if( !isDailyReward )
		{
			if( currentLevel >= forceUnlockLevel )
			{
				if( currentLevel == forceUnlockLevel )
				{
					// Side effect: reaching the forced level clears it, so later calls compare
					// against unlockLevel alone.
					forceUnlockLevel = -1;
				}
				else if ( currentLevel < unlockLevel )
					locked = true;
			}
		}
		return locked;
	}

	
	public boolean isObjectLockedByPlaceCount()
	{
		boolean locked = false;
		// Daily rewards lock once the count reaches dailyRewardMaxInstanceCount; other objects
		// lock once it reaches the current level entry's max count, unless that is -1. E.g. max 2
		// with two placed is locked, but with one placed it is not.
		if( isDailyReward() )
		{
			if( currentInstanceCount >= getDailyRewardMaxInstanceCount() )
				locked = true;
		}
		else if( objectLevelArray[objectLevelIndex].getObjectMaxcount() != -1 &&
				currentInstanceCount >= objectLevelArray[objectLevelIndex].getObjectMaxcount() )
		{
			locked = true;
		}
		return locked;
	}
	
	public boolean isObjectLockedByDailyReward()
	{
		return isDailyReward;
	}
	
	//moves to the next level entry and takes its level as the force unlock level
	public void updateOnForceUnlock(int currentLevel)
	{
		// The index moves before it is read, so this must not be called while objectLevelIndex is
		// already on the last entry, or the array read goes out of bounds.
		objectLevelIndex++;
		forceUnlockLevel = objectLevelArray[objectLevelIndex].getLevelid();
	}
	
	public void setObjectLevelIndex(int index)
	{
		objectLevelIndex = index;
	}
	
	public int getObjectLevelIndex()
	{
		return objectLevelIndex;
	}
	
	public int getCurrentObjectPlaceCount()
	{
		return currentInstanceCount;
	}
	
	public boolean incrementInstanceCount(int currentLevel)
	{
		boolean incremented;
		// Counts an instance only while the cap allows it; a false return means nothing changed.
		if( !isObjectLockedByPlaceCount() )
		{
			currentInstanceCount++;
			incremented = true;
		}
		else
			incremented = false;
		return incremented;
	}
	
	public void decrementInstanceCount()
	{
		// There is no floor here; isDecrementInstanceCount reports whether decrementing keeps the
		// count at zero or above.
		currentInstanceCount--;
	}
	
	public boolean isDecrementInstanceCount() {
		// True while the count is at least 1.
		return  (currentInstanceCount-1) >= 0;
	}
	
	public void setInstanceCount(int currentInstanceCount)
	{
		this.currentInstanceCount = currentInstanceCount;		
	}

	public boolean isNew() {
		return isNew;
	}

	public boolean isFeatured() {
		return isFeatured;
	}

	public boolean isSale() {
		return isSale;
	}

	public void setObjectCostIndex(int costIndex) {
		objectCostIndex = costIndex;
	}
	
	public int getObjectCostIndex() {
		return objectCostIndex;
	}
	
	public void updateObjectCostIndexOnLevelUp(int newLevel)
	{
		// Stays on the last entry once it is reached.
		if( objectCostIndex == objectCostArray.length-1 )
			return;   

		ObjectCosts newCost = objectCostArray[objectCostIndex+1];
		// Advances at most one step, and only when the next entry's level matches exactly; with
		// entries for levels 1, 4 and 9 at index 0, newLevel 4 moves to index 1 but newLevel 9
		// changes nothing, so calls must be made level by level in order.
		if( newCost.getLevelId() == newLevel )
			objectCostIndex++;                            
	}

	public void updateObjectLevelIndexOnLevelUp(int newLevel)
	{
		if( objectLevelIndex == objectLevelArray.length-1 )
			return;   

		ObjectLevels newLevels = objectLevelArray[objectLevelIndex+1];
		// Same one-step, exact-match rule as the cost index, applied to objectLevelArray.
		if( newLevels.getLevelid() == newLevel )
			objectLevelIndex++;
	}
	
	public XCubeSprite getAvatarSprite() {
		return avatarSprite;
	}

	public void setAvatarSprite(XCubeSprite avatarSprite)
	{
		this.avatarSprite = avatarSprite;
	}
	
	public void setInventoryCount(int inventoryCount) {
		this.inventoryCount = inventoryCount;
	}

	public Collectables getCollectables() {
		Collectables collectables = null;
		// Reading the reward also consumes it: once the count reaches range x (e.g. three
		// increments with x = 3), the count is reset to 0 and the reward is returned; otherwise
		// null is returned and the count is kept.
		if( this.collectables != null && collectionCount >= this.collectables.getRange().x )
		{
			collectionCount = 0;
			collectables = this.collectables;
		}
		return collectables;
	}
	
	public void incrementCollectionCount() {
		collectionCount++;
	}
	
	public int getCollectaionCount() {
	 	return collectionCount;
	}
	
	public void setCollectaionCount(int collectionCount) {
	 	this.collectionCount = collectionCount;
	}
	
	public void setCollectables(Collectables collectables) {
		this.collectables = collectables;
	}
	
	public int getInventoryCount() {
		return this.inventoryCount;
	}

	public void setMember(boolean isMember) {
		this.isMember = isMember;
	}

	public boolean isMember() {
		return isMember;
	}

	public boolean isDailyReward() {
		return isDailyReward;
	}

	public void setDailyReward(boolean isDailyReward) {
		this.isDailyReward = isDailyReward;
	}

	public void setUnlockLevel(int unlockLevel) {
		this.unlockLevel = unlockLevel;
	}

	public int getUnlockLevel() {
		return unlockLevel;
	}

	public int getForceUnlockLevel() {
		return forceUnlockLevel;
	}

	public void setForceUnlockLevel(int forceUnlockLevel) {
		this.forceUnlockLevel = forceUnlockLevel;
	}

	public byte getSplCharSoundIdx() {
		return splCharSoundIdx;
	}

	public void setSplCharSoundIdx(byte splCharSoundIdx) {
		this.splCharSoundIdx = splCharSoundIdx;
	}

	public int getDailyRewardMaxInstanceCount() {
		return dailyRewardMaxInstanceCount;
	}

	public void setDailyRewardMaxInstanceCount(int dailyRewardMaxInstanceCount) {
		this.dailyRewardMaxInstanceCount = dailyRewardMaxInstanceCount;
	}
	
	public void IncrementDailyRewardMaxInstanceCount() {
		// Raises the daily-reward cap by one, so one more instance passes
		// isObjectLockedByPlaceCount.
		this.dailyRewardMaxInstanceCount++;
	}

}

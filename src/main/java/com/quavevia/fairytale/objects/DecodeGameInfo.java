/*
 * Holds six values for one object identified by a string code: a force-unlock level, inventory,
 * collection and instance counts, and a daily-reward maximum instance count. Values are set once
 * through the constructor and can be changed later through the setters. No setter checks its
 * input, so negative or zero counts are stored as given.
 */
package com.quavevia.fairytale.objects;

public class DecodeGameInfo {

	private int forceUnlockLevel;
	private int inventoryCount;
	private int collectionCount;
	private String objectCode;
	private int instanceCount;
	private int dailyRewardMaxInstanceCount;

	/**
	 * The constructor assigns each field through its setter, so any rule later added to a setter
	 * also applies at construction. The argument currentForceUnlockLevel is stored as
	 * forceUnlockLevel.
	 */
	public DecodeGameInfo(String objectCode, int currentForceUnlockLevel,
			int inventoryCount, int collectionCount, int instanceCount,
			int dailyRewardMaxInstanceCount) {
		setObjectCode(objectCode);
		setForceUnlockLevel(currentForceUnlockLevel);
		setInventoryCount(inventoryCount);
		setCollectionCount(collectionCount);
		setInstanceCount(instanceCount);
		setDailyRewardMaxInstanceCount(dailyRewardMaxInstanceCount);
	}

	public int getForceUnlockLevel() {
		return forceUnlockLevel;
	}

	public void setForceUnlockLevel(int forceUnlockLevel) {
		this.forceUnlockLevel = forceUnlockLevel;
	}

	public int getInventoryCount() {
		return inventoryCount;
	}

	public void setInventoryCount(int inventoryCount) {
		this.inventoryCount = inventoryCount;
	}

	public int getCollectionCount() {
		return collectionCount;
	}

	public void setCollectionCount(int collectionCount) {
		this.collectionCount = collectionCount;
	}

	public String getObjectCode() {
		return objectCode;
	}

	public void setObjectCode(String objectCode) {
		this.objectCode = objectCode;
	}

	public int getInstanceCount() {
		return instanceCount;
	}

	public void setInstanceCount(int instanceCount) {
		this.instanceCount = instanceCount;
	}

	public int getDailyRewardMaxInstanceCount() {
		return dailyRewardMaxInstanceCount;
	}

	public void setDailyRewardMaxInstanceCount(int dailyRewardMaxInstanceCount) {
		this.dailyRewardMaxInstanceCount = dailyRewardMaxInstanceCount;
	}

}

/*
 * Holds one level's id, point value, energy time, energy slot and reward array, with plain getters
 * and setters.
 */
package com.quavevia.fairytale.objects;

public class Level {
	
	private int levelId;
	private int points;
	private int energyTime;
	private int energySlot;
	/**
	 * Stored and returned by reference, so a caller that edits the array changes this level's
	 * rewards.
	 */
	private int[] reward;
	
	public  Level(int levelId, int points, int energyTime, int energySlot, int[] reward) {
		this.levelId = levelId;
		this.points = points;
		setEnergyTime(energyTime);
		setEnergySlot(energySlot);
		setReward(reward);
	}
	
	public int getLevelId() {
		return levelId;
	}
	/**
	 * Takes a byte, widened to the int field, so only ids from -128 to 127 can be set this way.
	 */
	public void setLevelId(byte levelId) {
		this.levelId = levelId;
	}
	public int getPoints() {
		return points;
	}
	public void setPoints(int points) {
		this.points = points;
	}
	public  int getEnergyTime() {
		return energyTime;
	}
	public  void setEnergyTime(int energyTime) {
		this.energyTime = energyTime;
	}
	public  int getEnergySlot() {
		return energySlot;
	}
	public  void setEnergySlot(int energySlot) {
		this.energySlot = energySlot;
	}
	public  int[] getReward() {
		return reward;
	}
	public void setReward(int[] reward) {
		this.reward = reward;
	}
}

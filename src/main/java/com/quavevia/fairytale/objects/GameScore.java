/*
 * Holds the player's running totals (xp, energy, goods, coins, cash and population) with the
 * level, the targets and an energy time value. Values are loaded all at once through the full
 * constructor or updateDefaultScore, adjusted by signed deltas through the update methods, or
 * overwritten by the setters. No method bounds the values or checks them against one another.
 */
package com.quavevia.fairytale.objects;

public class GameScore {

	private int currentXp;
	private int currentEnergy;
	private int goods;
	private int coins;
	private int cash;
	
	private int level;
	private int targetXp;
	private int targetEnergy;
	private int currentPopulation;
	private int maxPopulation;
	private int energyTime;
	
	public GameScore()
	{
		// Sets only the five running totals; level, targets, population and energyTime also start
		// at 0 as Java int defaults.
		this.currentXp = 0;
		this.currentEnergy= 0;
		this.goods= 0;
		this.coins= 0;
		this.cash= 0;
	}
	
	public GameScore(int level,int currentXp,int targetXp, 
			int coins, int currentEnergy,int targetEnergy, 
			int goods, int cash, int currentPopulation,
			int maxPopulation, int energyTimes)
	{
		// Parameter order differs from field order: coins comes right after targetXp and goods
		// after targetEnergy, so callers must follow the signature, not the field list.
		this.level = level;
		this.currentXp = currentXp;
		this.targetXp = targetXp;
		this.coins = coins;
		this.currentEnergy = currentEnergy;
		this.targetEnergy = targetEnergy;
		this.goods = goods;
		this.cash = cash;
		this.currentPopulation = currentPopulation;
		this.maxPopulation = maxPopulation;
		this.energyTime = energyTimes;
	}

	public void updateDefaultScore(int level,int currentXp,int targetXp, 
			int coins, int currentEnergy,int targetEnergy, 
			int goods, int cash, int currentPopulation,
			int maxPopulation, int energyTimes)
	{
		// Makes the same assignments as the full constructor, so one instance can be reloaded in
		// place.
		this.level = level;
		this.currentXp = currentXp;
		this.targetXp = targetXp;
		this.coins = coins;
		this.currentEnergy = currentEnergy;
		this.targetEnergy = targetEnergy;
		this.goods = goods;
		this.cash = cash;
		this.currentPopulation = currentPopulation;
		this.maxPopulation = maxPopulation;
		this.energyTime = energyTimes;
	}

	public void initializeScore(int level,int currentXp,int targetXp, 
			int currentEnergy,int targetEnergy, 
			int energyTime)
	{
		// Leaves coins, goods, cash and both population values untouched, so those totals survive
		// a reset of level, xp and energy.
		this.level = level;
		this.currentXp = currentXp;
		this.targetXp = targetXp;
		this.currentEnergy = currentEnergy;
		this.targetEnergy = targetEnergy;
		this.energyTime = energyTime;
	}
	
	public void updateLevel(int value) {
		// Each update method adds a signed delta, so a negative value spends or lowers a total;
		// nothing here stops a total from going below zero, and int overflow wraps.
		this.level += value;
	}

	public void updateCurrentXp(int value) {
		this.currentXp += value;
	}

	public void updateTargetXp(int value) {
		this.targetXp += value;
	}

	public void updateCoins(int value) {
		this.coins += value;
	}

	public void updateCurrentEnergy(int value) {
		this.currentEnergy += value;
	}

	public void updateTargetEnergy(int value) {
		this.targetEnergy += value;
	}

	public void updateGoods(int value) {
		this.goods += value;
	}

	public void updateCash(int value) {
		this.cash += value;
	}
	
	public void updateCurrentPopulation(int value) {
		this.currentPopulation += value;
	}

	public void updateMaxPopulation(int value) {
		this.maxPopulation += value;
	}

	public void updateEnergyTime(int value) {
		this.energyTime += value;
	}

	public int getLevel() {
		return level;
	}

	public int getCurrentXp() {
		return currentXp;
	}

	public int getTargetXp() {
		return targetXp;
	}

	public int getCoins() {
		return coins;
	}

	public int getCurrentEnergy() {
		return currentEnergy;
	}

	public int getTargetEnergy() {
		return targetEnergy;
	}

	public int getGoods() {
		return goods;
	}
	
	public int getCash() {
		return cash;
	}
	
	public int getCurrentPopulation() {
		return currentPopulation;
	}

	public int getMaxPopulation() {
		return maxPopulation;
	}
	
	public int getEnergyTime() {
		return energyTime;
	}
	
	public void setLevel(int level) {
		// The setters overwrite a value outright, unlike the update methods, which add to it.
		this.level = level;
	}

	public void setCurrentXp(int currentXp) {
		this.currentXp = currentXp;
	}

	public void setTargetXp(int targetXp) {
		this.targetXp = targetXp;
	}

	public void setCoins(int coins) {
		this.coins = coins;
	}

	public void setCurrentEnergy(int currentEnergy) {
		this.currentEnergy = currentEnergy;
	}

	public void setTargetEnergy(int targetEnergy) {
		this.targetEnergy = targetEnergy;
	}

	public void setGoods(int goods) {
		this.goods = goods;
	}


	public void setCash(int cash) {
		this.cash = cash;
	}

	public void setCurrentPopulation(int currentPopulation) {
		this.currentPopulation = currentPopulation;
	}

	public void setMaxPopulation(int maxPopulation) {
		this.maxPopulation = maxPopulation;
	}

	public void setEnergyTime(int energyTime) {
		this.energyTime = energyTime;
	}
}

/*
 * Declares string keys for score values: maximum and current population, level, current and target
 * XP, current and target energy, goods, coins, cash and an energy time. Each string is the
 * camel-case form of its field's suffix.
 */
package com.quavevia.fairytale.interfaces;

public interface IGameScore {

	public static final String STR_SCORE_MAX_POPULATION="maxPopulation";
	public static final String STR_SCORE_CURRENT_POPULATION="currentPopulation";
	public static final String STR_SCORE_LEVEL="level";

	public static final String STR_SCORE_CURRENT_XP="currentXp";
	public static final String STR_SCORE_TARGET_XP="targetXp";

	public static final String STR_SCORE_CURRENT_ENERGY="currentEnergy";
	public static final String STR_SCORE_TARGET_ENERGY="targetEnergy";

	public static final String STR_SCORE_GOODS="goods";
	public static final String STR_SCORE_COINS="coins";

	public static final String STR_SCORE_CASH="cash";
	public static final String STR_SCORE_ENERGY_TIME="energyTime";
}

/*
 * Pairs a byte level id with an array of cost values; the array is kept and returned by reference,
 * not copied.
 */
package com.quavevia.fairytale.objects;

public class ObjectCosts {
	private int[] cost;

	private byte levelId;

	public ObjectCosts(byte levelId, int[] cost) {
		setLevelId(levelId);
		setCost(cost);
	}

	public byte getLevelId() {
		return levelId;
	}

	public void setLevelId(byte levelId) {
		this.levelId = levelId;
	}

	public int[] getCost() {
		return cost;
	}

	public void setCost(int[] cost) {
		this.cost = cost;
	}

}

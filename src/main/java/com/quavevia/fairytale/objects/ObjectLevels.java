/*
 * Pairs a level id with a maximum object count.
 */
package com.quavevia.fairytale.objects;

public class ObjectLevels {

	private int levelid;
	private int objectMaxcount;

	public ObjectLevels(int levelId, int objectMaxCount) {
		this.levelid = levelId;
		this.objectMaxcount = objectMaxCount;
	}

	public int getLevelid() {
		return levelid;
	}

	public void setLevelid(int levelid) {
		this.levelid = levelid;
	}

	public int getObjectMaxcount() {
		return objectMaxcount;
	}

	/**
	 * Takes a byte, so after construction only counts from -128 to 127 can be set, though the
	 * constructor accepts any int.
	 */
	public void setObjectMaxcount(byte objectMaxcount) {
		this.objectMaxcount = objectMaxcount;
	}

}

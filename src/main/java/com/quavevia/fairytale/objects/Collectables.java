package com.quavevia.fairytale.objects;

import android.graphics.Point;

import com.quavevia.util.anim.XCubeSprite;

/**
 * A collection set: the items that drop from the entities in objectIndex, how many of each the
 * player owns, and the reward (cost) a full set trades in for.
 */
public class Collectables {

	private byte id;
	private String label;
	private Point range;
	private byte[] cost;
	private int[] objectIndex;
	private String[][] items;
	private XCubeSprite[] sprites;
	private byte[] count;

	public Collectables(byte id, String label, Point range, byte[] cost, int[] objectIndex,
			String[][] items, XCubeSprite[] sprites) {
		this.id = id;
		this.label = label;
		this.range = range;
		this.cost = cost;
		this.objectIndex = objectIndex;
		this.items = items;
		this.sprites = sprites;
		// One count per item row, all zero, so a new set is neither tradeable nor written until an
		// item drops.
		count = new byte[items.length];
	}

	public byte getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}

	public Point getRange() {
		return range;
	}

	public byte[] getCost() {
		return cost;
	}

	public String[][] getItems() {
		return items;
	}

	public XCubeSprite[] getSprites() {
		return sprites;
	}

	public byte[] getCount() {
		return count;
	}

	public void incrementCollectionItemCount(byte item) {
		// item must be a row index below items.length. A byte count wraps from 127 to -128.
		count[item]++;
	}

	/** A set can be traded in once every item is owned. */
	public boolean isTradeValid() {
		// A set with no items at all counts as tradeable.
		for (int i = 0; i < count.length; i++) {
			if (count[i] <= 0) {
				return false;
			}
		}
		return true;
	}

	/** A trade-in uses one of each item. */
	public void decreamentCollectionItemCount() {
		// Call only after isTradeValid(); otherwise a zero count drops to -1.
		for (int i = 0; i < count.length; i++) {
			count[i]--;
		}
	}

	/** Only sets the player has started are saved. */
	public boolean isCollecatableValidToWrite() {
		// Any single owned item is enough. A set with no items is never written.
		for (int i = 0; i < count.length; i++) {
			if (count[i] > 0) {
				return true;
			}
		}
		return false;
	}
}

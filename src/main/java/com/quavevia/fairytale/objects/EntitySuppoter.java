/*
 * Carries settings keyed by groupCode: a Point range, a repeat count and three int index arrays
 * for featured, new and sale entries. The constructor only forwards each argument to its setter.
 * The Point and the arrays are stored as the references passed in, with no copy made, so later
 * changes made by the caller show through the getters.
 */
package com.quavevia.fairytale.objects;

import android.graphics.Point;

public class EntitySuppoter {

	private String groupCode;
	private Point range;
	private byte repeat;
	private int[] featureIndex;
	private int[] newIndex;
	private int[] saleIndex; 
	
	public EntitySuppoter( String groupCode,final Point range,final byte repeat,final int[] featureIndex, 
			final int[] newIndex,final int[] saleIndex){
		
		setGroupCode(groupCode);
		setRange(range);
		setRepeat(repeat);
		setFeatureIndex(featureIndex);
		setNewIndex(newIndex);
		setSaleIndex(saleIndex);
	}
	
	public Point getRange() {
		return range;
	}

	public void setRange(Point range) {
		this.range = range;
	}

	public byte getRepeat() {
		return repeat;
	}

	public void setRepeat(byte repeat) {
		this.repeat = repeat;
	}

	public int[] getFeatureIndex() {
		return featureIndex;
	}

	public void setFeatureIndex(int[] featureIndex) {
		this.featureIndex = featureIndex;
	}

	public int[] getNewIndex() {
		return newIndex;
	}

	public void setNewIndex(int[] newIndex) {
		this.newIndex = newIndex;
	}

	public int[] getSaleIndex() {
		return saleIndex;
	}

	public void setSaleIndex(int[] saleIndex) {
		this.saleIndex = saleIndex;
	}

	public String getGroupCode() {
		return groupCode;
	}

	public void setGroupCode(String groupCode) {
		this.groupCode = groupCode;
	}
}

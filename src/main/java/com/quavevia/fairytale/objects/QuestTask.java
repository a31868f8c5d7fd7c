/*
 * Tracks one step of a quest: a target object code and indices, an action type, a label and
 * description, and progress as a byte current count against a byte target count.
 */
package com.quavevia.fairytale.objects;

import android.graphics.Point;

public class QuestTask {

	private byte currentCount;
	private byte count;

	private byte actionType;

	private String label;
	private String objectCode;
	private String description;
	private Point objectIndices;

	public QuestTask(String objectCode, String label, byte count,
			String description, byte actionType, Point objectIndex) {
		setObjectCode(objectCode);
		setLabel(label);
		setCount(count);
		setDescription(description);
		setActionType(actionType);
		this.setObjectIndices(objectIndex);
	}

	public byte getCurrentCount() {
		return currentCount;
	}

	public void setCurrentCount(byte currentCount) {
		this.currentCount = currentCount;
	}

	public byte getCount() {
		return count;
	}

	public void setCount(byte count) {
		this.count = count;
	}

	public byte getActionType() {
		return actionType;
	}

	public void setActionType(byte actionType) {
		this.actionType = actionType;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getObjectCode() {
		return objectCode;
	}

	public void setObjectCode(String objectCode) {
		this.objectCode = objectCode;
	}
	
	/**
	 * Formats progress as current over target, e.g. 2 of 5 gives "2/5".
	 */
	public  String getTaskStatusString(){
		return ( currentCount + "/"  + count);
	}
	
	/**
	 * Complete only when the counts are exactly equal. A current count past the target, e.g. 6
	 * against 5, reports false.
	 */
	public boolean isQuestTaskCompleted(){
		return (currentCount - count == 0);
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Point getObjectIndices() {
		return objectIndices;
	}

	public void setObjectIndices(Point objectIndex) {
		this.objectIndices = objectIndex;
	}

}

/*
 * Holds one quest task: its code, a current count and a byte action type.
 */
package com.quavevia.fairytale.objects;

public class DecodeQuestTask {

	private String taskCode;
	private int taskCurrentCount;
	private byte taskActionType;

	/**
	 * All three values go through the setters and are stored without range checks. The byte action
	 * type can hold only -128 to 127.
	 */
	public DecodeQuestTask(String taskCode, int taskCurrentCount,
			byte taskActionType) {
		setTaskCode(taskCode);
		setTaskCurrentCount(taskCurrentCount);
		setTaskActionType(taskActionType);
	}

	public String getTaskCode() {
		return taskCode;
	}

	public void setTaskCode(String taskCode) {
		this.taskCode = taskCode;
	}

	public int getTaskCurrentCount() {
		return taskCurrentCount;
	}

	public void setTaskCurrentCount(int currentCount) {
		this.taskCurrentCount = currentCount;
	}

	public byte getTaskActionType() {
		return taskActionType;
	}

	public void setTaskActionType(byte taskActionType) {
		this.taskActionType = taskActionType;
	}

}

/*
 * Pairs a quest code with its array of task records. The array reference is stored as given, so
 * later changes to it show through getTask.
 */
package com.quavevia.fairytale.objects;

public class DecodeQuest {

	private String code;
	private DecodeQuestTask[] task;

	public DecodeQuest(String code, DecodeQuestTask[] task) {
		setCode(code);
		setTask(task);
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public DecodeQuestTask[] getTask() {
		return task;
	}

	public void setTask(DecodeQuestTask[] task) {
		this.task = task;
	}

}

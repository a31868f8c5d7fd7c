/*
 * Declares string keys for quest data: a list of active tasks, an active quest and its code, each
 * task's code, current count and action type, and a completed quest with its code.
 */
package com.quavevia.fairytale.interfaces;

public interface IGameQuestRestore {
	
	public static final String STR_QUEST_ACTIVE_TASKS="activeTasks";
	public static final String STR_QUEST_ACTIVE="activeQuest";
	public static final String STR_QUEST_ACTIVE_CODE="activeCode";
	public static final String STR_QUEST_ACTIVE_TASK_CODE="taskCode";
	public static final String STR_QUEST_ACTIVE_TASK_CURRENT_COUNT="taskCurrentCount";
	public static final String STR_QUEST_ACTIVE_TASK_ACTION="taskActionType";
	
	public static final String STR_QUEST_COMPLETE="completedQuest";
	public static final String STR_QUEST_COMPLETE_CODE="completedCode";

}

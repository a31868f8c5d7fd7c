/*
 * Describes a quest: its text, level range, parent code, task list, reward amounts, sprite,
 * display state and an animation timer. Completion and progress are derived from the QuestTask
 * array on each call rather than stored. Each constructor sets the timer 30 seconds ahead of
 * GameSettings.getCurrentTimeMillis. resetTimer pushes the timer forward again, and
 * isAnimTimeElapsed reports when the shared clock has reached it.
 */
package com.quavevia.fairytale.objects;

import com.quavevia.util.anim.XCubeAnimation;
import com.quavevia.util.anim.XCubeSprite;

public class Quest{
	private  String label;
	private String code;
	private String description;
	private String rewardDescription; 
	private int levelId;
	private int maxLevel;
	private String parentCode;
	private  QuestTask[] task;
	private int[] rewards;
	private  XCubeSprite questSprites;
	/**
	 * Both constructors replace this -1 with a time 30 seconds ahead.
	 */
	private  long  timer = -1;
	private  byte currenState = 0;
	private  XCubeAnimation  animation;
	/**
	 * Copy constructor.. 
	 * 
	 * @param acceptedQuest
	 * @param anim
	 */
	public Quest(Quest acceptedQuest, XCubeAnimation anim){
		label = acceptedQuest.getLabel();
		code = acceptedQuest.getCode();
		description = acceptedQuest.getDescription();
		rewardDescription = acceptedQuest.getRewardDescription(); 
		levelId = acceptedQuest.getLevelId();
		maxLevel = acceptedQuest.getMaxLevel();
		parentCode = acceptedQuest.getParentCode();
		task = acceptedQuest.getTaskList();
		rewards = acceptedQuest.getRewards();
		questSprites = acceptedQuest.getQuestSprites();
		// The timer restarts instead of being copied. The task, reward and sprite references are
		// shared with the source quest, so task progress made through either quest shows in both.
		timer = GameSettings.getCurrentTimeMillis() + 30000L;
		currenState = acceptedQuest.getCurrenState();
		animation = anim;
	}
	
	public Quest(String label, String code,
			String description, String rewardDescription, int levelId,
			int maxLevel,String parentCode,  QuestTask[] task,
			int[] rewards,XCubeSprite questSprites) {
		
		this.label = label;
		this.code = code;
		this.description = description;
		this.rewardDescription = rewardDescription;
		this.levelId = levelId;
		this.maxLevel = maxLevel;
		this.parentCode = parentCode;
		this.task = task;
		this.rewards = rewards;
		this.questSprites = questSprites;
		timer = GameSettings.getCurrentTimeMillis() + 30000L;
	}
	
	public String getLabel() {
		return label;
	}
	public String getCode() {
		return code;
	}
	public String getDescription() {
		return description;
	}
	public String getRewardDescription() {
		return rewardDescription;
	}
	public int getLevelId() {
		return levelId;
	}
	public int getMaxLevel() {
		return maxLevel;
	}
	public QuestTask[] getTaskList() {
		return task;
	}
	/**
	 * Returns true only when every task reports complete; an empty task array yields true.
	 */
	public boolean isQuestCompleted() {
		boolean isCompleted = true;
		for(int i = 0; i < task.length; i++){
			if(!task[i].isQuestTaskCompleted()){
				isCompleted = false;
				break;
			}
		}
		return isCompleted;
	}

	public String getParentCode() {
		return parentCode;
	}

	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}
	
	public XCubeSprite  getQuestSprites() {
		return questSprites;
	}
	
	public void setQuestSprites(XCubeSprite sprite) {
		questSprites = sprite;
	}

	public byte getCurrenState() {
		return currenState;
	}
	
	public void setCurrentState(byte state) {
		currenState = state;
	}
	
	/**
	 * Counts positive entries only, e.g. rewards {50, 0, 3} give 2.
	 */
	public int getRewardCount() {
		int count = 0;
		for (int i = 0; i < rewards.length; i++) {
			if(rewards[i] > 0){
				count++;
			}
		}
		return count;
	}
	public int[] getRewards() {
		return rewards;
	}

	/**
	 * Sums current and target counts over all tasks and takes the integer percentage. E.g. tasks
	 * at 2/4 and 1/6 give 300 / 10 = 30. If the targets sum to zero, the integer division throws
	 * ArithmeticException.
	 */
	public byte getQuestCompletePercentage() {
		int totalTaskCount = 0;
		int totalCompletedCount = 0;
		for (int i = 0; i < task.length; i++) {
			totalCompletedCount += task[i].getCurrentCount();
			totalTaskCount += task[i].getCount();
		}
		return (byte) ((totalCompletedCount * 100) / (totalTaskCount));
	}
	
	public void resetTimer() {
		timer = GameSettings.getCurrentTimeMillis() +  30000L;
	}
	
	public void setAnimation(XCubeAnimation animation) {
		this.animation = animation;
	}

	public  XCubeAnimation getAnimation() {
		return animation;
	}

	/**
	 * True once the synced clock reaches the timer, e.g. 30 seconds after construction or after
	 * resetTimer.
	 */
	public boolean isAnimTimeElapsed(){
		return (timer - GameSettings.getCurrentTimeMillis()) <= 0;
		
	}
}

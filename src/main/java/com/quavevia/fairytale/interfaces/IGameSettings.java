/*
 * Declares settings keys (version, first launch, music, sound effects, notifications, user
 * details, town name, register id, tutorial step, exit time, daily reward time and day) and three
 * time lengths.
 */
package com.quavevia.fairytale.interfaces;

public interface IGameSettings {
	
	public static final String STR_NT_GS_CURRENT_VERSION = "currentVersion";
	public static final String STR_NT_GS_FIRST_LAUNCH = "isFirstLaunch";
	public static final String STR_NT_GS_MUSIC = "music";
	public static final String STR_NT_GS_SOUND_EFFECTS = "soundEffects";
	public static final String STR_NT_GS_NOTIFICATIONS = "notifications";
	public static final String STR_NT_GS_USER_DETAILS = "userDetails";
	public static final String STR_NT_GS_TOWN_NAME = "townName";
	public static final String STR_NT_GS_REGISTER_ID = "registerId";
	public static final String STR_NT_GS_TUTORIAL_STEP = "tutorialStep";
	public static final String STR_GAME_EXIT_TIME="exitTime";
	
	public static final String STR_NT_GS_DAILY_REWARD_TIME="dailyRewardTime";
	public static final String STR_NT_GS_DAILY_REWARD_DAY="day";
	/**
	 * Equals 24*60*60*1000, the same value as ILevelUp.DAY and SHARE_EARN_REWARD_TIME;
	 * AUTO_UPDATE_DURATION below is 2*60*1000.
	 */
	public static final long DAILY_REWARD_TIME=86400000;
	public static final long AUTO_UPDATE_DURATION=120000;

	public static final long SHARE_EARN_REWARD_TIME=86400000;
}

/*
 * Holds the player's settings and a clock kept in step with server time. initSettings loads saved
 * values through the setters. updateTime stores a server timestamp and the local time it matches
 * in static fields. Every instance and the static getCurrentTimeMillis read those fields. Until
 * updateTime runs, both fields are zero, so the clock returns plain device time. The daily reward
 * check measures against that clock, autoUpdateSession paces refreshes from the local time
 * updateTime records, and toggling music starts or stops audio through the owning game.
 */
package com.quavevia.fairytale.objects;

import com.quavevia.fairytale.SocialGame;
import com.quavevia.fairytale.interfaces.IGameNativeUI;
import com.quavevia.fairytale.interfaces.IGameSettings;

public class GameSettings implements IGameSettings{
	private SocialGame game;
	
	private boolean isFirstLaunch;
	
	private long dailyRewardTime;
	
	private byte day;
	
	private String townName;
	private int tutorialStep;
	
	private boolean isMusic;
	private boolean isSoundEffects;
	private boolean isNotifications;
	
	private long gameExitTime;

	/**
	 * Static, so the synced clock is shared by all instances and by Quest timers, which call
	 * getCurrentTimeMillis.
	 */
	private static long serverTime;
	private static long systemTime;
	/**
	 * Local device time of the last sync or of the last session check that returned true.
	 */
	private long autoUpdateTime;
	

	    
	public GameSettings(SocialGame game) {
		tutorialStep=0;		
		townName = "FairyTale";
		this.game = game;
		
	}
	
	public void initSettings(long gameExitTime, boolean isFirstLaunch,
			long dailyRewardTime, byte day,
			String townName, boolean isMusic,
			boolean isSoundEffects,
			boolean isNotifications, int tutorialStep) {
		
		 setGameExitTime(gameExitTime);
		 setFirstLaunch(isFirstLaunch);
		 setDailyRewardStartTime(dailyRewardTime);
		 setDay(day);
		 setTownName(townName);
		 setMusic(isMusic);
		 setSoundEffects(isSoundEffects);
		 setSoundEffects(isSoundEffects);
		 setNotifications(isNotifications);
		 setTutorialStep(tutorialStep);
			
	}
	
	/**
	 * Returns false and leaves the clock untouched only when both the passed time and the network
	 * fallback are -1. Otherwise it records the server time and local time pair used by
	 * getCurrentTimeMillis.
	 */
	public boolean updateTime(long timeServer, long timeWhenServerSentTheTime) {
		if (timeServer == -1) {
			// unable to get server time
			timeServer = game.gNetwork.getCurrentTime();
			if (timeServer == -1) {
				game.nativeUi.showAlert(IGameNativeUI.SERVER);
				return false;
			}
		}
		serverTime = timeServer;
		systemTime = timeWhenServerSentTheTime;
		autoUpdateTime = System.currentTimeMillis();
		
		// The -1 check means a reward time already loaded by initSettings is never overwritten
		// here.
		if(game.gSettings.isTutorialCompleted() && dailyRewardTime == -1){
			// first reward becomes available one day after the server time
			setDailyRewardStartTime(serverTime + 86400000L);
		}
		
		return true;
	}

	public boolean isFirstLaunch() {
		return isFirstLaunch;
	}

	public void setFirstLaunch(boolean isFirstLaunch) {
		this.isFirstLaunch = isFirstLaunch;
	}
	public void setDailyRewardStartTime(long time) {
		this.dailyRewardTime = time;
	}
	public long getDailyRewardStartTime() {
		return dailyRewardTime;
	}
	public void setDay(byte day) {
		this.day = day;
	}
	public byte getDay() {
		return day;
	}
	/**
	 * Under one day since the start it returns false. From one day up to two days it returns true.
	 * At two days or more it resets the day counter to 0 and still returns true. E.g. 36 hours
	 * gives 129600000 ms, which is enabled with the day kept, while 50 hours resets the day.
	 */
	public boolean isDailyRewardEnable() {
		boolean isEnable = true;
		long timeDiff = getCurrentTimeMillis() - getDailyRewardStartTime();
		// one day = 86400000 ms; after two days the streak is reset
		if (timeDiff >= 86400000L*2) {
			reset();
		} else if (timeDiff < 86400000L) {
			isEnable = false;
		}
		return isEnable;
	}

	
	public  void  setTownName(String townName) {
		  this.townName = townName;
	 }
	 
	public String getTownName() {
		 return townName;
	}
	    
	public boolean isMusic() {
		return isMusic;
	}
	
	public void setMusic(boolean isMusic) {
		this.isMusic = isMusic;
	}
	    
	public boolean isNotifications() {
		return isNotifications;
	}
	
	public void setNotifications(boolean isNotifications) {
		this.isNotifications = isNotifications;
	}

	public boolean isSoundEffects() {
		return isSoundEffects;
	}
	
	public void setSoundEffects(boolean isSoundEffects) {
		this.isSoundEffects = isSoundEffects;
	}
	
	/**
	 * Enabling starts track 1; disabling stops both tracks 0 and 1.
	 */
	public void toggleMusic() {
	    isMusic = !isMusic;
	    if (isMusic)
	    	game.audio.playMusic(1);
	    else { 
	    	game.audio.stopMusic(0);
	    	game.audio.stopMusic(1);
	    }
	}
	
	public void toggleSoundEffects() {
		isSoundEffects = !isSoundEffects;
	}
	
	public void toggleNotifications() {
	    isNotifications = !isNotifications;
	}

	private void reset() {
	    setDay((byte) 0);
	}

	public int getTutorialStep() {
		return tutorialStep;
	}

	/**
	 * Only exactly 19 counts as complete; any other step, including higher ones, returns false.
	 */
	public boolean isTutorialCompleted() {
		return tutorialStep == 19;
	}

	public  void setTutorialStep(
			int tutorialStep) {
		this.tutorialStep = tutorialStep;
	}

	/**
	 * Adds the local time elapsed since the sync to the server time. E.g. serverTime 1000000,
	 * systemTime 500 and a device clock of 2500 give 1002000.
	 */
	public static long getCurrentTimeMillis(){
		long  differentTime = System.currentTimeMillis() - systemTime;
		return serverTime + differentTime;
	}

	public long getGameExitTime() {
		return gameExitTime;
	}

	public void setGameExitTime(long gameExitTime) {
		this.gameExitTime = gameExitTime;
	}

	/**
	 * Returns true at most once per 120000 ms (two minutes) of device time, and each true result
	 * restarts the window.
	 */
	public boolean autoUpdateSession() {
		boolean isExpired = false;
		if ((System.currentTimeMillis() - autoUpdateTime) >= 120000L) {
			autoUpdateTime = System.currentTimeMillis();
			isExpired = true; 
		} 
		return isExpired;
	}

	public static long getServerTime() {
		return serverTime;
	}

}

/*
 * Persists a small set of game values (versions, timestamps, asset resolution, storage location,
 * share reward time, rating flag and in-app details) in one private Android preferences file. The
 * constructor opens the file and keeps a single editor that every update method reuses; each
 * update is synchronized, writes one key and commits at once, so two threads cannot interleave
 * writes on the shared editor. Getters read straight from the preferences and return a fixed
 * default when the key has never been written.
 */
package com.quavevia.fairytale;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavevia.fairytale.interfaces.IGameSharedPreferences;
import com.quavevia.fairytale.objects.GameSettings;

public class GameSharedPreferences implements IGameSharedPreferences{

	private SharedPreferences myPrefs;
	private SharedPreferences.Editor prefsEditor;
	
	public GameSharedPreferences (Context context) {
		// MODE_PRIVATE keeps the file readable only by this app; every key below lives in this one
		// file.
		myPrefs =context.getSharedPreferences("FairyTaleCity",Context.MODE_PRIVATE);
		// One editor serves all writers; the synchronized update methods are what keep its put and
		// commit pairs from mixing between threads.
		prefsEditor = myPrefs.edit();
	}
	
	public synchronized void updateCurrentVersion(int value){
		prefsEditor.putInt("currentVersion", value);
		// commit() writes synchronously, so the value is on disk before this method returns, at
		// the cost of blocking the caller.
		prefsEditor.commit();
	}
	public int getCurrentVersion(){
		return myPrefs.getInt("currentVersion", 0);
	}
	
	public synchronized void updateUserGameInfoVersion(int serverGameInfoVersion){
		prefsEditor.putInt("gameVersion", serverGameInfoVersion);
		prefsEditor.commit();
	}
	public int getUserGameInfoVersion(){
		return myPrefs.getInt("gameVersion", 0);
	}
	
	public synchronized void updateLastModifiedTime(long value){
		prefsEditor.putLong("lastModifiedTime", value);
		prefsEditor.commit();
	}
	public long getLastModifiedTime(){
		// -1 marks a time that was never stored.
		return myPrefs.getLong("lastModifiedTime", -1);
	}
	
	public synchronized void updateImageVersionLastTruncationTime(long value){
		prefsEditor.putLong("lastTruncationTime", value);
		prefsEditor.commit();
	}
	public long getImageVersionLastTruncationTime(){
		return  myPrefs.getLong("lastTruncationTime", -1);
	}
	
	public synchronized void updateLastAssertResolution(String newAssertResolution){
		prefsEditor.putString("lastAssertResolution", newAssertResolution);
		prefsEditor.commit();
	}
	public String getLastAssertResolution(){
		// Returns the string "-1", not null, when no resolution was ever saved.
		return myPrefs.getString("lastAssertResolution", "-1");
	}
	
	public synchronized void updateGameStoreLocation(int newStoregeLocation){
		prefsEditor.putInt("storegeLocation", newStoregeLocation);
		prefsEditor.commit();
	}
	public int getGameStoreLocation(){
		return myPrefs.getInt("storegeLocation", -1);
	}
	
	public synchronized void updateGameShareAndEarn(long value){
		prefsEditor.putLong("gameShareAndEarn", value);
		prefsEditor.commit();
	}
	public long getGameShareAndEarn(){
		return myPrefs.getLong("gameShareAndEarn", -1);
	}
	public boolean isGameShareAndEarnValid(){
		// True when the stored time is already in the past: stored 1000, now 1500 gives -500, so
		// true. The default -1 also makes it true when nothing was stored.
		return	(getGameShareAndEarn()-GameSettings.getCurrentTimeMillis())<0;
	}
	
	
	public synchronized void updateRateMyApp(boolean value){
		prefsEditor.putBoolean("rateMyApp", value);
		prefsEditor.commit();
	}
	public boolean isRateMyAppValid(){
		return	myPrefs.getBoolean("rateMyApp", false);
	}
	
	public synchronized void updateInAppDetails(String inappDetails){
		prefsEditor.putString("inAppDetails", inappDetails);
		prefsEditor.commit();
	}
	public String getInAppDetails(){
		// Null means no details have been saved yet.
		return	myPrefs.getString("inAppDetails",null);
	}
	
}

/*
 * Declares string keys for version, last modified and truncation times, resolution, game version,
 * storage location, in-app details and result, rate-my-app and share-and-earn.
 */
package com.quavevia.fairytale.interfaces;

public interface IGameSharedPreferences {
	
	/**
	 * Same name and value as IGameSettings.STR_NT_GS_CURRENT_VERSION; a class implementing both
	 * interfaces must qualify it, since the simple name is then ambiguous.
	 */
	public static final String STR_NT_GS_CURRENT_VERSION = "currentVersion";
	public static final String STR_NT_GS_LAST_MODIFIED_TIME="lastModifiedTime";
	public static final String STR_NT_GS_LAST_ASSERT_RESOLUTION="lastAssertResolution";
	public static final String STR_NT_GS_SERVER_GAME_INFO="gameVersion";
	public static final String STR_NT_GS_LAST_TRUNCATION_TIME="lastTruncationTime";
	public static final String STR_NT_GS_GAME_STOREGE_LOCATION="storegeLocation";
	public static final String STR_NT_INAPP_DETAILS="inAppDetails";
	public static final String STR_NT_INAPP_SUCCESSFUL="isInappSuccesful";
	public static final String STR_NT_SHARE_RATE_MY_APP="rateMyApp";

	public static final String STR_NT_SHARE_EARN_GAME="gameShareAndEarn";
}

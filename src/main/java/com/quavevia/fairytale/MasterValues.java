/*
 * Holds process-wide static configuration: server-provided version lists, links, offer-wall limits
 * and third-party ids, plus storage paths built under the external storage root. The helper
 * methods read these fields, so the arrays they loop over must be set before they run;
 * validateMasteValues checks that the required ones are present. Version helpers compare the
 * running version against appVersions, and updateAssertResolution sets supportedAssertResolution
 * from the device model.
 */
package com.quavevia.fairytale;

import android.os.Build;
import android.os.Environment;

import java.io.File;

public class MasterValues {

	public static int serverGameInfoVersion;
	public static long imageVersionTruncateTime;
	public static String facebookFanPageURL,facebookPictureURl,gameAppURL,baseURl;
	public static String []appVersions,forceLowAssertModels,forceHD;
	public static int levelLimitOW,levelChucksOW,lastInAppLevel=0;
	public static byte iap_sandbox=0;
	public static boolean canShowOfferWall,canShowChatBooster;
	public static String userCurrentAppVersion=null,supportedAssertResolution="ld";
	public static String chatBoosterAppID=null,chatBoosterSignatureID=null;
	public static int w3iAppID=-1;
	/**
	 * Hidden game folder at the root of external storage; the asset, download, user and upload
	 * paths below are built from it.
	 */
	public static String baseGameRootPath = Environment.getExternalStorageDirectory()+File.separator+".FTC"+File.separator;
	public static String GAME_CAPTURE_PATH = Environment.getExternalStorageDirectory()+File.separator+"FairyTaleCaptures"+File.separator;
	public static String GAME_ASSETS_PATH = baseGameRootPath+"assets"+File.separator;
	public static String GAME_DOWNLOADS_PATH = baseGameRootPath+"downloads"+File.separator;
	public static String GAME_USER_PATH = baseGameRootPath+"users"+File.separator;
	public static String Game_UPLOAD_PATH = baseGameRootPath+"uploads"+File.separator;
	public static String GAME_DEFAULT_SESSION_PATH=GAME_ASSETS_PATH+"session"+File.separator;
	public static String GAME_FONT_PATH = GAME_ASSETS_PATH+"font"+File.separator;
	public static String GAME_SPLASH_PATH = GAME_ASSETS_PATH+"splash"+File.separator;
	public static String GAME_MAP_PATH = GAME_ASSETS_PATH+"map"+File.separator;
	public static String GAME_SOUND_PATH = GAME_ASSETS_PATH+"audio"+File.separator;
	
	/**
	 * Requires every listed link and array to be set and w3iAppID to differ from its -1 default.
	 */
	public static boolean validateMasteValues(){
		return appVersions!=null && forceLowAssertModels!=null && forceHD!=null && 
				baseURl!=null && facebookFanPageURL!=null && 
				facebookPictureURl!=null && gameAppURL!=null && w3iAppID!=-1 &&
				chatBoosterAppID!=null && chatBoosterSignatureID!=null;
	}
	
	public static int getInappOWCutOfLevel(){
		// Adds levelChucksOW only after an in-app level was recorded: lastInAppLevel 10 with
		// chunks 5 gives 15, while 0 stays 0.
		return lastInAppLevel>0 ?(lastInAppLevel+levelChucksOW):lastInAppLevel;
	}
	
	public static boolean showOfferWall(int currentLevel){
		// All three must hold: with levelLimitOW 8 and cutoff 15, level 12 gives false and level
		// 15 gives true.
		return canShowOfferWall && currentLevel>=levelLimitOW && currentLevel>=getInappOWCutOfLevel();
	}
	
	public static boolean isAppForceUpdate(){
		boolean isUpdateAvailable=true;
		// True unless the running version matches some entry, ignoring case; a null
		// userCurrentAppVersion matches nothing and so gives true.
		for(int i=0;i<appVersions.length;i++){
			if(appVersions[i].equalsIgnoreCase(userCurrentAppVersion)){
				isUpdateAvailable=false;
				break;
			}
		}
		return isUpdateAvailable;
	}
	
	/**
	 * True only when the running version is in the list but is not its last entry: for
	 * ["1.0","1.1","1.2"], "1.1" gives true and "1.2" gives false. A one-entry list or an unknown
	 * version gives false.
	 */
	public static boolean isUpdatesAvailable(){
		boolean isUpdateAvailable=false;
		if(appVersions.length!=1){
			for(int i=0;i<appVersions.length;i++){
				if(appVersions[i].equalsIgnoreCase(userCurrentAppVersion)){
					if(i!=appVersions.length-1){
						isUpdateAvailable=true;
					}
					break;
				}
			}
		}
		return isUpdateAvailable;
	}
	
	public static void updateAssertResolution(){
		String model=Build.MODEL;
		
		// The low-resolution list is checked first, so a model present in both lists gets "ld".
		for(int i=0;i<MasterValues.forceLowAssertModels.length;i++){
			if(MasterValues.forceLowAssertModels[i].equalsIgnoreCase(model)){
				supportedAssertResolution="ld";
				return;
			}
		}
		
		for(int i=0;i<MasterValues.forceHD.length;i++){
			if(MasterValues.forceHD[i].equalsIgnoreCase(model)){
				supportedAssertResolution="hd";
				return;
			}
		}
		supportedAssertResolution="ld";
	}
	
	public static boolean validateGameInfoVersion(int serverVersion,int userGameInfoVersion){
		// Strictly greater: equal versions give false.
		return serverVersion>userGameInfoVersion;
	}

}

/*
 * Gathers hardware, locale, account, storage and network facts about the device and sends them as
 * one pipe-separated text record through the game's network object. One record is sent on first
 * launch and another when the device is reported unsupported. Both senders call the same helpers
 * in the same order, reaching the Android context, the network sender and the splash screen
 * through the SocialGame given to the constructor. Storage figures come from StatFs on the system
 * root and on external storage, scaled to whole megabytes. The memory and identity helpers are
 * public and can also be called on their own.
 */
package com.quavevia.fairytale;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.badlogic.gdx.Gdx;
import com.quavevia.fairytale.objects.GameSettings;

public class DeviceInfo {

    private SocialGame game;
    
    public DeviceInfo(SocialGame game){
        this.game=game;
    }

    /**
     * Builds Key:value fields, each followed by '|' and ending with the server time from
     * GameSettings, logs the record at info level and hands it to sendUseFirstLaunchDetails. A
     * null value, such as the email when there is no account, is written as the text null by
     * string concatenation.
     */
    public void sendUserDetails() {

        String UserName = getSecureDeviceId();
        String Manufacture = Build.MANUFACTURER;
        String Model = Build.MODEL;
        String Version = Build.VERSION.RELEASE;
        int osVersion = android.os.Build.VERSION.SDK_INT;
        String userCountryCode = game.getContext().getResources().getConfiguration().locale
                .getISO3Country();
        // Written as width..height, so a 1280 by 720 surface gives 1280..720.
        String screenResolution = Gdx.graphics.getWidth() + ".."
                + Gdx.graphics.getHeight();
        String UserEmailId = getEmail(game.getContext());
        String deviceId = getDeviceId();
        String InternalMemory = FreeInternalMemory() + "/" + TotalInternalMemory();
        String ExternalMemory = FreeExternalMemory() + "/" + TotalExternalMemory();
        String NetworkType=getNetworkType(game.getContext());
        String ResolutionSuppourt=getSupportedResolutionTag();
        long gameServerTime = GameSettings.getServerTime();

        String userDeviceDetails = "User_Name:" + UserName + "|"
                + "Device_Manufacture:" + Manufacture + "|" 
                + "Device_Model:" + Model + "|"
                + "Os_Release_Version:" + Version + "|"
                + "OS_SDK_NUMBER:" + osVersion + "|" 
                + "User_Country_Code:" + userCountryCode+ "|"
                + "ScreenResolution:" + screenResolution + "|"
                + "User_Email_ID:" + UserEmailId + "|"
                + "DEViCE_ID:" + deviceId + "|"
                + "InternalMemory:"+InternalMemory+"|"
                + "External_Memory:"+ExternalMemory+"|"
                + "TypeOfNetwork:"+NetworkType+"|"
                + "DeviceResolutionSuppourt:"+ResolutionSuppourt+"|"
		        + "ServerTime:"+gameServerTime+"|";
        
                Debug.infoMsg("userDeviceDetails " + userDeviceDetails);
                game.gNetwork.sendUseFirstLaunchDetails(userDeviceDetails);

    }

    /**
     * Sends the same fields as sendUserDetails but without the server time. The network type and
     * resolution tag are appended without a key, so a record ends like ...|WI-FI|AUTO| and those
     * two values are identified only by their position.
     */
    public void sendDeviceNotSupportedDetails() {

        String UserName = getSecureDeviceId();
        String Manufacture = Build.MANUFACTURER;
        String Model = Build.MODEL;
        String Version = Build.VERSION.RELEASE;
        int osVersion = android.os.Build.VERSION.SDK_INT;
        String userCountryCode = game.getContext().getResources().getConfiguration().locale
                .getISO3Country();
        String screenResolution = Gdx.graphics.getWidth() + ".."
                + Gdx.graphics.getHeight();
        String UserEmailId = getEmail(game.getContext());
        String deviceId = getDeviceId();
        String InternalMemory = FreeInternalMemory() + "/" + TotalInternalMemory();
        String ExternalMemory = FreeExternalMemory() + "/" + TotalExternalMemory();
        String NetworkType=getNetworkType(game.getContext());
        String ResolutionSuppourt=getSupportedResolutionTag();

        String userDeviceDetails = "User_Name:" + UserName 
                + "|Device_Manufacture:" + Manufacture 
                + "|Device_Model:" + Model 
                + "|Os_Release_Version:" + Version 
                + "|OS_SDK_NUMBER:" + osVersion 
                + "|User_Country_Code:" + userCountryCode
                + "|ScreenResolution:" + screenResolution 
                + "|User_Email_ID:" + UserEmailId
                + "|DEViCE_ID:" + deviceId 
                + "|InternalMemory:"+InternalMemory
                + "|External_Memory:"+ExternalMemory
                + "|"+NetworkType
                + "|"+ResolutionSuppourt
                + "|";
                
                Debug.infoMsg("userDeviceDetails " + userDeviceDetails);
                game.gNetwork.sendDeviceNotSupportDetails(userDeviceDetails);
                
            }

    /**
     * Both factors are cast to long before multiplying so large volumes do not overflow int. The
     * division truncates to whole megabytes: 1,000,000 blocks of 4096 bytes give 4,096,000,000 /
     * 1,048,576 = 3906 MB.
     */
    public long TotalInternalMemory() {
        StatFs stat = new StatFs(Environment.getRootDirectory().getAbsolutePath());
        long InTotal = ((long) stat.getBlockCount() * (long) stat.getBlockSize())/(1024*1024);
        return InTotal;
    }

    public long FreeInternalMemory() {
        StatFs stat = new StatFs(Environment.getRootDirectory().getAbsolutePath());
        long InFree = ((long) stat.getAvailableBlocks() * (long) stat.getBlockSize())/(1024*1024);
        return InFree;
    }

    /**
     * Total and free are each truncated to megabytes before subtracting, so the result can differ
     * by one from the exact used size.
     */
    public long BusyInternalMemory() {
        StatFs stat = new StatFs(Environment.getRootDirectory().getAbsolutePath());
        long InTotal = ((long) stat.getBlockCount() * (long) stat.getBlockSize())/(1024*1024);
        long InFree = ((long) stat.getAvailableBlocks() * (long) stat.getBlockSize())/(1024*1024);
        long InBusy = InTotal - InFree;
        return InBusy;
    }


    /**
     * Uses the same block arithmetic as the internal figures, applied to the external storage
     * directory.
     */
    public long TotalExternalMemory() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        long ExTotal = ((long) stat.getBlockCount() * (long) stat.getBlockSize())/(1024*1024);
        return ExTotal;
    }

    public long FreeExternalMemory() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        long ExFree = ((long) stat.getAvailableBlocks() * (long) stat.getBlockSize())/(1024*1024);
        return ExFree;
    }
    
    public long BusyExternalMemory(){
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        long ExTotal = ((long) stat.getBlockCount() * (long) stat.getBlockSize())/(1024*1024);
        long ExFree = ((long) stat.getAvailableBlocks() * (long) stat.getBlockSize())/(1024*1024);
        long ExBusy = ExTotal - ExFree;
        return ExBusy;
    }

    public String getDeviceId() {
        TelephonyManager tManager = (TelephonyManager) game
                .getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Returns whatever TelephonyManager reports, without checking it, and the senders
        // concatenate the value as is.
        String deviceId = tManager.getDeviceId();
        return deviceId;
    }

    /**
     * Reads ANDROID_ID from the secure settings; the senders put it in the User_Name field.
     */
    public String getSecureDeviceId() {
        String deviceId = Settings.Secure.getString(game.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return deviceId;
    }

    /**
     * Returns the name of the first account of type com.google, or null when the device has no
     * such account.
     */
    public String getEmail(Context context) {
        AccountManager accountManager = AccountManager.get(context);
        Account account = getAccount(accountManager);

        if (account == null) {
            return null;
        } else {
            return account.name;
        }
    }

    private Account getAccount(AccountManager accountManager) {
        Account[] accounts = accountManager.getAccountsByType("com.google");
        Account account;

        if (accounts.length > 0) {
            account = accounts[0];
        } else {
            account = null;
        }
        return account;
    }

    /**
     * Wi-Fi wins when both networks are connected, and any connected mobile network is labelled
     * 3G. With neither connected the empty string is returned, so the field is blank in the
     * record.
     */
    public String getNetworkType(Context context){
        String networkType="";
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (wifi != null && wifi.isAvailable() && wifi.isConnected()) {
            networkType = "WI-FI";
        } else if(mobile != null && mobile.isAvailable() && mobile.isConnected()){
            networkType ="3G";
        }
        return networkType;
        
    }
    
    /**
     * Maps the splash screen's result: -1 gives AUTO, 0 gives COMPACT and any other value gives
     * NOT_SUPPORTED. getResolutionSupported is called once on the AUTO path and twice on the other
     * path.
     */
    private String getSupportedResolutionTag(){
        String returnString;
        if(game.splash.getResolutionSupported() == -1){
            returnString="AUTO";
        }else{
           returnString=(game.splash.getResolutionSupported()==0?"COMPACT":"NOT_SUPPORTED"); 
        }
        return returnString;
    }
}

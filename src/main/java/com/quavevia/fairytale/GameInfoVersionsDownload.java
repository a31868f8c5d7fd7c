/*
 * Started service that brings the game's image assets up to date from a JSON list of versioned zip
 * archives stored in the assets folder. onCreate reads the list on the main thread, then runs the
 * sync on a new thread. Each archive at or above the stored current version is downloaded,
 * unzipped into the assets folder and recorded as the new current version. Progress and the final
 * result share one notification slot, with UI work posted back through a Handler. The list file is
 * deleted only after every entry succeeds, so an interrupted sync starts over from it on the next
 * run.
 */
package com.quavevia.fairytale;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.quavevia.fairytale.objects.GameSettings;
import com.quavevia.util.network.Decompress;
import com.quavevia.util.network.DownloadManager;

import java.io.File;
import java.io.FileInputStream;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;

public class GameInfoVersionsDownload extends Service
{
	private GameSharedPreferences gPreferences;
	
	/**
	 * Returns null, so the service cannot be bound and only runs when started.
	 */
	@Override
	public IBinder onBind(Intent intent) { return null;}
	
	private NotificationManager  mNotificationManager;
	private DownloadManager	   nDownload;
    private Decompress		   nDecompress;
    /**
     * Same id as the literal 99 in updateProgressbar, so the final notification replaces the
     * progress one.
     */
    private static final byte NOTIFY_ID = 99;
	
	Notification notification;
	RemoteViews contentView;
    private Handler uiThread;
    
    /**
     * Rows of version and url, filled in onCreate before the worker thread starts; null when the
     * list file is missing or malformed.
     */
    private String[][] imageVersions;

	public void onCreate()
	{
		super.onCreate();	
		gPreferences = new GameSharedPreferences(this);
		mNotificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		// Created in onCreate, so it posts to the main thread; the worker uses it for RemoteViews
		// updates and toasts.
		uiThread = new Handler();	
		imageVersions = getImageVersionsArray();
		// Network and unzip work runs off the main thread.
		new Thread(new Runnable() {
		public void run() { 
		
			processImageVersions(); 
		}}).start();
	}
	
	
	private void processImageVersions()
	{
		nDownload   = new DownloadManager(MasterValues.GAME_DOWNLOADS_PATH);
		nDecompress = new Decompress(getApplicationContext());
		
		File f = new File(MasterValues.GAME_ASSETS_PATH+"GameImageVesions"+".json");
		
		// An empty or unreadable list ends the service and clears notifications without any
		// download.
		if(imageVersions == null || imageVersions.length == 0)
		{	
			mNotificationManager.cancelAll();
			stopSelf();
		}
		else 
		{
			// On full success the list is deleted so later starts find nothing to do, and the
			// notification asks for a restart; failures have already stopped the service inside
			// isImageVersionsDownloaded.
			if(isImageVersionsDownloaded())
			{
				stopSelf();
				f.delete();		
				showNotification("FairtTaleCity successfully synced with server. Please restart the game");
			}
		}
	}
	
	/**
	 * Rows come out in reverse JSON order: with three entries, JSON index 2 goes to row 0 and
	 * index 0 to row 2.
	 */
	private String[][] getImageVersionsArray()
	{
		String[][] imageVersions = null;
		
		try 
		{	
			// A missing file yields null; otherwise readFile runs a second time to get the text
			// for parsing.
			if(readFile() == null) return imageVersions;
			
			JSONArray jsonarray = new JSONArray(readFile());
			
			imageVersions = new  String[jsonarray.length()][2];
			
			for (int i = jsonarray.length() - 1; i >= 0; i--)
			{
				String versionKey = "version";
				String urlKey = "url";
				
				String version = jsonarray.getJSONObject(i).getString(versionKey);
				String url = jsonarray.getJSONObject(i).getString(urlKey);
				 
				imageVersions[jsonarray.length() - 1 - i][0] = version;
				imageVersions[jsonarray.length() - 1 - i][1] = url;
			}
						
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			imageVersions = null;
		}
		return imageVersions;
	}
	
	/**
	 * Reads the list file byte by byte and turns each byte into one char. Read errors are
	 * swallowed and whatever was read so far is returned.
	 */
	private String readFile()
	{
		String content = null;
		File file = new File(MasterValues.GAME_ASSETS_PATH + "GameImageVesions" + ".json");
		if (file.exists()) 
		{
			
	            StringBuffer strContent = new StringBuffer("");
	            FileInputStream fin = null;
				try {
					fin = new FileInputStream(file);
				
				int ch;
	            while( (ch = fin.read()) != -1)
	                strContent.append((char)ch);
	            fin.close();
	        } catch (Exception e) {}
	 
	            content = strContent.toString();
		}
	    else  Debug.infoMsg("file doesnt exist");
		
		return content;
	}
	
	private boolean isImageVersionsDownloaded()
	{
		// Builds the progress notification before the loop updates it.
		showVersionProgress();
		HttpResponse imgRespons = null;	
		
		// the index only advances once a version is installed or skipped; a version is tried again only when the network dropped before its request
		for (int i = 0 ; i < imageVersions.length ; )
		{		
			// Storage and network are checked before every entry; losing either shows a toast,
			// stops the service and returns false.
			if(!getSDCardStatus()) 
			{
				showToast("Please check SDCard availability in your device");
				stopSelf();
				return false;
			}
			if(!isNetworkAvailable(getApplicationContext()))
			{	
				stopSelf();
				showToast("No Network Connection");
				return false;
			}
			updateProgressbar(i);
			// Example: with stored version 3 and rows 2, 3 and 4, row 2 is skipped and rows 3 and
			// 4 are fetched, because the test is >=; a row with an empty url is always skipped.
			if(Integer.parseInt(imageVersions[i][0]) >= gPreferences.getCurrentVersion() && imageVersions[i][1].length() > 0 )
			{
				if(!isNetworkAvailable(getApplicationContext()))
				{
					continue;
				}
				imgRespons = nDownload.getResponse(imageVersions[i][1]);
				// An invalid response or a failed download stops the whole sync, and later rows
				// are not tried.
				if(imgRespons == null || !nDownload.validateResponse(imgRespons))
				{
					stopSelf();
					return false;
				}
				if(!nDownload.downloadFile(imageVersions[i][1],imageVersions[i][0]))
				{
					stopSelf();
					return false;
				}
				// The archive, saved under its version name, is unpacked into the assets folder
				// before the version is stored, so a failed unzip leaves the previous version
				// recorded.
				if(nDecompress.unzip(MasterValues.GAME_DOWNLOADS_PATH+imageVersions[i][0],MasterValues.GAME_ASSETS_PATH))
				gPreferences.updateCurrentVersion(Integer.parseInt(imageVersions[i][0]));
				else
				{
					showToast("Please check SDCard availability in your device");
					stopSelf();
					return false;
				}	
			}
			i++;
		}	
	    return true;			
	}
	
	/**
	 * && binds tighter than ||, so this is true when either the mobile or the wifi network reports
	 * CONNECTED.
	 */
	public boolean isNetworkAvailable(Context context) 
	{
		ConnectivityManager cm =(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile_info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi_info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI); 
		if(mobile_info != null && mobile_info.getState()==NetworkInfo.State.CONNECTED||wifi_info != null && wifi_info.getState() ==NetworkInfo.State.CONNECTED) return true;      
		else 
			return false;    
	}
	
	public void onDestroy()
	{
		super.onDestroy();	
		// Clears the progress and result notifications when the service ends.
		mNotificationManager.cancelAll();	
	}

	
	/**
	 * Builds an auto-cancelling notification with the default sound, vibration and lights that
	 * opens FairyTaleCityActivity when tapped; the same text is also shown as a toast.
	 */
	private void showNotification(String toast)
	{
		Notification mNotification = new Notification(R.drawable.ic_launcher,"FairyTale City", GameSettings.getCurrentTimeMillis());		
		mNotification.flags |= Notification.FLAG_AUTO_CANCEL;		
	    mNotification.defaults |= Notification.DEFAULT_ALL;
		Intent mIntent = new Intent();
		mIntent.setClass(this, FairyTaleCityActivity.class);	
		PendingIntent mPendingIntent = PendingIntent.getActivity(this, 0, mIntent, 0);
		mNotification.setLatestEventInfo(this, toast, "", mPendingIntent);
		mNotificationManager.notify(NOTIFY_ID,mNotification);
		showToast(toast);
	}
	
	/**
	 * Must run before any updateProgressbar call, since that call posts notify with the
	 * notification and contentView set here.
	 */
	private void showVersionProgress()
	{
		mNotificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);	         
	    notification = new Notification(R.drawable.ic_launcher,"Downloading",System.currentTimeMillis());
	    contentView = new RemoteViews(getPackageName(),R.layout.notification);
	           
	    notification.flags = 10;
	    notification.contentView = contentView;
	    Intent notificationIntent = new Intent();
	    PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
	    notification.contentIntent = contentIntent;
	    updateProgressbar(0);	    
	}
	
	/**
	 * The bar shows rows reached out of all rows, for example Syncing : 2/5 while the third row is
	 * handled.
	 */
	private void updateProgressbar(final int index)
	{
		uiThread.post(new Runnable()
		{
			public void run()
			{
				contentView.setProgressBar(R.id.progressBar, imageVersions.length, index, false);
				contentView.setTextViewText(R.id.percntageText, "Syncing : "+index+"/"+imageVersions.length);  
				mNotificationManager.notify(99, notification);
			}
		});	
	}
	
	private void showToast(final String message)
	{
		uiThread.post(new Runnable()
		{
			public void run()
			{ 
				Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
			}
		});
	}
	
	/**
	 * Storage counts as available only when external storage is mounted for reading and writing.
	 */
	private boolean getSDCardStatus()
	{
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}	
}

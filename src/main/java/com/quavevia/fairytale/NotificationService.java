/*
 * Schedules and posts the game's system notifications while the app is away, from a JSON file that
 * the game writes to its user folder. onCreate reads that file into a list of GameNotification
 * entries: the daily reward, a full energy bar, and up to three timed events per entry of
 * "noteObjects". It then starts one worker thread that repeatedly fetches the server time over
 * HTTP and posts each entry whose time has passed, removing it from the list. The thread stops
 * once the list is empty or onDestroy clears notificationsEnable.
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
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.badlogic.gdx.files.FileHandle;
import com.quavevia.fairytale.objects.GameNotification;
import com.quavevia.fairytale.objects.GameSettings;
import com.quavevia.util.network.DownloadManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationService extends Service{
	
	/**
	 * getCurrentTime reads the "cts" field of this JSON response and multiplies it by 1000 before
	 * comparing it with notification times.
	 */
	public static final String URL_SERVER_TIME = "http://gameserver.example/api/v1/ftc-android/ts.json";
	
	private DownloadManager mDownload;
	/**
	 * Latest value from getCurrentTime, written only by the worker thread; -1 means the request
	 * got no response.
	 */
	private long serverTime;
	private Toast toast;
	
	/**
	 * Filled in onCreate before the worker thread starts; after that only the worker thread reads
	 * it and removes from it.
	 */
	private ArrayList<GameNotification> notificationsList = new ArrayList<GameNotification>();
	/**
	 * Checked on every pass of the worker loop; onDestroy sets it to false, so the thread ends
	 * after its current pass.
	 */
	private boolean notificationsEnable = true;
	private Thread notificationThread;
	
	NotificationManager mNotificationManager;
	@Override
	public void onCreate() {
		super.onCreate();
		toast = new Toast(getApplicationContext());
		mDownload = new DownloadManager();
		mNotificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		
		String path = MasterValues.GAME_USER_PATH+"GameNotification"+".json";
		File file = new File(path);
		// Without the file nothing is loaded and no worker thread is started.
		if(file.exists()){
			
		
		FileHandle jFile = new FileHandle(new File(path));
		JSONObject jObject;
		try {
			jObject = new JSONObject(jFile.readString());
			JSONArray notificationArray = jObject.getJSONArray("noteObjects");
			// These two calls run before the object loop, so the daily reward and energy entries
			// sit at the front of the list.
			addDailyReward(jObject);
			addEnergy(jObject);
			// Each element of "noteObjects" can add zero to three notifications.
			for(int i = 0; i < notificationArray.length(); i++)
			{
				addNotificationObject(notificationArray.getJSONObject(i));
			}
			
				
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		notificationThread = new Thread(new Runnable() {
			
			public void run() {
				// Index of the entry checked on this pass; it walks the list in a circle and goes
				// back to 0 after any removal.
				int count = 0;
				while(notificationsEnable&&notificationsList.size()>0){ //notifies and updates as long as true
					if(isNetworkAvailable(getApplicationContext())){
						
						// One server request is made on each pass, with no delay between passes;
						// passes without a network connection do no request and do not move count.
						serverTime = getCurrentTime();
						
						// A -1 result skips the check entirely.
						if(serverTime!=-1 && serverTime> notificationsList.get(count).getTime()){ //notification time has passed
							int id = notificationsList.get(count).getNotificationId();
							// An id of 0 falls back to the list index, so an energy entry at index
							// 1 is posted with id 1.
							if(id==0)
								id = count;
							showNotification(notificationsList.get(count).getMessage(),id);
								notificationsList.remove(notificationsList.get(count));
								count = 0;
							
						}
						// Advances or wraps the index: with three entries count goes 0, 1, 2, 0.
						if(notificationsList.size()-1>count)
							count = count+1;
						else
							count = 0;
					}
				}
			}
		});
		notificationThread.start();
		}
	}
	
	private void addDailyReward(JSONObject jObject) {
		try {
			// If either key is missing, the exception is caught and no daily reward entry is
			// added.
			notificationsList.add(new GameNotification(jObject.getLong("dailyRewardTime"), jObject.getString("dailyRewardMessage"), 0));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void addEnergy(JSONObject jObject) {
		try {
			// An energyFullTime of -1 means no energy notification is added.
			if(jObject.getLong("energyFullTime")!=-1)
			notificationsList.add(new GameNotification(jObject.getLong("energyFullTime"), "Your energy bar is full. Come back to the magical adventure in Fairy Tale City.", 0));     
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void addNotificationObject(JSONObject jsonObject) {
		try {
			// A time of -1 skips that event. A missing key throws, which also skips every later
			// event in this entry: without "harvestTime", the withered entry is kept but harvest
			// and construct are skipped.
			if(jsonObject.getLong("witheredTime")!=-1)
					notificationsList.add(new GameNotification(jsonObject.getLong("witheredTime"), jsonObject.getString("witheredMessage"), jsonObject.getInt("notificationId"))) ;
			if(jsonObject.getLong("harvestTime")!=-1)
				notificationsList.add(new GameNotification(jsonObject.getLong("harvestTime"), jsonObject.getString("harvestMessage"), jsonObject.getInt("notificationId"))) ;
			if(jsonObject.getLong("constructTime")!=-1)
				notificationsList.add(new GameNotification(jsonObject.getLong("constructTime"), jsonObject.getString("constructMessage"), jsonObject.getInt("notificationId"))) ;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes every notification this service has posted, then stops the worker loop by
		// clearing the flag.
		mNotificationManager.cancelAll();
		notificationThread=null;
		notificationsEnable = false;
		stopSelf();
	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private void showNotification(String message, int notifiyId) {
		Notification mNotification = new Notification(R.drawable.ic_launcher,"FairyTale City",GameSettings.getCurrentTimeMillis());
		// FLAG_AUTO_CANCEL dismisses the notification when it is tapped. Posting again with the
		// same id replaces the earlier notification.
		mNotification.flags |=Notification.FLAG_AUTO_CANCEL;
        mNotification.defaults |= Notification.DEFAULT_SOUND;
        
        Intent mIntent =new Intent();
        mIntent.setClass(this,FairyTaleCityActivity.class);
        // Tapping the notification opens FairyTaleCityActivity; request code and flags are both 0.
        PendingIntent mPendingIntent =PendingIntent.getActivity(this,0,mIntent,0);
        
        // The message becomes the title line and the detail text is left empty.
        mNotification.setLatestEventInfo(this,message,"",mPendingIntent);
        mNotificationManager.notify(notifiyId,mNotification);
	}
	
	/**
	 * Reuses the single Toast created in onCreate, inflating a fresh toast layout on each call.
	 */
	public void showToast(CharSequence toastMessage) {
		LayoutInflater li = LayoutInflater.from(this);
		View view = li.inflate(R.layout.toast, null);
		TextView text = (TextView)view.findViewById(R.id.toasttext);
		text.setText(toastMessage);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.show();
	}
	
	/**
	 * Returns -1 when there is no response, and 0 when the body cannot be read or parsed.
	 * Otherwise it returns "cts" times 1000: a value of 1500 gives 1500000.
	 */
	public long getCurrentTime() {
		HttpResponse serverResponse =   mDownload.getResponse(URL_SERVER_TIME); 
		if(serverResponse==null){
			return -1;
		}
		InputStream in; 
		String strRes = null;
		try {
			in = serverResponse.getEntity().getContent();
			strRes = mDownload.convertResponseToString(in); 
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if(strRes==null){
			return 0;
		}
		long ticks = 0;
		try { 
			JSONObject jObject = new JSONObject(strRes);
			 ticks = jObject.getLong("cts");
			 ticks = ticks*1000;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ticks;
	}
	
	/**
	 * True if either the mobile or the Wi-Fi network reports CONNECTED; a type that returns null
	 * counts as not connected.
	 */
	public boolean isNetworkAvailable(Context cxt) {
	    ConnectivityManager connectivity = (ConnectivityManager) 
	    cxt.getSystemService(Context.CONNECTIVITY_SERVICE); 
	    NetworkInfo mobile_info   = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	    NetworkInfo wifi_info    = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

	    if(mobile_info!=null && mobile_info.getState()==NetworkInfo.State.CONNECTED)
	    {		return true;}
	    else 
	    	if(wifi_info!=null && wifi_info.getState()==NetworkInfo.State.CONNECTED)
	    {	return true;}
	    else
	    {
	    	return false;
	    }
	}
}

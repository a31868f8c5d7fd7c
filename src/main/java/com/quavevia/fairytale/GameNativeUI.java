/*
 * Bridges the game to Android UI and platform services: it shows blocking alert dialogs, toasts,
 * progress dialogs and input forms, drives the W3i offer-wall and ChartBoost ad SDKs, and answers
 * questions about storage, network, battery and running services. Calls from the game reach the UI
 * through the Handler field, which posts every dialog and many SDK calls as a Runnable. setGame
 * must store the shared SocialGame before any path that reads game runs. initializeAfterDecode
 * must run before the offer-wall methods, and initializeChartBoost before the ad methods, because
 * they create the SDK objects those methods use. The alertType and isAlertShowing pair lets
 * showAlert keep one alert up at a time, and every alert button handler clears isAlertShowing; a
 * receiver registered in the constructor tracks low battery and reacts to clock changes by
 * checking with the server or exiting.
 */
package com.quavevia.fairytale;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.chartboost.sdk.ChartBoost;
import com.w3i.advertiser.W3iAdvertiser;
import com.w3i.advertiser.W3iConnect;
import com.w3i.offerwall.ApplicationInputs;
import com.w3i.offerwall.DialogInputs;
import com.w3i.offerwall.W3iClickListener;
import com.w3i.offerwall.W3iCurrencyListener;
import com.w3i.offerwall.W3iPublisher;
import com.w3i.offerwall.business.Balance;
import com.quavevia.fairytale.interfaces.IGameNativeUI;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GameNativeUI implements W3iCurrencyListener, W3iAdvertiser, IGameNativeUI
{	
	private static final String EMAIL_EXPRESSION = "^[\\w\\-]([\\.\\w])+[\\w]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
	/**
	 * Used with matches(), so the phone field must be exactly 10 digits here or exactly 12 in the
	 * next pattern; 11 digits match neither.
	 */
	private static final String PHONE_TEN_DIGIT_EXPRESSION = "^[0-9]{10}";
	private static final String PHONE_TWELVE_DIGIT_EXPRESSION = "^[0-9]{12}";
	public static boolean forceQuestUpdate = false;
	/**
	 * Written by IntruptReceiver on each battery broadcast; true only when the device is not
	 * charging and the level is 10 or below.
	 */
	public boolean isBatteryLow = false;
	/**
	 * Static, so every instance shares one game; set through setGame and read by many dialog
	 * handlers and by the receiver.
	 */
	private static SocialGame game;
	private Intent notificationIntent;
	/**
	 * Pending alert id for showAlert, with -1 meaning none; reset to -1 by showAlert after
	 * dispatch and by every button handler except Wait.
	 */
	private byte alertType = -1;
	/**
	 * Gate that lets showAlert open one alert at a time; it is set as soon as the show is posted,
	 * not when the dialog appears, so a second call before the posted Runnable runs is also
	 * refused.
	 */
	private boolean isAlertShowing = false;
	private AlertDialog memoryAlert, sdcardAlert, networkAlert, noMemoryAlert, syncingAlert, forceUpdateGameAlert, versionInfoGameAlert, serverAlert, notSupportedAlert, updateGameAlert;
	private ProgressDialog progressDialog;
	private Dialog contactUsdialog;
	private W3iPublisher w3iInstance;
	private ChartBoost chartBoost;
	private W3iConnect w3i;
	private Context appContext;
	private Activity mActivity;
	private IntruptReceiver intruptReceiver;
	/**
	 * Shared by the contact and town-name dialogs: it consumes Menu and Search so they do nothing
	 * while a dialog is up, and returns false for every other key, including Back, so default
	 * handling still runs.
	 */
	private DialogInterface.OnKeyListener alertKeyListener = new DialogInterface.OnKeyListener(){
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if(keyCode==KeyEvent.KEYCODE_MENU || keyCode==KeyEvent.KEYCODE_SEARCH)
			{
				return true;
			}
			return false;
		}
	};
	/**
	 * Created with no looper argument, so it posts to the looper of the thread that constructs
	 * this object; dialogs and SDK calls go through it instead of running on whatever thread calls
	 * in.
	 */
	private Handler uiThread = new Handler();
	public GameNativeUI(Activity activity, Context context)
	{
		this.appContext = context;
		this.mActivity = activity;
		// Reused by startNotificationService and stopNotificationService so both address the same
		// service component.
		notificationIntent = new Intent(mActivity, NotificationService.class);
		intruptReceiver = new IntruptReceiver();
		// The receiver stays registered until unIntruptRegister is called; calling that twice
		// makes the platform throw IllegalArgumentException.
		regesterIntruptReceiver();
	}
	
	private void regesterIntruptReceiver() {
		IntentFilter filters = new IntentFilter();
		// Battery-changed is a sticky broadcast, so registering delivers the current battery state
		// at once and isBatteryLow is set without waiting for the next change.
		filters.addAction(Intent.ACTION_BATTERY_CHANGED);
		filters.addAction(Intent.ACTION_TIME_CHANGED);
		filters.addAction(Intent.ACTION_DATE_CHANGED);
		mActivity.registerReceiver(intruptReceiver, filters);	
	}
	
	public void unIntruptRegister()
	{
		mActivity.unregisterReceiver(intruptReceiver);
	}

	/**
	 * Posts the W3i setup, so w3iInstance stays null until the Runnable runs, and showOfferWall,
	 * showFeatureOffer, rateMyApp, autoUpgradeMyGame and redeemCurrency all use it. The Runnable
	 * reads game, so setGame must have been called by then.
	 */
	public void initializeAfterDecode() {
		uiThread.post(new Runnable(){
			@Override
			public void run() {
				// w3i offer wall ad network initialize 
				ApplicationInputs applicationInputs = new ApplicationInputs();
				applicationInputs.setAppId(MasterValues.w3iAppID);
				applicationInputs.setApplicationName("FairyTale City");
				applicationInputs.setPackageName(game.getContext().getPackageName());
				// The publisher user id is the app id turned into a string, not a per-player
				// value.
				applicationInputs.setPublisherUserId(MasterValues.w3iAppID+"");
				w3iInstance = new W3iPublisher(appContext, applicationInputs);
				// The session opened here is closed by ExitGame through endSession.
				w3iInstance.createSession();
				// session track
				w3i = new W3iConnect(mActivity, true);
				w3i.appWasRun(MasterValues.w3iAppID);
			}
		});
	}
	
	/**
	 * Runs on the caller's thread, unlike the W3i setup. It must come before getMoreApps and
	 * getInterstital, which use chartBoost with no null check; the two cache calls preload what
	 * those methods show.
	 */
	public void initializeChartBoost()
	{
		chartBoost = ChartBoost.getSharedChartBoost(appContext);	
		chartBoost.setAppId(MasterValues.chatBoosterAppID);
		chartBoost.setAppSignature(MasterValues.chatBoosterSignatureID);
		chartBoost.install();
		chartBoost.cacheMoreApps();
		chartBoost.cacheInterstitial();
	}
	
	/**
	 * While another alert is open the id is dropped, not queued; nothing is shown and the gate
	 * stays as it is.
	 */
	public void showAlert(byte id)
	{
		alertType = id;		
		if(alertType != -1 && isAlertShowing == false)
		{
			switch(alertType)
			{
				case NOT_SUPPORTING:
					showResolutionNotSupported();
					break;
					
				case SDCARD:
					showSDcardAlert();
					break;
					
				case NETOWRK:
					showNetworkAlert();
					break;

				case SERVER:
					showServerAlert();
					break;

				case SYNCING:
					showSyncingAlert();
					break;
					
				case FORCE_GAME_UPDATE:
					showForceUpdateGameAlert();
					break;
					
				case GAME_UPDATE: 
					showUpdateGameAlert();
					break;
					
				case VERSION_INFO:
					showVersionAlert();
					break;
			}
			// Set right after posting, before the dialog exists; only the dialogs' button handlers
			// and the two dissMiss methods clear it.
			isAlertShowing = true;
			alertType = -1;
		}
	}
	
	/**
	 * OK ends the game session, opens the memory card settings, then kills the process;
	 * startActivity is issued before killProcess so the settings screen is already requested when
	 * the process dies.
	 */
	private void showSDcardAlert()
	{
		uiThread.post(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder sdcardAlertDialogBuilder = new AlertDialog.Builder(mActivity);
				sdcardAlertDialogBuilder.setMessage(R.string.sdcardIssue);
				sdcardAlertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface paramDialogInterface, int paramInt) {
						sdcardAlert.dismiss();
						isAlertShowing = false;
						alertType = -1;
						// ExitGame runs first so the offer-wall session and ad cache are handled
						// before the process is killed.
						ExitGame();
						mActivity.startActivity(new Intent(Settings.ACTION_MEMORY_CARD_SETTINGS));
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				});
				
				sdcardAlert = sdcardAlertDialogBuilder.create();
				// Not cancelable, so Back and outside taps cannot close it and only the button
				// path resets isAlertShowing.
				sdcardAlert.setCancelable(false);
				sdcardAlert.setTitle("Warning");
				sdcardAlert.setIcon(R.drawable.ic_launcher);
				sdcardAlert.show();
			}
		});
	}
	
	/**
	 * Same flow as the SD card alert but opens the Wi-Fi settings; while this dialog is showing,
	 * isNetworkAvailable reports false.
	 */
	private void showNetworkAlert()
	{
		uiThread.post(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder networkAlertDialogBuilder = new AlertDialog.Builder(mActivity);
				networkAlertDialogBuilder.setMessage(R.string.networkIssue);
				networkAlertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface paramDialogInterface, int paramInt) {
						networkAlert.dismiss();
						isAlertShowing = false;
						alertType = -1;
						ExitGame();
						mActivity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				});
				
				networkAlert = networkAlertDialogBuilder.create();
				networkAlert.setCancelable(false);
				networkAlert.setTitle("Warning");
				networkAlert.setIcon(R.drawable.ic_launcher);
				networkAlert.show();
			}
		});
	}
	
	/**
	 * Its one button exits and kills the process without opening another screen;
	 * dissMissServerAlert can also close it from code.
	 */
	private void showServerAlert()
	{
		uiThread.post(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder serverAlertDialogBuilder = new AlertDialog.Builder(mActivity);
				serverAlertDialogBuilder.setMessage(R.string.serverIssue);
				serverAlertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface paramDialogInterface, int paramInt) {
						serverAlert.dismiss();
						isAlertShowing = false;
						alertType = -1;
						ExitGame();
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				});
				
				serverAlert = serverAlertDialogBuilder.create();
				serverAlert.setCancelable(false);
				serverAlert.setTitle("Warning");
				serverAlert.setIcon(R.drawable.ic_launcher);
				serverAlert.show();
			}
		});
	}
	
	/**
	 * Also clears isAlertShowing, so a later showAlert call can show its alert.
	 */
	public void dissMissServerAlert()
	{
		if(serverAlert!=null){serverAlert.dismiss();};
		isAlertShowing = false;
	}
	
	/**
	 * Notify Me exits the game but does not kill the process; Wait only closes the dialog and
	 * clears the gate, leaving the game running so a later showAlert can open an alert again.
	 */
	private void showSyncingAlert()
	{
		uiThread.post(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder syncingAlertDialogBuilder = new AlertDialog.Builder(mActivity);
				syncingAlertDialogBuilder.setMessage(R.string.download);
				syncingAlertDialogBuilder.setPositiveButton("Notify Me", new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface paramDialogInterface, int paramInt) {
						syncingAlert.dismiss();
						isAlertShowing = false;
						alertType = -1;
						ExitGame();
					}
				});
				
				syncingAlertDialogBuilder.setNegativeButton("Wait", new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface paramDialogInterface, int paramInt) {
						syncingAlert.dismiss();
						isAlertShowing = false;
					}
				});
				
				syncingAlert = syncingAlertDialogBuilder.create();
				syncingAlert.setCancelable(false);
				syncingAlert.setTitle("Syncing");
				syncingAlert.setIcon(R.drawable.ic_launcher);
				syncingAlert.show();
			}
		});
	}
	
	/**
	 * Dismisses only when a syncing alert was built, but always clears the gate, so code can close
	 * the alert from outside its buttons.
	 */
	public void dissMissSyncingAlert()
	{
		if(syncingAlert!=null){syncingAlert.dismiss();};
		isAlertShowing = false;
	}
	
	/**
	 * Mandatory update: the only button exits the game and opens the store page for this package.
	 */
	private void showForceUpdateGameAlert()
	{
		uiThread.post(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder forceUpdateGameAlertDialogBuilder = new AlertDialog.Builder(mActivity);
				forceUpdateGameAlertDialogBuilder.setMessage(R.string.forec_update_game);
				forceUpdateGameAlertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface paramDialogInterface, int paramInt) {
						forceUpdateGameAlert.dismiss();
						isAlertShowing = false;
						alertType = -1;
						ExitGame();
						try
						{
							// Tries the store app's market scheme first; when no activity handles
							// it, ActivityNotFoundException is caught and the same page opens
							// through the web address instead.
							mActivity.startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id=" + game.getContext().getPackageName())));
						}
						catch (android.content.ActivityNotFoundException anfe)
						{
							mActivity.startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + game.getContext().getPackageName())));
						}
					}
				});
				
				forceUpdateGameAlert = forceUpdateGameAlertDialogBuilder.create();
				forceUpdateGameAlert.setCancelable(false);
				forceUpdateGameAlert.setTitle("Warning");
				forceUpdateGameAlert.setIcon(R.drawable.ic_launcher);
				forceUpdateGameAlert.show();
			}
		});
	}
	
	/**
	 * Optional update: OK behaves like the forced update, while the second button keeps the game
	 * running.
	 */
	private void showUpdateGameAlert()
	{
		uiThread.post(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder updateGameAlertDialogBuilder = new AlertDialog.Builder(mActivity);
				updateGameAlertDialogBuilder.setMessage(R.string.update_game);
				updateGameAlertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface paramDialogInterface, int paramInt) {
						updateGameAlert.dismiss();
						isAlertShowing = false;
						alertType = -1;
						ExitGame();
						try
						{
							mActivity.startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id=" + game.getContext().getPackageName())));
						}
						catch (android.content.ActivityNotFoundException anfe)
						{
							mActivity.startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + game.getContext().getPackageName())));
						}
					}
				});
				
				updateGameAlertDialogBuilder.setNegativeButton("Remaind me later", new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface paramDialogInterface, int paramInt) {
						updateGameAlert.dismiss();
						// Sets the network state to 5 instead of exiting; the value is interpreted
						// by gNetwork.
						game.gNetwork.setState((byte) 5);
						isAlertShowing = false;
						alertType = -1;
					}
				});
				
				updateGameAlert = updateGameAlertDialogBuilder.create();
				updateGameAlert.setCancelable(false);
				updateGameAlert.setTitle("Warning");
				updateGameAlert.setIcon(R.drawable.ic_launcher);
				updateGameAlert.show();
			}
		});
	}
	
	/**
	 * The Report button closes the dialog, clears the alert state and exits through ExitGame.
	 */
	private void showVersionAlert()
	{
		uiThread.post(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder versionInfoGameAlertDialogBuilder = new AlertDialog.Builder(mActivity);
				versionInfoGameAlertDialogBuilder.setMessage(R.string.version_issue);
				versionInfoGameAlertDialogBuilder.setPositiveButton("Report", new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface paramDialogInterface, int paramInt) {
						versionInfoGameAlert.dismiss();
						isAlertShowing = false;
						alertType = -1;
						ExitGame();
					}
				});
				
				versionInfoGameAlert = versionInfoGameAlertDialogBuilder.create();
				versionInfoGameAlert.setCancelable(false);
				versionInfoGameAlert.setTitle("Warning");
				versionInfoGameAlert.setIcon(R.drawable.ic_launcher);
				versionInfoGameAlert.show();
			}
		});
	}
	
	/**
	 * Single-button alert whose OK exits through ExitGame without killing the process.
	 */
	private void showNoMemoryAlert()
	{
		uiThread.post(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder noMemoryAlertDialogBuilder = new AlertDialog.Builder(mActivity);
				noMemoryAlertDialogBuilder.setMessage(R.string.no_memory);
				noMemoryAlertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface paramDialogInterface, int paramInt) {
						noMemoryAlert.dismiss();
						isAlertShowing = false;
						alertType = -1;
						ExitGame();
					}
				});
				
				noMemoryAlert = noMemoryAlertDialogBuilder.create();
				noMemoryAlert.setCancelable(false);
				noMemoryAlert.setTitle("Warning");
				noMemoryAlert.setIcon(R.drawable.ic_launcher);
				noMemoryAlert.show();
			}
		});
	}
	
	/**
	 * Asks where to store game data: Phone records location 0 and roots data in the app's internal
	 * files directory, SDCard records 1 and roots it in a folder named after the game on external
	 * storage. Both then set network state 5 and clear the alert state.
	 */
	private void showMemoryAlert()
	{
		uiThread.post(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder memoryAlertDialogBuilder = new AlertDialog.Builder(mActivity);
				memoryAlertDialogBuilder.setMessage(R.string.memory_choice);
				memoryAlertDialogBuilder.setPositiveButton("Phone", new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface paramDialogInterface, int paramInt) {
						memoryAlert.dismiss();
						game.gPreferences.updateGameStoreLocation(0);
						game.gNetwork.setState((byte) 5);
						// baseGameRootPath is static, so this choice holds for every later path
						// built from it.
						MasterValues.baseGameRootPath = game.getContext().getFilesDir().getPath();
						isAlertShowing = false;
						alertType = -1;
					}
				});
				
				memoryAlertDialogBuilder.setNegativeButton("SDCard", new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface paramDialogInterface, int paramInt) {
						memoryAlert.dismiss();
						game.gPreferences.updateGameStoreLocation(1);
						game.gNetwork.setState((byte) 5);
						MasterValues.baseGameRootPath = Environment.getExternalStorageDirectory()+File.separator+"FairyTale City"+File.separator;
						isAlertShowing = false;
						alertType = -1;
					}
				});
				
				memoryAlert = memoryAlertDialogBuilder.create();
				memoryAlert.setCancelable(false);
				memoryAlert.setTitle("Info");
				memoryAlert.setIcon(R.drawable.ic_launcher);
				memoryAlert.show();
			}
		});
	}
	
	/**
	 * Free space is available blocks times block size, divided by MEGA_BITES. Both factors are
	 * widened to long before multiplying: 1,000,000 blocks of 4096 bytes is 4,096,000,000, which
	 * would overflow int. Returns -1 when StatFs throws, for example when the path is unavailable.
	 */
	private int getExternalStorageAvailableSpace()
	{
		int availableSpace = -1;
		try
		{
			StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
			stat.restat(Environment.getExternalStorageDirectory().getPath());
			availableSpace = (int) (((long)stat.getAvailableBlocks() * (long)stat.getBlockSize())/MEGA_BITES);	
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}		
		return availableSpace;
	}
	
	/**
	 * Same computation for the app's internal files directory; it needs game set and returns -1 on
	 * failure.
	 */
	private int getInternalStorageAvailableSpace()
	{
		int availableSpace = -1;
		try
		{
			StatFs stat = new StatFs(game.getContext().getFilesDir().getPath());
			stat.restat(game.getContext().getFilesDir().getPath());
			availableSpace = (int) (((long)stat.getAvailableBlocks() * (long)stat.getBlockSize())/MEGA_BITES);	
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}		
		return availableSpace;
	}
	
	/**
	 * The message goes in a TextView set as the dialog's view rather than through setMessage. OK
	 * reports the device details, exits and kills the process; the dialog is shown straight from
	 * the builder and is not kept in notSupportedAlert.
	 */
	private void showResolutionNotSupported()
	{
		uiThread.post(new Runnable() {
			@Override
			public void run() {
				TextView myMsg = new TextView(appContext);
				myMsg.setText("Thank you for your interest. Your device is currently not supported. We will inform you as soon as we release a compatible version");
				AlertDialog.Builder notSupportedDialogBuilder = new AlertDialog.Builder(mActivity);
				notSupportedDialogBuilder.setTitle("Warning");
				notSupportedDialogBuilder.setIcon(R.drawable.ic_launcher);
				notSupportedDialogBuilder.setView(myMsg);
				notSupportedDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface paramDialogInterface, int paramInt) {
						game.gDeviceInfo.sendDeviceNotSupportedDetails();
						isAlertShowing = false;
						alertType = -1;
						ExitGame();
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				});
					
				notSupportedDialogBuilder.show();
			}
		});
	}
	
	/**
	 * Returns false only when the current resolution's threshold fails on both storages at once.
	 * Example: hd with 50 external and 70 internal gives true because internal is not below 60; ld
	 * with 30 and 35 gives false. A -1 from a failed StatFs counts as below the threshold, and any
	 * resolution other than ld or hd returns true.
	 */
	public boolean isMemoryAvailable()
	{
		 // ld assets need 40 MB free, hd assets 60 MB, on either storage
		 if((MasterValues.supportedAssertResolution.equalsIgnoreCase("ld") && getExternalStorageAvailableSpace() < 40 && getInternalStorageAvailableSpace() < 40) || (MasterValues.supportedAssertResolution.equalsIgnoreCase("hd") && getExternalStorageAvailableSpace() < 60 && getInternalStorageAvailableSpace() < 60))
		 {
			 return false;
		 } 
		 return true;
	}
	
	/**
	 * Builds a toast from the custom toast layout, centered vertically with short duration;
	 * posting lets any thread call it.
	 */
	public void showToast(final CharSequence toastMessage)
	{
		uiThread.post(new Runnable() {
			@Override
			public void run() {
				View toastLayoutView = LayoutInflater.from(appContext).inflate(R.layout.toast, null);
				TextView toastText = (TextView) toastLayoutView.findViewById(R.id.toasttext);
				toastText.setText(toastMessage);
				Toast myToast = new Toast(mActivity);
				myToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				myToast.setDuration(Toast.LENGTH_SHORT);
				myToast.setView(toastLayoutView);
				myToast.show();	
			}
		});
	}
	
	/**
	 * Dismisses any open progress dialog before showing the new one, so at most one exists; the
	 * title is empty.
	 */
	public void showProgressDialog(final CharSequence message)
	{
		uiThread.post(new Runnable(){
			@Override
			public void run() {
				if(progressDialog != null)
				{
					progressDialog.dismiss();
					progressDialog = null;
				}
				progressDialog = ProgressDialog.show(mActivity, "", message);
			}
		});
	}
	
	/**
	 * Runs directly on the caller's thread, not posted, so a show still waiting in the handler
	 * queue is not cancelled and appears afterwards.
	 */
	public void disMissProgressDialog()
	{
		if(progressDialog != null)
		{
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	/**
	 * Opens the contact form only if none is up: resetContactDialog first forgets a dialog that
	 * exists but is hidden, so a form already showing makes this call do nothing. The game
	 * parameter hides the static field inside this method, and sending uses the parameter.
	 */
	public void showContactDialog(final SocialGame game)
	{	
		resetContactDialog();
		if(contactUsdialog == null)
		{			
			uiThread.post(new Runnable(){
				@Override
				public void run() {
					contactUsdialog = new Dialog(mActivity);
					contactUsdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					contactUsdialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
					View contactUsLayout = LayoutInflater.from(appContext).inflate(R.layout.contact, null);
					contactUsdialog.setContentView(contactUsLayout);
					final EditText name = (EditText) contactUsLayout.findViewById(R.id.name);
					final EditText email = (EditText) contactUsLayout.findViewById(R.id.email);
					final EditText phoneNum = (EditText) contactUsLayout.findViewById(R.id.phone);
					final EditText message = (EditText) contactUsLayout.findViewById(R.id.message);
					final ImageView send = (ImageView) contactUsLayout.findViewById(R.id.sendBtn);
					final ImageView cancel = (ImageView) contactUsLayout.findViewById(R.id.cancelBtn);
					send.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View arg0) {
							// Checks run in order and stop at the first failure with one toast:
							// name, email and message must be non-blank after trimming, then the
							// email pattern, then the phone rules.
							if(!name.getText().toString().trim().equals("") && !email.getText().toString().trim().equals("") && !message.getText().toString().trim().equals(""))
							{
								if(isValidEditText(email.getText().toString(), EMAIL_EXPRESSION))
								{
									// Phone is optional: empty passes, otherwise it must contain
									// no spaces and be exactly 10 or 12 digits. Example:
									// 9876543210 passes, 98765 43210 fails on the space,
									// 12345678901 fails with 11 digits.
									if(isValidString(phoneNum.getText().toString()) && (isValidEditText(phoneNum.getText().toString(), PHONE_TEN_DIGIT_EXPRESSION) || isValidEditText(phoneNum.getText().toString(), PHONE_TWELVE_DIGIT_EXPRESSION) || phoneNum.getText().toString().trim().length()==0))
									{
										// The form closes before the network check, so the
										// no-network toast appears with the form already gone.
										disMissContactUsDialog();
										if(isNetworkAvailable(appContext))
										{
											showProgressDialog("Sending...");
											game.gNetwork.sendContactDetails(game, name.getText().toString(), email.getText().toString(), phoneNum.getText().toString(), message.getText().toString());
										}
										else
											showToast("No Network...Please check your network connection");
									}
									else
										showToast("Please Enter Proper Phone Number.");
								}
								else
									showToast("Please Enter Proper Email Address.");
							}
							else
								showToast("Mandatory Fields(*) cannot be left blank.");
						}	
					});
					
					cancel.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View arg0) {
							disMissContactUsDialog();
						}	
					});
					
					contactUsdialog.setOnKeyListener(alertKeyListener);
					contactUsdialog.show();
				}
			});
		}
	}

	/**
	 * Drops the reference after dismissing so the next showContactDialog builds a fresh form.
	 */
	private void disMissContactUsDialog() {
		if(contactUsdialog != null)
		{
			contactUsdialog.dismiss();
			contactUsdialog = null;
		}	
	}
	
	private void resetContactDialog() {
		if(contactUsdialog != null && !contactUsdialog.isShowing())
		{
			contactUsdialog = null;
		}
	}
	
	/**
	 * Compiles the pattern case-insensitively on each call; matches() requires the entire input to
	 * fit, not just a prefix.
	 */
	private boolean isValidEditText(CharSequence inputDataStr, String expression) {
		boolean isValid = false;
		Pattern pattern = Pattern.compile(expression,Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(inputDataStr);
		if (matcher.matches()) 
			isValid = true;
		return isValid;
	}
	
	/**
	 * Rejects any space anywhere; an empty string passes, which is how an empty phone field gets
	 * through.
	 */
	private boolean isValidString(String str) {
		for(int i=0; i<str.length(); i++)
			if(str.charAt(i) == ' ')
				return false;
		return true;
	}
	
	/**
	 * The dialog is held only in this Runnable's locals, and its buttons close it through the
	 * captured reference.
	 */
	public void showTownNameAlert()
	{
		uiThread.post(new Runnable(){
			@Override
			public void run() {
					final Dialog dialog = new Dialog(mActivity);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
					final View layout = LayoutInflater.from(appContext).inflate(R.layout.townname, null);
					dialog.setContentView(layout);
					final ImageView ok = (ImageView) layout.findViewById(R.id.okbtn);
					final ImageView cancel = (ImageView) layout.findViewById(R.id.cancelbtn);
					final EditText townName = (EditText) layout.findViewById(R.id.townName);
					// Prefills the current town name and places the cursor after it.
					townName.setText(game.gSettings.getTownName());
					townName.setSelection(game.gSettings.getTownName().length());
					townName.addTextChangedListener(new TextWatcher(){
						@Override
						public void afterTextChanged(Editable arg0) {}

						@Override
						public void beforeTextChanged(CharSequence s, int start,int count, int after) {}

						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {
							// Runs on every edit; above ten characters it warns, hides the soft
							// keyboard, then trims.
							if(s.length() > 10){
								showToast("Character limit reached.");
								InputMethodManager imm = (InputMethodManager)appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(townName.getWindowToken(), 0);
								// Removes the last character, not the one just typed, so typing in
								// the middle of the text drops the end. setText calls
								// onTextChanged again, which cuts again until 10 are left.
								townName.setText(s.toString().substring(0, s.length()-1));
								townName.setSelection(townName.getText().length());
							}
						}		
					});
					
					ok.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View view) {
							// Only an empty field is rejected here; a name made only of spaces
							// passes this check and is caught by validateString.
							if (townName.getText().toString().length() == 0) 
								showToast("City name cannot be blank.");
							else{
								final String enteredName = townName.getText().toString();
								if(validateString(enteredName)){
									// Stores the name locally first, then sends it to the server
									// on a new thread so the network call stays off the thread
									// running this handler; the dialog closes without waiting for
									// the upload.
									game.gSettings.setTownName(enteredName);
									new Thread(new Runnable(){
										@Override
										public void run() {
											game.gNetwork.updateUserDetails();
										}
									}).start();
									dialog.dismiss();
								}
								else
									game.nativeUi.showToast("INVALID CHARACTER");
							}
						}
					});
					
					cancel.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View v) {
							layout.destroyDrawingCache();
							dialog.dismiss();
						}
					});
					
					dialog.setOnKeyListener(alertKeyListener);
					dialog.show();
			}	
		});
	}
	
	/**
	 * Runs on the caller's thread and needs w3iInstance from initializeAfterDecode; with no
	 * connection, or while the network alert is up, it only shows a toast.
	 */
	public void showOfferWall()
	{
		if(isNetworkAvailable(game.getContext()))
			w3iInstance.showOfferWall();
		else
			showToast("No Network...Please check your network connection");
	}
	
	/**
	 * Posted, unlike showOfferWall, and passes the Activity the featured offer is shown over.
	 */
	public void showFeatureOffer()
	{
		uiThread.post(new Runnable(){
			@Override
			public void run() {
				w3iInstance.showFeaturedOffer(mActivity);		
			}
		});
	}
	
	/**
	 * The inputs object is left at its defaults; the listener only logs whether the user went
	 * ahead.
	 */
	public void rateMyApp()
	{
		uiThread.post(new Runnable(){
			@Override
			public void run() {
				final DialogInputs inputs= new DialogInputs();
				w3iInstance.rateMyApp(mActivity, inputs, new W3iClickListener()
				{
					 @Override
					 public void onClick(boolean userPerformedAction) 
					 {
						 if (userPerformedAction) 
						 	Debug.infoMsg("User decided to proceed.");
						 else 
							Debug.infoMsg("User decided not to proceed.");	
					 }
				});	
			}
		});
	}
	
	/**
	 * Not posted, so the SDK is called on the caller's thread; otherwise it mirrors rateMyApp.
	 */
	public void autoUpgradeMyGame()
	{
		final DialogInputs inputs= new DialogInputs();
		w3iInstance.upgradeMyApp(mActivity, inputs, new W3iClickListener() {
			 @Override
			 public void onClick(boolean userPerformedAction) 
			 {
				 if (userPerformedAction) 
				 	Debug.infoMsg("User decided to proceed.");
				 else 
					Debug.infoMsg("User decided not to proceed.");	
			 }
		});	
	}
	
	/**
	 * Passes this object as the currency listener, so the SDK reports earned balances back through
	 * onRedeem.
	 */
	public void redeemCurrency()
	{
		uiThread.post(new Runnable(){
			@Override
			public void run() {
				w3iInstance.redeemCurrency(mActivity, GameNativeUI.this);
			}
		});
	}
		
	/**
	 * Adds each balance to the score under its display name, then uploads the session once after
	 * the loop; an empty list changes no score but still uploads.
	 */
	@Override
	public void onRedeem(List<Balance> rewardList)
	{
		Debug.infoMsg("rewardList size = "+rewardList.size());
		for(int i=0; i<rewardList.size(); i++)
		{
			Balance rewardBalance = rewardList.get(i);
			game.gScoreManager.scoreUpdateOnRedeem(rewardBalance.getDisplayName(), rewardBalance.getAmount());
		}
		game.gNetwork.uploadSessionInGame(false);
	}

	/**
	 * Required by an implemented SDK interface and left empty.
	 */
	@Override
	public void onActionComplete(Boolean arg0) {}
	
	/**
	 * True only for MEDIA_MOUNTED; a read-only mount, a removed card or a shared card all give
	 * false.
	 */
	public boolean getSDCardStatus()
	{
		 Debug.infoMsg("SdcardStatus:"+Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED));		
		 return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
		
	/**
	 * Returns false while the network alert is showing, even when connected, so actions started
	 * during that alert see no network. Only mobile and Wi-Fi count, and a null NetworkInfo for a
	 * type the device lacks is treated as not connected.
	 */
	public boolean isNetworkAvailable(Context con) 
	{
		ConnectivityManager connection = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile_info = connection.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi_info = connection.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		
		if(networkAlert != null && networkAlert.isShowing())
			return false;
	    else if((mobile_info != null && mobile_info.getState() == NetworkInfo.State.CONNECTED) || (wifi_info != null && wifi_info.getState() == NetworkInfo.State.CONNECTED))
	        return true;
	    return false;
	}
	
	public void startNotificationService()
	{
		mActivity.startService(notificationIntent);	
	}
	
	/**
	 * Stops only if ActivityManager lists the service as running, looked up by its full class
	 * name.
	 */
	public void stopNotificationService()
	{
		if(isMyServiceRunning(NotificationService.class.getName()))
			mActivity.stopService(notificationIntent);
	}
	
	public void stopImageService()
	{
		// The class name is a literal here rather than taken from GameInfoVersionsDownload.class,
		// so the two must stay in step if the class moves or is renamed.
		if(isMyServiceRunning("com.quavevia.fairytale.GameInfoVersionsDownload"))
			mActivity.stopService(new Intent(mActivity, GameInfoVersionsDownload.class));
	}
	
	/**
	 * Scans every running service, since the Integer.MAX_VALUE cap sets no limit, and compares
	 * full class names exactly; the first match returns true.
	 */
	public boolean isMyServiceRunning(String className) 
	{
	    ActivityManager manager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);        
	    for (RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) 
	        if (className.equals(service.service.getClassName())) 
	            return true;
	    return false;
	}
		
	/**
	 * Writes the static field, so the game is shared by every instance and must be set before
	 * initializeAfterDecode's Runnable, the storage checks or any alert button runs.
	 */
	public void setGame(SocialGame game) {
		GameNativeUI.game = game;
	}
	
	/**
	 * Rejects a string made only of spaces by comparing it with a space string of the same length,
	 * then requires every character to lie between space and lowercase z. Example: Elm Town
	 * passes, three spaces fail, Café fails because é is above z, and {x} fails because { is just
	 * past z. An empty string equals the empty space string and fails.
	 */
	private boolean validateString(String str)
	{
		if(!str.equals(getInvalidString(str.length())))
		{
			for(int i=0; i<str.length(); i++)
				if(!validatedCharacteAscii(str.codePointAt(i)))
					return false;
			return true;
		}	
		return false;
	}

	/**
	 * Bounds are compared as code points, so the accepted range is 32 to 122 inclusive: digits,
	 * letters and most punctuation, but not {, |, }, ~ or anything outside ASCII.
	 */
	private boolean validatedCharacteAscii(int codePoint) {
		Character startLeter=' ', endLetter='z';
		if(codePoint >= startLeter && codePoint <= endLetter)	
			return true;
		return false;
	}
	
	/**
	 * Builds a string of length spaces, used by validateString for the all-spaces test.
	 */
	private String getInvalidString(int length)
	{
		StringBuffer invalidString = new StringBuffer();
		for(int i=0; i<length; i++)
			invalidString.append(" ");
		return invalidString.toString();
	}
	
	/**
	 * Tears down in order: the game's pHandler, then the W3i session and ChartBoost cache when
	 * those were created, then asks libGDX to exit the application. The null checks let it run
	 * before either SDK setup has happened.
	 */
	public void ExitGame() {
		game.pHandler.destroy();
		if(w3iInstance != null)
			w3iInstance.endSession();
		if(chartBoost != null)
			chartBoost.clearCache();
		Gdx.app.exit();
	}
	
	/**
	 * Needs initializeChartBoost first; shows the more-apps page on the Handler's thread.
	 */
	public void getMoreApps() {
		uiThread.post(new Runnable(){
			@Override
			public void run() {
				chartBoost.showMoreApps();
			}	
		});
	}
	
	/**
	 * locationString is passed unchanged to ChartBoost as the interstitial location.
	 */
	public void getInterstital(final String locationString) {
		uiThread.post(new Runnable(){
			@Override
			public void run() {
				 chartBoost.showInterstitial(locationString);  
			}	
		});
	}
	
	
	/**
	 * Inner class so it can set isBatteryLow and call showToast and ExitGame on the outer
	 * instance.
	 */
	public class IntruptReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Charging or full means not low; otherwise level 10 or below means low. Example:
			// level 8 while discharging sets true, level 8 while charging sets false. A missing
			// level reads as -1 and counts as low when not charging.
			if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {		
			    int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
			    boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
			    
			    int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
			    if(!isCharging)
			    {
					if(level <= 10)
					{
						isBatteryLow = true;
					} 
					else
					{
						isBatteryLow = false;
					}
			    }
			    else
			    {
			    	isBatteryLow = false;
			    }
			}
			else if (intent.getAction().equals(Intent.ACTION_TIME_CHANGED) || intent.getAction().equals(Intent.ACTION_DATE_CHANGED)) {
				// With the game and network ready, a clock or date change is checked against
				// server time through updateTime; if that returns false the player is told and the
				// game exits.
				if(game != null && game.gSettings != null && game.gNetwork != null && game.nativeUi.isNetworkAvailable(context))
				{
					if(!game.gSettings.updateTime(game.gNetwork.getCurrentTime(), System.currentTimeMillis()))
					{
						game.nativeUi.showToast("Cannot communicate with server. FairyTale City is exiting");
						GameNativeUI.this.ExitGame();
					}
				}
				else if(game != null && intent.getAction().equals(Intent.ACTION_TIME_CHANGED) && !game.nativeUi.isNetworkAvailable(context))
				{
					// Reached only for a time change with no network, where the game exits without
					// any server check; a date change with no network does nothing.
					GameNativeUI.this.showToast("Your device Time or Date has been chenged. FairyTale City is exiting.");
					GameNativeUI.this.ExitGame();
				}
			}
		}
		
	}

}

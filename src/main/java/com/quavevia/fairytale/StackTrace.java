/*
 * Installs itself as the default handler for uncaught exceptions and, when a thread dies with one,
 * reports the crash to a remote endpoint and then kills the process. The constructor keeps the
 * default handler it finds and installs this one only when such a handler exists.
 * uncaughtException flattens the stack trace to one line and gathers user, device and score data.
 * It fills the "~" placeholders of a URL template in order, sends the request if the network is
 * up, and logs the JSON status it gets back. The process is then killed whether or not the report
 * reached the server.
 */
package com.quavevia.fairytale;

import com.quavevia.fairytale.objects.GameSettings;
import com.quavevia.fairytale.utils.StringUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

public class StackTrace implements Thread.UncaughtExceptionHandler {

	private SocialGame game;

	private static final byte HIGH_PRIORITY = 1;
	private static final byte LOW_PRIORITY = 2;
	/**
	 * Holds the default handler found at construction; static, so each new instance overwrites it.
	 */
	private static Thread.UncaughtExceptionHandler handler;
	
	public StackTrace(SocialGame game){
		this.game = game;
		handler = Thread.getDefaultUncaughtExceptionHandler();
		// When no default handler is set, this handler is not installed at all.
		if (handler != null) {
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	} 

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {

		Writer stacktrace = new StringWriter();
		PrintWriter writer = new PrintWriter(stacktrace);
		ex.printStackTrace(writer);

		String username = game.gNetwork.getUserID();
		String deviceId = game.gNetwork.getUserID();
		String appVersion = MasterValues.userCurrentAppVersion;
		String deviceOs = android.os.Build.ID;
		String deviceType = android.os.Build.MODEL;
		// Newlines become spaces and tabs are dropped, so the whole trace fits in one query
		// parameter before it is URL-encoded.
		String reason = stacktrace.toString().trim()
				.replace("\n", " ").toString().trim()
				.replace("\t", "").trim();
		byte priority;
		// An exception with no cause is reported as priority 1, one that wraps a cause as priority
		// 2.
		if(ex.getCause() == null){
			priority = HIGH_PRIORITY;
		}
		else{
			priority = LOW_PRIORITY;
		}
		Debug.infoMsg(" Priority of raised exception is ::::: "+priority);
		String description = "AndroidVersion:" + android.os.Build.VERSION.RELEASE + ","
				+ "SDKVesrion:" + android.os.Build.VERSION.SDK + ","
				+ "DeviceMake:" + android.os.Build.MANUFACTURER + ","
				+ "Carrier:" + android.os.Build.BRAND + "Priority:"+priority+"ServerTime:"+GameSettings.getServerTime()+"EmailId:"+game.gDeviceInfo.getEmail(game.getContext());
		String level = game.gScoreManager.getCurrentLevel()+"";
		String displayName = game.gSettings.getTownName();
		String score = game.gScoreManager.getCurrentXp()+"";
		String coins = game.gScoreManager.getCoins()+"";
		String cash = game.gScoreManager.getCash()+"";

		String url = "http://fairytale.example/api/v1/ftc-android/game-crash/add.json?username=~&deviceId=~&appVersion=~&deviceOs=~&deviceType=~&reason=~&description=~&level=~&displayName=~&score=~&coins=~&cash=~";

		// Values replace the "~" marks in template order; username, deviceId, appVersion, level,
		// score, coins and cash are inserted without URL encoding.
		url = StringUtils.getString(
				url,
				new String[] {
						username,
						deviceId,
						appVersion,
						StringUtils.urlEncoder(deviceOs),
						StringUtils.urlEncoder(deviceType),
						StringUtils.urlEncoder(reason),
						StringUtils.urlEncoder(description), level, StringUtils.urlEncoder(displayName),score,coins,cash });
		Debug.infoMsg(" Crash url is::::::::::::::::  " + url);
		// When offline, no report is sent, but the kill at the end still runs.
		if (game.nativeUi.isNetworkAvailable(game.getContext())) {
			HttpResponse resp = game.gNetwork.getDownloadManager()
					.getResponse(url);
			// A null response ends the process here, as there is nothing to read.
			if (resp == null) {
				android.os.Process.killProcess(android.os.Process.myPid());
				return;
			}
			try {
				JSONObject jRes;
				String strRes = game.gNetwork.getDownloadManager()
						.convertResponseToString(
								resp.getEntity().getContent());
				if (strRes == null) {
					Debug.errorMsg(" update Crash Report Response return null ");
					android.os.Process.killProcess(android.os.Process.myPid());
					return;
				}
				jRes = new JSONObject(strRes);
				// Only the logged message depends on the status; the process is killed afterwards
				// in both cases.
				if (jRes.getString("status").equalsIgnoreCase("success")) {
					Debug.infoMsg(" CRASH DATA UPDATED ");
				} else {
					Debug.infoMsg(" CRASH DATA NOT UPDATED ");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		android.os.Process.killProcess(android.os.Process.myPid());

		
	}
}

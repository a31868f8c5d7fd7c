// Stand-in for the Twitter sign-in helper TwitterApp (over twitter4j), which no registry serves
// (the README names it). Sign-in is local and kept in the app's shared preferences; what is
// posted is kept in getPosts().
package com.quavevia.util.twitter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import android.content.Context;
import android.content.SharedPreferences;

public class TwitterApp {

	public interface TwDialogListener {
		void onComplete(String value);
		void onError(String value);
	}

	/** The user name a local sign-in gets. */
	public static final String LOCAL_USERNAME = "player";

	private static final List<String> posts = new CopyOnWriteArrayList<String>();

	private final SharedPreferences prefs;
	private TwDialogListener listener;

	public TwitterApp(Context context, String consumerKey, String secretKey) {
		prefs = context.getSharedPreferences("twitter-session", Context.MODE_PRIVATE);
	}

	/** Every status posted, oldest first. */
	public static List<String> getPosts() {
		return posts;
	}

	public void setListener(TwDialogListener listener) {
		this.listener = listener;
	}

	public boolean hasAccessToken() {
		return prefs.getString("access_token", null) != null;
	}

	public String getUsername() {
		return prefs.getString("user_name", "");
	}

	public void authorize() {
		prefs.edit().putString("access_token", "local").putString("user_name", LOCAL_USERNAME).commit();
		if (listener != null)
			listener.onComplete("");
	}

	public void resetAccessToken() {
		prefs.edit().clear().commit();
	}

	public void updateStatus(String status) {
		if (!hasAccessToken())
			throw new IllegalStateException("not signed in");
		posts.add(status);
	}
}

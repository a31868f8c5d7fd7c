// Stand-in for the Facebook Android SDK's Facebook class, which no registry serves (the README
// names it). Sign-in is local: authorize() signs in at once and request() answers from here.
package com.quavevia.util.facebook;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import android.app.Activity;
import android.os.Bundle;

import com.quavevia.fairytale.SocialGame;

public class Facebook {

	public interface DialogListener {
		void onComplete(Bundle values);
		void onCancel();
		void onFacebookError(FacebookError e);
		void onError(DialogError e);
	}

	/** The first name "me" answers with while signed in. */
	public static final String LOCAL_FIRST_NAME = "Player";

	private static final List<Bundle> posts = new CopyOnWriteArrayList<Bundle>();

	private final String appId;
	private String accessToken;
	@SuppressWarnings("unused")
	private SocialGame game;

	public Facebook(String appId) {
		this.appId = appId;
	}

	/** Everything posted (wall posts and photo uploads), as their parameters, oldest first. */
	public static List<Bundle> getPosts() {
		return posts;
	}

	public boolean isSessionValid() {
		return accessToken != null;
	}

	public String getAccessToken() {
		return accessToken;
	}

	void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setGame(SocialGame game) {
		this.game = game;
	}

	/**
	 * Permissions and activityCode are ignored here, while the SDK's authorize opens a sign-in
	 * activity and calls the listener later.
	 */
	public void authorize(Activity activity, String[] permissions, int activityCode, DialogListener listener) {
		accessToken = "local-" + appId;
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		listener.onComplete(values);
	}

	public String request(String graphPath) throws MalformedURLException, IOException {
		return request(graphPath, new Bundle(), "GET");
	}

	String request(String graphPath, Bundle params, String httpMethod) {
		if (!isSessionValid())
			return "{\"error\":{\"type\":\"OAuthException\",\"message\":\"An active access token must be used\"}}";
		if ("POST".equals(httpMethod)) {
			posts.add(new Bundle(params));
			if (graphPath == null)
				return "{\"pid\":\"" + posts.size() + "\",\"src\":\"local://photos/" + posts.size() + ".png\"}";
			return "{\"id\":\"1_" + posts.size() + "\"}";
		}
		if ("me".equals(graphPath))
			return "{\"id\":\"1\",\"first_name\":\"" + LOCAL_FIRST_NAME + "\",\"name\":\"" + LOCAL_FIRST_NAME + "\"}";
		return "{\"data\":[]}";
	}
}

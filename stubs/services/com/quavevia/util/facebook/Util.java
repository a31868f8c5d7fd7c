// Stand-in for the Facebook Android SDK's Util, which no registry serves (the README names it).
package com.quavevia.util.facebook;

import org.json.JSONException;
import org.json.JSONObject;

import android.app.AlertDialog;
import android.content.Context;

public final class Util {

	/** Parses a reply; a reply holding "error" throws FacebookError. */
	public static JSONObject parseJson(String response) throws JSONException, FacebookError {
		// A bare "true" reply throws here, while the SDK's parseJson accepts it.
		JSONObject json = new JSONObject(response);
		if (json.has("error"))
			throw new FacebookError(json.getJSONObject("error").optString("message"));
		return json;
	}

	public static void showAlert(Context context, String title, String text) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(text).create().show();
	}
}

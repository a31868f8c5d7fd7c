// Stand-in for the Facebook Android SDK's AsyncFacebookRunner, which no registry serves (the
// README names it). It answers locally, on the calling thread.
package com.quavevia.util.facebook;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import android.content.Context;
import android.os.Bundle;

public class AsyncFacebookRunner {

	public interface RequestListener {
		void onComplete(String response, Object state);
		void onIOException(IOException e, Object state);
		void onFileNotFoundException(FileNotFoundException e, Object state);
		void onMalformedURLException(MalformedURLException e, Object state);
		void onFacebookError(FacebookError e, Object state);
	}

	private final Facebook fb;

	public AsyncFacebookRunner(Facebook fb) {
		this.fb = fb;
	}

	public void request(String graphPath, RequestListener listener) {
		request(graphPath, new Bundle(), "GET", listener, null);
	}

	public void request(String graphPath, Bundle parameters, String httpMethod, RequestListener listener, Object state) {
		// Without a token this stub calls onFacebookError; the SDK's runner passes the error reply
		// to onComplete.
		if (!fb.isSessionValid()) {
			listener.onFacebookError(new FacebookError("An active access token must be used"), state);
			return;
		}
		listener.onComplete(fb.request(graphPath, parameters, httpMethod), state);
	}

	/** Signs out and forgets the stored session. */
	public void logout(Context context, RequestListener listener) {
		fb.setAccessToken(null);
		SessionStore.clear(context);
		listener.onComplete("true", null);
	}
}

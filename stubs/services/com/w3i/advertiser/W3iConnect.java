// Stand-in for the W3i advertiser SDK's W3iConnect, which no registry serves (the README names
// it). Session tracking does nothing.
package com.w3i.advertiser;

import android.app.Activity;

public class W3iConnect {

	public W3iConnect(Activity activity, boolean tracking) {
	}

	public void appWasRun(int appId) {
	}
}

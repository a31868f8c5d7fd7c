// Stand-in for the Chartboost ads SDK's ChartBoost, which no registry serves (the README names
// it). Ads show nothing and are kept in getShown().
package com.chartboost.sdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import android.content.Context;

public class ChartBoost {

	private static ChartBoost shared;
	private static final List<String> shown = new CopyOnWriteArrayList<String>();

	public static synchronized ChartBoost getSharedChartBoost(Context context) {
		if (shared == null)
			shared = new ChartBoost();
		return shared;
	}

	/** What the game asked to show ("moreApps", "interstitial LOCATION"), oldest first. */
	public static List<String> getShown() {
		return shown;
	}

	public void setAppId(String appId) {
	}

	public void setAppSignature(String appSignature) {
	}

	public void install() {
	}

	public void cacheMoreApps() {
	}

	public void cacheInterstitial() {
	}

	public void showMoreApps() {
		shown.add("moreApps");
	}

	public void showInterstitial(String location) {
		shown.add("interstitial " + location);
	}

	public void clearCache() {
	}
}

// Stand-in for the Chartboost ads SDK's ChartBoost, which no registry serves (the README names
// it). Ads do nothing.
package com.chartboost.sdk;

import android.content.Context;

public class ChartBoost {

	private static ChartBoost shared;

	public static synchronized ChartBoost getSharedChartBoost(Context context) {
		if (shared == null)
			shared = new ChartBoost();
		return shared;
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
	}

	public void showInterstitial(String location) {
	}

	public void clearCache() {
	}
}

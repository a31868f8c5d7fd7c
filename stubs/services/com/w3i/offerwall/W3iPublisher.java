// Stand-in for the W3i offer wall SDK's W3iPublisher, which no registry serves (the README names
// it). Offers and dialogs show nothing and are kept in getShown(); redeemCurrency hands over only
// what a test queued.
package com.w3i.offerwall;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import android.app.Activity;
import android.content.Context;

import com.w3i.offerwall.business.Balance;

public class W3iPublisher {

	private static final List<Balance> queued = new ArrayList<Balance>();
	private static final List<String> shown = new CopyOnWriteArrayList<String>();

	public W3iPublisher(Context context, ApplicationInputs inputs) {
	}

	/** Queues a balance (e.g. "Coins", "50") for the next redeemCurrency. */
	public static synchronized void queueRedeem(String displayName, String amount) {
		queued.add(new Balance(displayName, amount));
	}

	/** What the game asked to show ("offerWall", "featuredOffer", "rateMyApp", "upgradeMyApp"), oldest first. */
	public static List<String> getShown() {
		return shown;
	}

	public void createSession() {
	}

	public void endSession() {
	}

	public void showOfferWall() {
		shown.add("offerWall");
	}

	public void showFeaturedOffer(Activity activity) {
		shown.add("featuredOffer");
	}

	public void rateMyApp(Activity activity, DialogInputs inputs, W3iClickListener listener) {
		shown.add("rateMyApp");
	}

	public void upgradeMyApp(Activity activity, DialogInputs inputs, W3iClickListener listener) {
		shown.add("upgradeMyApp");
	}

	/** Calls onRedeem with the queued balances, if any, and empties the queue. */
	public void redeemCurrency(Activity activity, W3iCurrencyListener listener) {
		List<Balance> rewards;
		synchronized (W3iPublisher.class) {
			if (queued.isEmpty())
				return;
			rewards = new ArrayList<Balance>(queued);
			queued.clear();
		}
		listener.onRedeem(rewards);
	}
}

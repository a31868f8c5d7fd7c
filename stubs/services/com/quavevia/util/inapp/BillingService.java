// Stand-in for the in-app billing sample's BillingService, which no registry serves (the README
// names it). A purchase answers "user cancelled" unless a test called setNextPurchasePaid(true).
package com.quavevia.util.inapp;

import android.content.Context;

public class BillingService {

	public static class RequestPurchase {
	}

	private static volatile boolean nextPurchasePaid;

	@SuppressWarnings("unused")
	private Context context;

	/** Makes the next requestPurchase answer purchased (once). */
	public static void setNextPurchasePaid(boolean paid) {
		nextPurchasePaid = paid;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public boolean checkBillingSupported(String itemType) {
		ResponseHandler.checkBillingSupportedResponse(true, itemType);
		return true;
	}

	/**
	 * This stub answers before returning, while the sample's service answers later through the
	 * billing service.
	 */
	public boolean requestPurchase(String productId, String itemType) {
		RequestPurchase request = new RequestPurchase();
		if (nextPurchasePaid) {
			nextPurchasePaid = false;
			ResponseHandler.responseCodeReceived(request, Consts.ResponseCode.RESULT_OK);
			ResponseHandler.purchaseResponse(Consts.PurchaseState.PURCHASED, productId, System.currentTimeMillis());
		} else {
			ResponseHandler.responseCodeReceived(request, Consts.ResponseCode.RESULT_USER_CANCELED);
		}
		return true;
	}

	public void unbind() {
	}
}

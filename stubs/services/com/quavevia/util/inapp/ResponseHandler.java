// Stand-in for the in-app billing sample's ResponseHandler, which no registry serves (the README
// names it). It hands billing answers to the last registered PurchaseObserver.
package com.quavevia.util.inapp;

public class ResponseHandler {

	private static PurchaseObserver observer;

	public static synchronized void register(PurchaseObserver purchaseObserver) {
		observer = purchaseObserver;
	}

	static synchronized void checkBillingSupportedResponse(boolean supported, String type) {
		if (observer != null)
			observer.onBillingSupported(supported, type);
	}

	static synchronized void responseCodeReceived(BillingService.RequestPurchase request, Consts.ResponseCode responseCode) {
		if (observer != null)
			observer.onRequestPurchaseResponse(request, responseCode);
	}

	/**
	 * This stub calls the observer directly, while the sample posts purchase changes through the
	 * observer's handler.
	 */
	static synchronized void purchaseResponse(Consts.PurchaseState purchaseState, String productId, long purchaseTime) {
		if (observer != null)
			observer.onPurchaseStateChange(purchaseState, productId, purchaseTime);
	}
}

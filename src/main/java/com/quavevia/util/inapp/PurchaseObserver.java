/*
 * Turns billing results into game state: each callback sets GameAlert.alertInAppPurchase to 1 when
 * a purchase completes, 2 when it is canceled and 3 when a request fails, and clears the stored
 * purchase details on cancel or failure. A completed purchase credits the quantity held by
 * game.alert and saves details built from it. startBuyPageActivity launches the checkout page from
 * the given PendingIntent.
 */
package com.quavevia.util.inapp;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;

import com.quavevia.fairytale.GameAlert;
import com.quavevia.fairytale.SocialGame;

public class PurchaseObserver {

	private SocialGame game;
	private Context context;

	public PurchaseObserver(SocialGame game, Context context){	
		this.game 		= game;
		this.context	= context;
	}
	
	public void onBillingSupported(boolean supported, String type) {
		
		// A null type is handled like "inapp"; any other type is ignored.
		if (type == null || type.equals("inapp")) {
			if (!supported) {
				game.alert.setAlertType(112);
			}
		} 
	}

	public void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId, 
	        long purchaseTime) {
		
		if(purchaseState == Consts.PurchaseState.PURCHASED){
			System.out.println("PURCHASE OBJSERVER");
			
			GameAlert.alertInAppPurchase = 1;
			
			// Quantity, cost and purchase type all come from game.alert, so the alert must still
			// describe this purchase when the callback arrives.
			game.alert.setRequiredAmount( game.alert.getPurchaseQuantity() );
			game.gScoreManager.updateScoreOnIAPByCash(game.alert.getPurchaseQuantity());
			game.gPreferences.updateInAppDetails(
					game.gNetwork.constructInAppDetails(
							game.alert.getPurchaseQuantity()+"", 
							game.alert.getPurchaseObject().getPurchaseCost()+"",
							game.gScoreManager.getCurrentLevel()+"",
							game.alert.getPurchaseType()) );
			
		}
		else if(purchaseState == Consts.PurchaseState.CANCELED){
			
			game.gPreferences.updateInAppDetails(null);
			GameAlert.alertInAppPurchase = 2;
			
		}
		 
	   		
	}

	public void onRequestPurchaseResponse(BillingService.RequestPurchase request,
	    Consts.ResponseCode responseCode) {
		// RESULT_OK only logs; the status flag and saved details are left as they are.
		if (responseCode == Consts.ResponseCode.RESULT_OK) {
		   System.out.println("onRequestPurchaseResponse");
		   
		} else if (responseCode == Consts.ResponseCode.RESULT_USER_CANCELED) {
			
			game.gPreferences.updateInAppDetails(null);
			GameAlert.alertInAppPurchase = 2;
			
		} else {
			
			game.gPreferences.updateInAppDetails(null);
			System.out.println("purchase failed");
			GameAlert.alertInAppPurchase = 3;
			
		}
	   
	}
	
	
	public void startBuyPageActivity(PendingIntent pendingIntent, Intent intent){
		
		try {
			context.startIntentSender(pendingIntent.getIntentSender(), intent,  0, 0, 0);
		} catch (IntentSender.SendIntentException e) {
			e.printStackTrace();
		}  
		
	}
}

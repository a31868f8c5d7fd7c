/*
 * Starts an in-app purchase for the item selected in the game's alert. request checks for a
 * signed-in account and billing support, derives a product id from the selected Purchases label
 * and posts the billing request to a Handler. setGame must run before request, because request
 * reads game and setGame registers the PurchaseObserver that receives results; destroy unbinds the
 * billing service.
 */
package com.quavevia.util.inapp;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Handler;

import com.quavevia.fairytale.SocialGame;
import com.quavevia.fairytale.objects.Purchases;
import com.quavevia.fairytale.utils.StringUtils;

public class PurchaseHandler {
	
	private SocialGame game;
	private Handler handler;
	private BillingService mBillingService;
	private Context context;

	private String productId;
	

	public PurchaseHandler(Context context){
		
		this.context		= context;
		mBillingService 	= new BillingService();
		mBillingService.setContext(context); 
		handler				= new Handler();
		
	}
	
	public void request(){
		
		// Verify if a user already signs in
		Account[] accounts = AccountManager.get(game.getContext()).getAccountsByType("com.google");
		if (accounts.length == 0) {
			game.alert.setAlertType(88);
		}
		else if (mBillingService.checkBillingSupported("inapp")) {
			
			Purchases pObject = game.active_purchase[game.alert.getItemIndex()];
			
			// The posted runnable reads this field when it runs, not when it is posted, so a
			// second request made before it runs replaces the id it sends.
			productId 			   = StringUtils.removeSpace(pObject.getLabel().toLowerCase());
			
			handler.post(new Runnable() {
				@Override
				public void run() {
					mBillingService.requestPurchase(productId, "inapp");
				}
			});
			
		}
	}
	
	public void destroy(){
		mBillingService.unbind();
	}

	public void setGame(SocialGame game) {
		this.game = game;
		PurchaseObserver obsr = new PurchaseObserver(this.game, context);
		ResponseHandler.register(obsr);
	}
	

}

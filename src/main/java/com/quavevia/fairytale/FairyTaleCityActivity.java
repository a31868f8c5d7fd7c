/*
 * Creates the social, purchase, email and native UI services, passes them into SocialGame and
 * starts the game through libgdx. The wake lock, a loading dialog and service teardown are then
 * tied to the activity lifecycle.
 */
package com.quavevia.fairytale;

import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.chartboost.sdk.ChartBoost;
import com.quavevia.util.email.Email;
import com.quavevia.util.inapp.PurchaseHandler;

/**
 * The libgdx host activity. It wires the platform services into SocialGame and holds a screen wake
 * lock while the activity is in the foreground.
 */
public class FairyTaleCityActivity extends AndroidApplication {

	private GameNativeUI nativeUi;
	private PurchaseHandler pHandler;
	private PowerManager.WakeLock wl;
	private SocialGame game;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		GameFacebook gFacebook = new GameFacebook(this);
		GameTwitter gTwitter = new GameTwitter(this);
		pHandler = new PurchaseHandler(this);
		Email gEmail=new Email(this);
		
		nativeUi=new GameNativeUI(this,this);
		// The notification service is stopped on each create, before SocialGame is built.
		nativeUi.stopNotificationService();
		game = new SocialGame(getApplicationContext(),gFacebook,pHandler,gEmail,gTwitter,nativeUi);

		initialize(game, false);
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// The screen-bright wake lock is acquired here, released in onPause and re-acquired in
		// onResume.
		wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "My Tag");
		wl.acquire();
		
		
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	    if (wl != null && wl.isHeld()) {
	        wl.release();
	    }
	    // Any loading dialog is dismissed on pause, and onResume shows it again through the game's
	    // nativeUi.
	    nativeUi.disMissProgressDialog();
	  }

	@Override
	protected void onResume() {
	    super.onResume();
	    if (wl != null && !wl.isHeld()) {
	        wl.acquire();
	    }
	    game.nativeUi.showProgressDialog("Game Loading Please Wait...");
	    // Fetches the shared ChartBoost instance with this activity on every resume.
	    ChartBoost.getSharedChartBoost(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs the native UI's unregister step and shuts down the purchase handler when the
		// activity is destroyed.
		nativeUi.unIntruptRegister();
		pHandler.destroy();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // A long press of the search key is consumed so that it does nothing, and every other key
	    // goes to the default handling.
	    if (keyCode == KeyEvent.KEYCODE_SEARCH
	        && (event.getFlags() & KeyEvent.FLAG_LONG_PRESS) == KeyEvent.FLAG_LONG_PRESS) {
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
}

/*
 * Lets the player log in to Twitter and post a tweet from a dialog. tweetPost shows the compose
 * dialog when an access token exists and otherwise starts login, whose completion listener calls
 * tweetPost again once a token is held. Sending runs updateStatus on a background thread, which
 * reports success (0) or failure (1) to mHandler; that handler closes the progress and compose
 * dialogs and shows the result. UI work is posted through mhandler, and both handlers bind to the
 * Looper of the thread that builds the object, so construct it on the UI thread.
 */
package com.quavevia.fairytale;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavevia.fairytale.interfaces.IGameTwitter;
import com.quavevia.util.twitter.TwitterApp;

public class GameTwitter implements IGameTwitter
{
	private static final String CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
	private static final String CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";

	private ProgressDialog mProgressDlg;
	private TwitterApp mTwitter;
	private Handler mhandler;
	/**
	 * Receives the background post result; what 0 means the status update succeeded, 1 that it
	 * threw.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mProgressDlg.dismiss();
			postTweet.dismiss();
			
			String result = (msg.what == 0) ? "Posted to Twitter" : "Post to Twitter failed";
			Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
		}
	};
	/**
	 * After authorization, shows the account name ("No Name" when empty) and opens the compose
	 * dialog only if a token was actually obtained.
	 */
	private final TwitterApp.TwDialogListener mTwLoginDialogListener = new TwitterApp.TwDialogListener() {
		@Override
		public void onComplete(String value) {
				
			String username = mTwitter.getUsername();
			username = (username.equals("")) ? "No Name" : username;
				
			Toast.makeText(context,"Connected to Twitter as " + username,Toast.LENGTH_LONG).show();
			
			if(mTwitter.hasAccessToken())
					tweetPost();
		}
		@Override
		public void onError(String value) {
			Toast.makeText(context, "Twitter connection failed(Plz check your device Date&Time is correct are not)", Toast.LENGTH_LONG).show();
		}
	};
	Context context;
	private Dialog postTweet;
	EditText reviewEdit;
	Button sendBtn;
	Button cancelBtn;
	ImageView image;TextView text;
	
	public GameTwitter(Context context){
		this.context=context;
		mhandler=new Handler();
	if (CONSUMER_KEY == null || CONSUMER_SECRET == null) {
			Debug.errorMsg("Twitter Keys Can't be null");
		}
		mProgressDlg = new ProgressDialog(context);
		mTwitter = new TwitterApp(context, CONSUMER_KEY,
				CONSUMER_SECRET);
		mTwitter.setListener(mTwLoginDialogListener);
		
		// The compose dialog is built once here and reused by every tweetPost call.
		postTweet=new Dialog(context);
		postTweet.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    postTweet.setContentView(R.layout.twitter);
		reviewEdit = (EditText) postTweet.findViewById(R.id.edittext);
		sendBtn = (Button) postTweet.findViewById(R.id.sendbutton);
		cancelBtn = (Button)postTweet.findViewById(R.id.cancelbutton);
	}

	/**
	 * Authorization runs on mhandler's thread; its outcome arrives through mTwLoginDialogListener.
	 */
	public void login(){
		mhandler.post(new Runnable() {
		    @Override
		    public void run() {
				mTwitter.authorize();
		    }
		});
		}
	public void logout(){
		// Does nothing when no token is held.
		if(mTwitter.hasAccessToken()){
		mhandler.post(new Runnable() {
		    @Override
		    public void run() {
				mTwitter.resetAccessToken();
		    }
		});
		}
	}
	
	public void tweetPost(){
		if(mTwitter.hasAccessToken()){
		mhandler.post(new Runnable() {
		    @Override
		    public void run() {
		    	// Listeners are set again on each call, replacing the earlier ones rather than
		    	// adding to them.
		    	sendBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String review = reviewEdit.getText().toString();
						// Empty text only shows a hint; the dialog stays open.
						if(review.equals(""))
							Toast.makeText(context, "Plz enter Your Tweet", Toast.LENGTH_SHORT).show();
						
						else if (mTwitter.hasAccessToken())
							postToTwitter(review);
							
					}
				});
		    	cancelBtn.setOnClickListener(new View.OnClickListener() { 
		            
		        	@Override
		        	public void onClick(View v) {
		        		postTweet.dismiss(); 
				       } 
				 });
		    	
		    	postTweet.show();
		    }
		});
		}else{
			login();
		}
	}
			
				
	
	/**
	 * The progress dialog is shown on the calling thread, while the network call runs on a new
	 * thread so it does not block the UI; any exception counts as failure.
	 */
	private void postToTwitter(final String review) {
		mProgressDlg.setMessage("Posting....");
		mProgressDlg.show();
		new Thread() {
			@Override
			public void run() {
				int what = 0;
				
				try {
					mTwitter.updateStatus(review);
				}
				catch (Exception e) {
					what = 1;
				}
				mHandler.sendMessage(mHandler.obtainMessage(what));
			}
		}.start();
	}

}

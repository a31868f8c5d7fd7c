/*
 * Opens the system chooser with a prefilled email invite. sendeMail posts a task to a Handler made
 * in the constructor, and that task builds an ACTION_SEND intent and starts it through the stored
 * Context.
 */
package com.quavevia.util.email;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

public class Email {
	
	private Context context;
	private Handler handler;
	
	public Email(Context context){
		
		this.context =  context;
		// A Handler built without arguments binds to the constructing thread's Looper, so the
		// email task runs on that thread; constructing this on a thread without a Looper throws.
		handler		 =  new Handler();		
		
	}
	
	public void sendeMail(){
		
		handler.post(new Runnable() {
			@Override
			public void run() {

				final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

				String[] aEmailList 	= {"friend@mail.example"}; 
				String[] aEmailCCList 	= new String[0];
				String[] aEmailBCCList  = new String[0];

				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, 	aEmailList); 
				emailIntent.putExtra(android.content.Intent.EXTRA_CC, 		aEmailCCList); 
				emailIntent.putExtra(android.content.Intent.EXTRA_BCC, 		aEmailBCCList);

				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "FairyTaleCity");
				emailIntent.setType("plain/text");
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Socila Game Invite");

				context.startActivity(Intent.createChooser(emailIntent, "Send your email in:"));

			}
		});
		
		
		
	}
	

}

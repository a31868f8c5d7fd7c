/*
 * Connects the game to Facebook through the Facebook and AsyncFacebookRunner helpers: it restores
 * a saved session on construction, logs in and out, loads the friend list, posts a status to the
 * user's feed and uploads a local image. Public calls hand their work to a Handler. When no valid
 * session exists, wallPost and imagePost first run authorization, and the dialog listener then
 * saves the session and sends the pending post kept in the wallPost or imageUrl field. One
 * progress dialog is shown before each request and cancelled by the listener callbacks. setGame
 * must come before any post or logout completes, since those listeners read game.
 */
package com.quavevia.fairytale;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.quavevia.fairytale.interfaces.IGameFacebook;
import com.quavevia.util.facebook.AsyncFacebookRunner;
import com.quavevia.util.facebook.BaseRequestListener;
import com.quavevia.util.facebook.DialogError;
import com.quavevia.util.facebook.Facebook;
import com.quavevia.util.facebook.FacebookError;
import com.quavevia.util.facebook.SessionStore;
import com.quavevia.util.facebook.Util;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameFacebook implements IGameFacebook 
{
	/**
	 * Handles the result of the image upload started in postImageonWall. On success it sets
	 * GameAlert.alertFbSnapShare for the game to pick up, and every failure path only dismisses
	 * the progress dialog.
	 */
	public class SampleUploadListener extends BaseRequestListener 
	{
	    public void onComplete(final String response, final Object state) 
		    {
		        try {
		            // process the response here: (executed in background thread)
		            Debug.infoMsg("Response: " + response.toString());
		            // A response without a src field throws JSONException, so it is treated like a
		            // failed upload: the dialog closes and no share flag is set.
		            JSONObject json = Util.parseJson(response);
		            @SuppressWarnings("unused")
					final String src = json.getString("src");

		            ((Activity) context).setResult(Activity.RESULT_CANCELED);
		            mProgress.cancel();	    
		            GameAlert.alertFbSnapShare = 1;
		        }catch (JSONException e) { mProgress.cancel(); Debug.errorMsg("Facebook-Example - JSON Error in response"); }
			    catch (FacebookError e) { mProgress.cancel(); Debug.errorMsg("Facebook-Example - Facebook Error: " + e.getMessage()); } 
	    }

		@Override
		public void onIOException(IOException e, Object state) { mProgress.cancel();  }

		@Override
		public void onFileNotFoundException(FileNotFoundException e, Object state) { mProgress.cancel(); }

		@Override
		public void onMalformedURLException(MalformedURLException e, Object state) { mProgress.cancel();  }

		@Override
		public void onFacebookError(FacebookError e, Object state) { mProgress.cancel(); }
	}
	
    /**
     * Must be an Activity, because login, wallPost, imagePost and the upload listener cast it to
     * one; it also backs the progress dialog, the toasts and session storage.
     */
    private final Context context;
    
    
    /**
     * Holds the access token; SessionStore.restore and SessionStore.save move it between this
     * object and persistent storage.
     */
    private Facebook mFacebook;
    /**
     * Shared runner for friend, feed and upload requests; logout builds its own runner over the
     * same Facebook object.
     */
    private AsyncFacebookRunner mAsyncRunner;
    /**
     * Created with no Looper argument, so it posts to the thread that constructed this object,
     * which must have a Looper; every public call defers its work through it.
     */
    private Handler mHandler;
    /**
     * Single dialog reused by logout and both post paths; each request shows it and the matching
     * listener cancels it on success or error.
     */
    private ProgressDialog mProgress;
    
    /**
     * Holds the user's first name, or "default" when there is no session, when the lookup fails,
     * or after logout.
     */
    private String facebookName = "default";
    
    /**
     * Filled by FriendsRequestListener and only ever appended to, so each completed friends
     * request adds its results after any earlier ones.
     */
    private final ArrayList<Friend> friends = new ArrayList<Friend>();
    
    public GameFacebook(final Context context)
    {	
    	this.context = context;
    	
    	mHandler = new Handler();
    	if("YOUR_FACEBOOK_APP_ID" == null)
    	{
    		Debug.errorMsg("FB App ID can't be null");
            Util.showAlert(this.context, "Warning", "Facebook Applicaton ID must be set...");
    	}
        
        mFacebook = new Facebook("YOUR_FACEBOOK_APP_ID");
        mAsyncRunner = new AsyncFacebookRunner(mFacebook);
    
        mProgress = new ProgressDialog(context);
        
        // Restoring before the name lookup lets a session saved by an earlier login be reused, so
        // getFBName can succeed without a new authorization.
        SessionStore.restore(mFacebook,context);
        // getFBName sends a blocking request for "me" on the constructing thread; without a
        // session or on any error the name stays "default".
        setFacebookName(getFBName());  
    }
    
    
    
    
	public boolean isSessionValid()
	{
		return mFacebook.isSessionValid();
	}
    
	public void login()
	{
		// Does nothing when a session is already valid, so no dialog or toast appears.
		if (!mFacebook.isSessionValid()) 
		{
			mHandler.post(new Runnable() 
			{
				public void run() 
				{
					// LoginRequestListener saves the new session and refreshes the name once the
					// dialog completes.
					mFacebook.authorize((Activity)context,PERMISSIONS,-1,new LoginRequestListener());
				}
			});
		}
	}
	
	public void logout()
	{
		if (mFacebook.isSessionValid()) 
		{
			mHandler.post(new Runnable() 
			{
				public void run()
				{
					mProgress.setMessage("Please wait...");
					// The dialog cannot be dismissed by the user, so it stays until a
					// LogoutRequestListener callback cancels it.
					mProgress.setCancelable(false);
					mProgress.show();
				    AsyncFacebookRunner asyncRunner = new AsyncFacebookRunner(mFacebook);
				    asyncRunner.logout(context, new LogoutRequestListener());
				}
			});
        }	
	}
	
	public void getFriendsList()
    {   
		if (mFacebook.isSessionValid()) 
		{	
			mHandler.post(new Runnable() 
			{
				public void run() 
				{
			    	// The response arrives in FriendsRequestListener, which appends id and name
			    	// pairs to friends; without a valid session no request is made.
			    	mAsyncRunner.request("me/friends", new FriendsRequestListener());  
				}
			});
        }
    }
	
	private String wallPost;
    private String imageUrl;
    
    public void wallPost(final String message)
    {
    	// Kept in a field because the authorization path posts it later from wallPostListener,
    	// after the dialog completes.
    	wallPost = message;
    	if (!mFacebook.isSessionValid()) 
		{
		    mHandler.post(new Runnable() 
		    {
				public void run() 
				{
					mFacebook.authorize((Activity)context,PERMISSIONS,-1,new wallPostListener());
				}
			});
		}
		else 
		{
		    mHandler.post(new Runnable() 
		    {
		    	public void run() 
		    	{
		    		// Reads the field when the runnable runs, so a second wallPost call made
		    		// before then replaces the message that gets posted.
		    		postToFacebook(wallPost);
		    	}
		    });
		    
		}
    }
    
    public void imagePost(final String imageUrl)
    {
    	// Kept for imagePostListener, which uploads it once authorization completes.
    	this.imageUrl = imageUrl;
    	if (!mFacebook.isSessionValid()) 
		{
		    mHandler.post(new Runnable() 
		    {
				public void run() 
				{
					mFacebook.authorize((Activity)context,PERMISSIONS,-1,new imagePostListener());
				}
			});
		}
		else 
		{
		    mHandler.post(new Runnable() {
		    	public void run() 
		    	{
		    		// Uses the parameter captured by the runnable, not the field.
		    		postImageonWall(imageUrl);
		    	}
		    });	
		}
    }
	
	/**
	 * Publishes a link post to the user's feed. The same text fills both message and description,
	 * and the link and picture come from MasterValues; completionListener chooses which share flag
	 * to raise.
	 */
	private void postToFacebook(final String status) 
    {
    	mProgress.setMessage("Posting...");
    	mProgress.setCancelable(false);
    	mProgress.show();   	
        Bundle parameters = new Bundle();
        parameters.putString("message", status);
        parameters.putString("name", "Fairy Tale City");
        parameters.putString("caption", "Fairy Tale City");
        parameters.putString("link", MasterValues.facebookFanPageURL);
        parameters.putString("description", status);
        parameters.putString("picture", MasterValues.facebookPictureURl);
        mAsyncRunner.request("me/feed", parameters, "POST", new completionListener(), null);
    }
    
    /**
     * Uploads a local image. photoUrl is opened as a file path, decoded to a Bitmap and re-encoded
     * as PNG, and the bytes go in the picture parameter; the quality argument of 100 has no effect
     * for PNG, which is lossless.
     */
    public void postImageonWall(final String photoUrl)
    {
    	mProgress.setMessage("Posting Image...");
    	mProgress.setCancelable(false);
    	mProgress.show(); 
    	 try 
    	 {
    		FileInputStream fis = new FileInputStream(photoUrl);	    
    	    Bitmap bi = BitmapFactory.decodeStream(fis);
    	    ByteArrayOutputStream out = new ByteArrayOutputStream();    
    	    bi.compress(Bitmap.CompressFormat.PNG, 100, out);      
    	    byte[] data = out.toByteArray(); 
    	
    	        Bundle params = new Bundle();
    	        params.putString("access_token", mFacebook.getAccessToken());   
    	        params.putString("method", "photos.upload");
    	        params.putByteArray("picture", data);//pass the byte array to the picture parameter
    	        params.putString("caption","The FairyTale City of my dreams is shaping up well. Here's a glimpse.\nPlay Now" + MasterValues.gameAppURL);
    	        // No graph path is passed, so the request is named by the method parameter;
    	        // SampleUploadListener handles the reply.
    	        mAsyncRunner.request(null, params, "POST", new SampleUploadListener(), null);
    	    } 
    	    catch (FileNotFoundException e) {
    	        // A missing file ends the attempt here: the dialog closes and no request is sent.
    	        mProgress.cancel();
    	        e.printStackTrace();
    	    } 
    }
    
	/**
	 * Finishes a feed post from postToFacebook. Every outcome closes the dialog, and only success
	 * sets a GameAlert share flag.
	 */
	private final class completionListener extends BaseRequestListener 
    {
		@Override
		public void onComplete(String response, Object state) 
		{
			mProgress.cancel();
			// A post made while a level-up alert is active counts as a level share, and any other
			// successful post counts as a quest share; game must already be set through setGame.
			if(game.alert.isLevelUp())  GameAlert.alertFbLevelShare = 1; 
			else	                    GameAlert.alertFbQuestShare = 1;
		}
		@Override
		public void onIOException(IOException e, Object state) { mProgress.cancel(); }
		@Override
		public void onFileNotFoundException(FileNotFoundException e, Object state) { mProgress.cancel(); }
		@Override
		public void onMalformedURLException(MalformedURLException e, Object state) { mProgress.cancel(); }
		@Override
		public void onFacebookError(FacebookError e, Object state) { mProgress.cancel(); }
	}
	
    private SocialGame game;
    public void setGame(SocialGame game)
    {
    	this.game = game;
    	// Also hands the game to the Facebook object so both hold the same reference.
    	mFacebook.setGame(game);
    }
    
    private String getFBId()
    {
		try {
			return (new JSONObject(mFacebook.request("me"))).getString("id");
		} catch (MalformedURLException e) { e.printStackTrace();
		} catch (JSONException e) { e.printStackTrace(); }
		  catch (IOException e)   { e.printStackTrace(); }
		return "default";
    }
    
    /**
     * Sends a blocking request for the user's profile. Returns the first name when present, and
     * "default" when the field is missing or the request or parsing fails.
     */
    private String getFBName()
    {
		try {
			JSONObject jsonObj = new JSONObject(mFacebook.request("me"));
			return jsonObj.has("first_name" )  ? jsonObj.getString ("first_name") : "default";
		} catch (MalformedURLException e) { e.printStackTrace();
		} catch (JSONException e) { e.printStackTrace(); }
		  catch (IOException e)   { e.printStackTrace();  }
		return "default";
    }
    
    
	public String getFacebookName() {return facebookName;}
	public void setFacebookName(String facebookName) { this.facebookName = facebookName; }
     
    /**
     * Turns the me/friends response into Friend entries. Transport and Facebook errors are
     * ignored, so a failed request leaves friends unchanged.
     */
    public class FriendsRequestListener implements AsyncFacebookRunner.RequestListener 
    {
        public void onComplete(final String response, final Object state) 
        {
            try {
                JSONObject jsonObj = new JSONObject(response);
                JSONArray jArray = jsonObj.getJSONArray("data");
                int len = (jArray != null) ? jArray.length() : 0;
                
                // Example: a data array of two objects adds two Friend entries in array order. An
                // entry missing name or id throws, which ends the loop but keeps the entries
                // already added.
                for ( int i = 0; i < len; i++)
                {                
                	JSONObject o = jArray.getJSONObject(i);
                    String name = o.getString("name");
                    String id = o.getString("id");
                	friends.add(new Friend(id,name));
                }
            } catch (JSONException e) { Debug.errorMsg("Facebook-ExampleJSON Error in response"); }
        }
		@Override
		public void onIOException(IOException e, Object state) {}
		@Override
		public void onFileNotFoundException(FileNotFoundException e,Object state) {}
		@Override
		public void onMalformedURLException(MalformedURLException e,Object state) {}	
		@Override
		public void onFacebookError(FacebookError e, Object state) {}
    }  
    
    /**
     * Handles the plain login dialog: cancelling does nothing, and errors show a toast.
     */
    private final class LoginRequestListener implements Facebook.DialogListener 
    {
        public void onComplete(Bundle values)
        {
        	// Saving first lets the next GameFacebook built on this context restore the session.
        	SessionStore.save(mFacebook, context);
        	Toast.makeText(context, "Login Successful", Toast.LENGTH_LONG).show();
        	// Another blocking "me" request, now made with the fresh token.
        	setFacebookName(getFBName());
        }
        public void onCancel() {}
        public void onFacebookError(FacebookError error) { Toast.makeText(context, "Facebook connection failed", Toast.LENGTH_SHORT).show(); }
		@Override
		public void onError(DialogError e){ Toast.makeText(context, "Facebook connection failed", Toast.LENGTH_SHORT).show();}
    }
    
    /**
     * Authorization path of wallPost: saves the session, refreshes the name, then posts the stored
     * message.
     */
    private final class wallPostListener implements Facebook.DialogListener
    {
        public void onComplete(Bundle values) 
        {
        	SessionStore.save(mFacebook, context);
        	setFacebookName(getFBName());
        	postToFacebook(wallPost);
        }
        public void onCancel() {}
        @Override
        public void onFacebookError(FacebookError error) { Toast.makeText(context, "Facebook connection failed", Toast.LENGTH_SHORT).show(); }
		@Override
		public void onError(DialogError e){ Toast.makeText(context, "Facebook connection failed", Toast.LENGTH_SHORT).show();}
    }
    
    /**
     * Authorization path of imagePost; unlike the other dialog listeners, its cancel and error
     * handlers also dismiss the progress dialog.
     */
    private final class imagePostListener implements Facebook.DialogListener
    {
        public void onComplete(Bundle values) 
        {
        	SessionStore.save(mFacebook, context);
        	setFacebookName(getFBName());
        	postImageonWall(imageUrl);
        }
        public void onCancel() {mProgress.cancel();}
        @Override
        public void onFacebookError(FacebookError error) {mProgress.cancel(); 
        Toast.makeText(context, "Facebook connection failed", Toast.LENGTH_SHORT).show(); }
		@Override
		public void onError(DialogError e) {mProgress.cancel(); 
		Toast.makeText(context, "Facebook connection failed", Toast.LENGTH_SHORT).show();}
    }
    
    /**
     * Finishes logout. Success and Facebook errors dismiss the dialog and show a toast through the
     * handler, while the other failures only cancel the dialog directly.
     */
    private class LogoutRequestListener implements AsyncFacebookRunner.RequestListener 
    {
        public void onComplete(String response, Object state)
        {
            mHandler.post(new Runnable() 
            {
                public void run() 
                {
                	mProgress.cancel();
                	game.nativeUi.showToast("Logout Successful");
                }
            });	
            // Resets the name without waiting for the posted toast to run.
            setFacebookName("default");
        }

		@Override
		public void onIOException(IOException e, Object state) { mProgress.cancel(); }
		@Override
		public void onFileNotFoundException(FileNotFoundException e, Object state) { mProgress.cancel(); }
		@Override
		public void onMalformedURLException(MalformedURLException e, Object state) { mProgress.cancel(); }
	
		@Override
		public void onFacebookError(FacebookError e, Object state) 
		{
			mHandler.post(new Runnable() 
			{
                public void run() 
                {
                	mProgress.cancel();
                	game.nativeUi.showToast("Facebook connection failed");
                }
            });
		}
	}

}

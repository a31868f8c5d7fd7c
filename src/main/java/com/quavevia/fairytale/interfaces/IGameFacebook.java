/*
 * Facebook settings and status texts: the app id string, the permission names as an array, and
 * messages reporting logout and post results.
 */
package com.quavevia.fairytale.interfaces;

public interface IGameFacebook {

	public static final String APP_ID = "YOUR_FACEBOOK_APP_ID";
	public static final String[] PERMISSIONS = new String[] {
			"publish_stream", "read_stream", "offline_access" };
	public static final String STR_LOGOUT_FAILED = "Facebook connection failed";
	public static final String STR_LOGOUT_SUCCESS = "Logout Successful";
	public static final String STR_POST_SUCCESS = "Successfully posted";
	public static final String STR_IMAGE_POST_SUCCESS = "Image has been successfully posted";

}

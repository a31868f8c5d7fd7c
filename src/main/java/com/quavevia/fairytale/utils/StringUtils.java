/*
 * Static string helpers: filling '~' placeholders in a template one at a time, URL-encoding as
 * UTF-8, stripping spaces and joining a base URL with a path.
 */
package com.quavevia.fairytale.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringUtils {
	/**
	 * Fills placeholders left to right, so rep[0] goes into the first '~', rep[1] into the next,
	 * and so on.
	 */
	public static String getString(String orignial, String rep[]) {
		String str = orignial;
		for (int i = 0; i < rep.length; i++) {
			str = getString(str, rep[i]);
		}
		return str;
	}

	/**
	 * Replaces only the first '~', e.g. ("Build ~ now", "Mill") gives "Build Mill now"; with no
	 * '~' indexOf returns -1 and substring(0, -1) throws.
	 */
	public static String getString(String orignial, String rep) {
		int index = orignial.indexOf("~");
		String startStr = orignial.substring(0, index);
		String endStr = orignial.substring(index + 1, orignial.length());
		StringBuilder builder = new StringBuilder(startStr);
		String s = builder.append(rep).append(endStr).toString();
		return s;
	}

	public static String getString(String orignial, int rep) {
		return getString(orignial, "" + rep);
	}

	public static String urlEncoder(String message) {
		String msg = null;
		try {
			msg = URLEncoder.encode(message, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// The catch only logs, so msg stays null and null is returned.
			e.printStackTrace();
		}
		return msg;
	}

	public static String removeSpace(String message){
		for(int i=0;i<message.length();i++){
			if(message.charAt(i)==' '){
				// The first space found removes every space at once, so later passes find none.
				message=message.replace(" ", "");
			}
		}
		return message;
	}

	public static String getCompleteURL(String Url, String path) {

		StringBuilder b = new StringBuilder(Url);
		String s = b.append(path).toString();

		return s;
	}
}

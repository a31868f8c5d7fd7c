// Stand-in for the Facebook Android SDK's FacebookError, which no registry serves (the README
// names it).
package com.quavevia.util.facebook;

public class FacebookError extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public FacebookError(String message) {
		super(message);
	}
}

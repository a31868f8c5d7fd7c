// Stand-in for the Facebook Android SDK's DialogError, which no registry serves (the README
// names it).
package com.quavevia.util.facebook;

public class DialogError extends Exception {

	private static final long serialVersionUID = 1L;
}

// Stand-in for the Facebook Android SDK's BaseRequestListener, which no registry serves (the
// README names it).
package com.quavevia.util.facebook;

/**
 * Unlike the SDK sample's version, this stub implements none of the error callbacks.
 */
public abstract class BaseRequestListener implements AsyncFacebookRunner.RequestListener {
}

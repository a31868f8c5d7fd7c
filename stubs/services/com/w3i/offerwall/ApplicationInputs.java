// Stand-in for the W3i offer wall SDK's ApplicationInputs, which no registry serves (the README
// names it). The stand-in needs none of the values.
package com.w3i.offerwall;

public class ApplicationInputs {

	public void setAppId(int appId) {
	}

	public void setApplicationName(String applicationName) {
	}

	public void setPackageName(String packageName) {
	}

	public void setPublisherUserId(String publisherUserId) {
	}
}

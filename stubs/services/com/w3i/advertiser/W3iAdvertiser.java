// Stand-in for the W3i advertiser SDK's W3iAdvertiser, which no registry serves (the README names
// it).
package com.w3i.advertiser;

public interface W3iAdvertiser {
	void onActionComplete(Boolean success);
}

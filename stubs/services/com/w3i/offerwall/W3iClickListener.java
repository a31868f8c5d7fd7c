// Stand-in for the W3i offer wall SDK's W3iClickListener, which no registry serves (the README
// names it).
package com.w3i.offerwall;

public interface W3iClickListener {
	void onClick(boolean userPerformedAction);
}

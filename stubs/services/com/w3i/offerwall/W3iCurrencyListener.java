// Stand-in for the W3i offer wall SDK's W3iCurrencyListener, which no registry serves (the README
// names it).
package com.w3i.offerwall;

import java.util.List;

import com.w3i.offerwall.business.Balance;

public interface W3iCurrencyListener {
	void onRedeem(List<Balance> rewardList);
}

// Stand-in for the W3i offer wall SDK's Balance, which no registry serves (the README names it).
package com.w3i.offerwall.business;

public class Balance {

	private final String displayName;
	private final String amount;

	public Balance(String displayName, String amount) {
		this.displayName = displayName;
		this.amount = amount;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getAmount() {
		return amount;
	}
}

// Stand-in for the in-app billing sample's Consts, which no registry serves (the README names it).
package com.quavevia.util.inapp;

public class Consts {

	/**
	 * The sample's enum also has REFUNDED.
	 */
	public enum PurchaseState { PURCHASED, CANCELED }

	public enum ResponseCode { RESULT_OK, RESULT_USER_CANCELED }
}

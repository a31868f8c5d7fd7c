package com.quavevia.fairytale.objects;

/**
 * The saved item counts of one collectable set, read from the session before they are copied into
 * the live Collectables.
 */
public class DecodeCollectable {

	private byte code;
	private String[] itemCodes;
	private byte[] counts;

	/**
	 * The arrays are kept as passed, and getCount returns that same array rather than a copy.
	 */
	public DecodeCollectable(byte code, String[] itemCodes, byte[] counts) {
		this.code = code;
		this.itemCodes = itemCodes;
		this.counts = counts;
	}

	public byte getCode() {
		return code;
	}

	public byte[] getCount() {
		return counts;
	}
}

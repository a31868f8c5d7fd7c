package com.quavevia.fairytale;

/**
 * A Facebook friend: id and name.
 */
public class Friend {

	private String id;
	private String name;

	/**
	 * Both values are kept as passed, with no null or format checks.
	 */
	public Friend(String id, String name) {
		this.id = id;
		this.name = name;
	}
}

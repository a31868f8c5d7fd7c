package com.quavevia.fairytale.interfaces;

public interface IGameTwitter {
	/**
	 * The key fields hold placeholder text that must be replaced before Twitter calls can work.
	 */
	public static final String twitter_consumer_key="YOUR_TWITTER_CONSUMER_KEY"; //paste your consumer key here
	public static final String twitter_secret_key="YOUR_TWITTER_SECRET_KEY"; //paste your secret key here
}

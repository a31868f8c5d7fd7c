package com.quavevia.fairytale.objects;

/**
 * A notification due at a given time, as NotificationService reads it back.
 */
public class GameNotification {

	private long time;
	private String message;
	private int notificationId;

	/**
	 * Fixed once built: there are no setters, and no value is checked for range or null.
	 */
	public GameNotification(long time, String message, int notificationId) {
		this.time = time;
		this.message = message;
		this.notificationId = notificationId;
	}

	public long getTime() {
		return time;
	}

	public String getMessage() {
		return message;
	}

	public int getNotificationId() {
		return notificationId;
	}
}

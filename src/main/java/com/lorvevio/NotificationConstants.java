package com.lorvevio;

import android.os.Environment;

/**
 * Shared constants for notification sound location, result codes and a conflict status.
 */
public final class NotificationConstants {

	
	public static final String notificationPath;
	static {
		// Resolved once when the class first loads, so later storage changes are not picked up.
		notificationPath = Environment.getExternalStoragePublicDirectory
        (Environment.DIRECTORY_NOTIFICATIONS).toString() + "/blur_notification.mp3";
	}
	
	/**
	 * The result values are plain mutable ints, not constants, so any code can reassign them.
	 */
	public static int resultOk = 0;
	public static int resultFailed = 1;

	public static int resultRejected = 2;
	
	/**
	 * 409 matches the HTTP status code for Conflict.
	 */
	public static int statusConflict = 409;
}

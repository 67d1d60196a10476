/*
 * Holds twelve string keys, in a fixed order, in one public static array.
 */
package com.lorvevio;

public final class PreferenceKeys {

	public static final String[] preferenceKeys = {
		"di_mcg",
		"registration_id",
		"domain_id",
		"subgroup_id",
		"subgroup_name",
		"subgroup_country",
		"subgroup_count",
		"login_state",
		"nickname_id",
		"last_notification_time",
		"notification_dismissed",
		"sync_db"
		};
}

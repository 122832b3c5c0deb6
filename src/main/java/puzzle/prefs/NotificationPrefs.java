/*
 * Reads the notification and vibration switches from the app's shared preferences. Notifications
 * default to on and vibration to off when nothing is saved. getInstance sets the static appContext
 * and must be called first.
 */
package puzzle.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.AppUtils;

public class NotificationPrefs {
	public static Context appContext;
	public String notificationKey = "UDKEY_CACHED_BRS_MOBILE_NOTIFICATION";
	public String vibrateKey = "UDKEY_CACHED_BRS_MOBILE_VIBRATE";
	public static NotificationPrefs instance = new NotificationPrefs();
	public boolean isNotificationEnabled(){
		SharedPreferences prefs = appContext.getSharedPreferences(AppUtils.PREFS_NAME, Context.MODE_PRIVATE);
		boolean isEnabled = prefs.getBoolean(notificationKey, true);
		return isEnabled;
	}

	public boolean isVibrateEnabled(){
		SharedPreferences prefs = appContext.getSharedPreferences(AppUtils.PREFS_NAME, Context.MODE_PRIVATE);
		boolean isEnabled = prefs.getBoolean(vibrateKey, false);
		return isEnabled;
	}

	/**
	 * Every call replaces the shared appContext with the application context, which outlives any
	 * single activity.
	 */
	public static NotificationPrefs getInstance(Context context) {
		appContext = context.getApplicationContext();
		return instance;
	}
}

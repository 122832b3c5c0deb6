/*
 * Persists the current level in the app's shared preferences, defaulting to 1 when none is saved.
 * getInstance must run first to set appContext.
 */
package puzzle.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.AppUtils;

public class LevelPrefs {
	public static Context appContext;
	public String levelKey = "UDKEY_CURRENT_LEVEL";
	public static LevelPrefs instance = new LevelPrefs();

	public int getCurrentLevel(){
		SharedPreferences prefs = appContext.getSharedPreferences(AppUtils.PREFS_NAME, Context.MODE_PRIVATE);
		int level = prefs.getInt(levelKey, 1);
		return level;
	}
	public void setCurrentLevel(int level){
		SharedPreferences prefs = appContext.getSharedPreferences(AppUtils.PREFS_NAME, Context.MODE_PRIVATE);
		// apply writes to disk asynchronously, but later reads see the new value at once.
		prefs.edit().putInt(levelKey, level).apply();
	}
	public static LevelPrefs getInstance(Context context) {
		appContext = context.getApplicationContext();
		return instance;
	}
}

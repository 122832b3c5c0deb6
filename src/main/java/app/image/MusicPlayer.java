/*
 * Plays the bundled background track on a loop and stores a sound-on flag in app preferences. All
 * state is static, so getInstance must be called first: it sets the shared context that every
 * other method reads. play replaces any player already running, and stop releases the player and
 * clears the field.
 */
package app.image;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;

import com.rallaren.puzzle.R;

import app.util.AppUtils;

public class MusicPlayer {

	public static MediaPlayer player;
	public static MusicPlayer instance;
	public static Context context;
	public String soundEnabledKey = "UDKEY_CACHED_PUZZIMAGE_MOBILE_VOLUME";

	static {
		instance = new MusicPlayer();
	}
	
	public static MusicPlayer getInstance(Context context) {
		// The application context is kept rather than the caller's, and each call overwrites the
		// previous one.
		MusicPlayer.context = context.getApplicationContext();
		return instance; 
	}
	
	public boolean isSoundEnabled() {
		SharedPreferences preferences = context.getSharedPreferences(AppUtils.PREFS_NAME, Context.MODE_PRIVATE);
		// Defaults to true when the key has never been written.
		boolean isEnabled = preferences.getBoolean(soundEnabledKey, true);
		return isEnabled;
	}
	
	public void play() {		
		// The player before is let go, so only one plays
		if (player != null) {
			player.release();
		}
		player = MediaPlayer.create(context, R.raw.bgm);
		player.start();
		
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		player.setLooping(true);
	}
	
	public void setSoundEnabled(boolean enabled) {
		SharedPreferences preferences = context.getSharedPreferences(AppUtils.PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(soundEnabledKey, enabled);
		editor.commit();
	}

	public void stop() {
		if (player != null) {
			// MediaPlayer.stop throws IllegalStateException in some player states; catching it
			// lets the release below still run.
			try {
				player.stop();
			} catch(Exception e) {
			}
			player.release();
			player = null;
		}
	}
	
}

/*
 * Completion listener that frees a MediaPlayer's resources by releasing it once playback
 * completes.
 */
package app.image;

import android.media.MediaPlayer;

public class ReleaseOnCompletionListener implements MediaPlayer.OnCompletionListener {
  public ReleaseOnCompletionListener(MusicPlayer musicPlayer) {}
  @Override
  public void onCompletion(MediaPlayer mp) {
    mp.release();
  }
}

/*
 * Sets the tip image's layout height and width to the game layout's size as read when run
 * executes, and does nothing when tipImageView is null.
 */
package ui.callbacks;

import android.widget.ImageView;

import com.rallaren.puzzle.activities.PuzzleActivity;

public class PuzzleSizeUpdater implements Runnable{
	public final PuzzleActivity activity;
	public PuzzleSizeUpdater(PuzzleActivity activity)
	{
		this.activity=activity;

	}


	@Override
	public void run() {
		ImageView tipImageView = activity.tipImageView;
		if(tipImageView!=null)
		{
			tipImageView.getLayoutParams().height = PuzzleActivity.gameLayout.getHeight();
			activity.tipImageView.getLayoutParams().width = PuzzleActivity.gameLayout.getWidth();
		}
	}

}

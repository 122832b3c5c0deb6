/*
 * Finishes a swap of two tiles in GameLayout. While the animation runs it hides both real image
 * views, and when it ends it sets their new bitmaps, exchanges their tags, clears the selection
 * and the animation overlay, and checks whether the puzzle is solved. A solved board stops the
 * tick messages and sends MESSAGE_SOLVED to the layout's handler.
 */
package app.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;

import com.rallaren.puzzle.components.GameLayout;

public class SwapAnimationListener implements Animation.AnimationListener {
    public final GameLayout gameLayout;
    public final Bitmap firstBitmap;
    public final Bitmap secondBitmap;

    public SwapAnimationListener(GameLayout gameLayout, Bitmap firstBitmap, Bitmap secondBitmap) {
        this.gameLayout = gameLayout;
        this.firstBitmap = firstBitmap;
        this.secondBitmap = secondBitmap;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Hidden so that only the animated copies in animationLayout are visible during the move.
        gameLayout.firstImage.setVisibility(View.INVISIBLE);
        gameLayout.secondImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // after animation swap bitmaps, tags and set visible
        String tagFirst = (String) gameLayout.firstImage.getTag();
        String tagSecond = (String) gameLayout.secondImage.getTag();
        gameLayout.firstImage.setImageBitmap(firstBitmap);
        gameLayout.secondImage.setImageBitmap(secondBitmap);

        gameLayout.firstImage.setTag(tagSecond);
        gameLayout.secondImage.setTag(tagFirst);

        gameLayout.firstImage.setVisibility(View.VISIBLE);
        gameLayout.secondImage.setVisibility(View.VISIBLE);
        // Cleared only after the tags and visibility are restored, since the lines above still
        // read these two views; isAnimating is reset so a new swap can start.
        gameLayout.secondImage = null;
        gameLayout.firstImage = null;
        gameLayout.isAnimating = false;
        gameLayout.animationLayout.removeAllViews();

        // Each tag looks like "name_3", and its part after "_" must equal the view's index. The
        // loop stops at the first mismatch and never checks the last view; with a single view it
        // does not run, and isSolved keeps its previous value.
        for (int i = 0; i < gameLayout.pieceViews.length - 1; i++) {
            // A tag without "_" makes [1] throw ArrayIndexOutOfBoundsException, and a non-numeric
            // part makes parseInt throw NumberFormatException.
            int tag = Integer.parseInt(((String) gameLayout.pieceViews[i].getTag()).split("_")[1]);
            if (tag != i) {
                gameLayout.isSolved = false;
                break;
            } else {
                gameLayout.isSolved = true;
            }
        }
        if (gameLayout.isSolved) {
            gameLayout.handler.removeMessages(GameLayout.MESSAGE_TICK);
            gameLayout.handler.sendEmptyMessage(GameLayout.MESSAGE_SOLVED);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        //not implemented
    }
}

/*
 * Holds the whole state of one game. startLevel builds a shuffled board, onMeasure and placePieces
 * size it, onClick takes taps and swap exchanges two pieces, and a main-looper handler serves as
 * the clock. Taps and handler messages both run on the main thread, and isRunning gates both of
 * them. startLevel must run before any tap, since it creates pieces and pieceViews and queues the
 * first tick.
 */
package com.rallaren.puzzle.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rallaren.puzzle.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.image.ImagePiece;
import app.ui.RandomTileComparator;
import app.ui.SwapAnimationListener;

/**
 * The board. The level's picture is cut into columns x columns squares, shuffled and shown as
 * pieceViews; pieceViews[i] is the view at place i and its tag is "piece_<n>", n being the place
 * the piece it shows belongs to. Two taps swap two pieces (SwapAnimationListener finishes the
 * swap and checks the order). handler: what 1 ticks the clock once a second while a game runs,
 * what 2 tells that the board is solved. The listener hears of ticks, a solve and the time out.
 */
public class GameLayout extends RelativeLayout implements View.OnClickListener {

    /** What the board tells its screen. */
    public interface GameListener {
        void onClockTick(int secondsLeft);
        void onPuzzleSolved(int secondsLeft);
        void onTimeUp();
    }

    public static final int MESSAGE_TICK = 1;
    public static final int MESSAGE_SOLVED = 2;
    /**
     * Length in milliseconds of both swap animations.
     */
    public static final int SWAP_DURATION = 300;

    /**
     * firstImage holds the piece tapped first, until a second piece is tapped or the same one is
     * tapped again.
     */
    public ImageView firstImage, secondImage;
    public boolean isAnimating;
    public ViewGroup animationLayout;
    public ImageView[] pieceViews;
    public List<ImagePiece> pieces;
    public boolean isSolved;
    /**
     * True from startLevel until time runs out or a solve is handled; taps and messages are
     * ignored while it is false.
     */
    public boolean isRunning;
    public GameListener listener;

    /**
     * These values are defaults; startLevel sets columns and timeLeft from the level.
     */
    public int level;
    public int columns = 3;
    public int timeLeft;
    public int boardSize;
    /**
     * Pixels left empty on each side of a piece, so neighbouring pieces are 2 * gap apart.
     */
    public int gap = 2;

    /**
     * Each tick message queues the next one, so one chain of ticks runs as long as startLevel and
     * resumeClock clear old ticks first.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_TICK:
                    if (!isRunning)
                        break;
                    // With timeLeft 60, the listener hears 59 down to 0, and the tick that reaches
                    // 0 ends the game instead of queueing another.
                    timeLeft--;
                    if (listener != null)
                        listener.onClockTick(timeLeft);
                    if (timeLeft <= 0) {
                        isRunning = false;
                        if (listener != null)
                            listener.onTimeUp();
                    } else {
                        sendEmptyMessageDelayed(MESSAGE_TICK, 1000);
                    }
                    break;
                case MESSAGE_SOLVED:
                    // A swap that ends after the time ran out does not count.
                    if (!isRunning)
                        break;
                    isRunning = false;
                    // Cancels the tick already queued, so the time left that is reported stays as
                    // it was at the solve.
                    removeMessages(MESSAGE_TICK);
                    if (listener != null)
                        listener.onPuzzleSolved(timeLeft);
                    break;
                default:
                    break;
            }
        }
    };

    public GameLayout(Context context) {
        super(context);
        init();
    }

    public GameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Until the board is measured, the display's width stands in for its own.
        boardSize = getResources().getDisplayMetrics().widthPixels;
        animationLayout = new RelativeLayout(getContext());
        // Added in init, before any pieces exist; startLevel later inserts the pieces beneath it.
        addView(animationLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** 3 by 3 for levels 1-10, 4 by 4 for 11-20, 5 by 5 from 21 on. */
    public static int columnsFor(int level) {
        // Level 1 gives 3 + 0 = 3, level 11 gives 3 + 1 = 4 and level 21 gives 5. Level 35 would
        // give 6 and is capped at 5, and levels below 1 count as level 1.
        return Math.min(5, 3 + Math.max(0, level - 1) / 10);
    }

    /** One minute, and half a minute more for each row above three. */
    public static int timeFor(int columns) {
        // 3 columns give 60 seconds, 4 give 90 and 5 give 120.
        return 60 + 30 * (columns - 3);
    }

    /** Lays out a shuffled board for the level and starts its clock. */
    public void startLevel(int level) {
        // Messages left from the previous game are dropped first, or an old tick or solve could
        // act on the new game.
        handler.removeMessages(MESSAGE_TICK);
        handler.removeMessages(MESSAGE_SOLVED);
        this.level = level;
        columns = columnsFor(level);
        timeLeft = timeFor(columns);
        firstImage = null;
        secondImage = null;
        isAnimating = false;
        isSolved = false;
        // Leftover swap copies are cleared along with the old piece views.
        animationLayout.removeAllViews();
        if (pieceViews != null) {
            for (ImageView view : pieceViews)
                removeView(view);
        }

        Bitmap picture = BitmapFactory.decodeResource(getResources(), R.drawable.puzzle_picture);
        // Pieces are cut from the picture's top-left square. For example, a 900 x 600 picture with
        // 3 columns gives side 200, so only the left 600 x 600 is used.
        int side = Math.min(picture.getWidth(), picture.getHeight()) / columns;
        pieces = new ArrayList<>();
        for (int i = 0; i < columns * columns; i++) {
            ImagePiece piece = new ImagePiece();
            piece.index = i;
            // Piece i comes from column i % columns and row i / columns, so index i is also its
            // solved place.
            piece.bitmap = Bitmap.createBitmap(picture, (i % columns) * side, (i / columns) * side, side, side);
            pieces.add(piece);
        }
        // Sorted again while the order is still the solved one, so a solved board is never dealt.
        do {
            Collections.sort(pieces, new RandomTileComparator(this));
        } while (isInOrder());

        pieceViews = new ImageView[pieces.size()];
        for (int i = 0; i < pieces.size(); i++) {
            ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setImageBitmap(pieces.get(i).bitmap);
            view.setTag("piece_" + pieces.get(i).index);
            view.setOnClickListener(this);
            // Added below animationLayout, which stays on top.
            addView(view, i, new LayoutParams(0, 0));
            pieceViews[i] = view;
        }
        placePieces();

        isRunning = true;
        // The first tick comes one second after the board appears.
        handler.sendEmptyMessageDelayed(MESSAGE_TICK, 1000);
    }

    public boolean isInOrder() {
        for (int i = 0; i < pieces.size(); i++) {
            if (pieces.get(i).index != i)
                return false;
        }
        return true;
    }

    /** Sets each piece's size and place from boardSize (no new layout is asked for). */
    public void placePieces() {
        if (pieceViews == null)
            return;
        // For example, boardSize 900 with 3 columns gives pieceSize 300, and piece 4 gets size 296
        // at left and top margins of 302.
        int pieceSize = boardSize / columns;
        for (int i = 0; i < pieceViews.length; i++) {
            LayoutParams params = (LayoutParams) pieceViews[i].getLayoutParams();
            params.width = pieceSize - 2 * gap;
            params.height = pieceSize - 2 * gap;
            params.leftMargin = (i % columns) * pieceSize + gap;
            params.topMargin = (i / columns) * pieceSize + gap;
        }
    }

    /** A square board as wide as it may be (and no higher than it may be). */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Height wins only when it is bounded, positive and smaller; width 1080 with at most 900
        // of height gives 900.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED && height > 0 && height < size)
            size = height;
        // A size of 0 keeps the old boardSize. Pieces are moved before super.onMeasure so the
        // children are measured with their new params.
        if (size > 0 && size != boardSize) {
            boardSize = size;
            placePieces();
        }
        // Both dimensions are EXACTLY boardSize, which makes the board square.
        int spec = MeasureSpec.makeMeasureSpec(boardSize, MeasureSpec.EXACTLY);
        super.onMeasure(spec, spec);
    }

    @Override
    public void onClick(View view) {
        // Taps are dropped during a swap, after a solve, and once the clock has stopped.
        if (isAnimating || isSolved || !isRunning)
            return;
        ImageView tapped = (ImageView) view;
        if (firstImage == null) {
            firstImage = tapped;
            // Half alpha marks the chosen piece; alpha goes back to full on a second tap of it or
            // before a swap.
            firstImage.setAlpha(0.5f);
        } else if (firstImage == tapped) {
            firstImage.setAlpha(1f);
            firstImage = null;
        } else {
            secondImage = tapped;
            firstImage.setAlpha(1f);
            swap();
        }
    }

    /**
     * Moves copies of firstImage and secondImage across each other in animationLayout; the
     * SwapAnimationListener then gives firstImage the second bitmap and secondImage the first,
     * and swaps their tags, so pictures and tags move together.
     */
    public void swap() {
        isAnimating = true;
        // The cast holds because every piece view got its picture through setImageBitmap.
        Bitmap firstBitmap = ((BitmapDrawable) firstImage.getDrawable()).getBitmap();
        Bitmap secondBitmap = ((BitmapDrawable) secondImage.getDrawable()).getBitmap();
        LayoutParams first = (LayoutParams) firstImage.getLayoutParams();
        LayoutParams second = (LayoutParams) secondImage.getLayoutParams();
        // For example, a first piece at margins 2, 2 and a second at 302, 2 give dx 300 and dy 0;
        // the two copies move by opposite amounts.
        int dx = second.leftMargin - first.leftMargin;
        int dy = second.topMargin - first.topMargin;

        ImageView firstCopy = copyOf(firstBitmap, first);
        ImageView secondCopy = copyOf(secondBitmap, second);

        TranslateAnimation firstMove = new TranslateAnimation(0, dx, 0, dy);
        firstMove.setDuration(SWAP_DURATION);
        // Only the first move has the listener. Both moves last SWAP_DURATION, so its end marks
        // the end of the swap.
        firstMove.setAnimationListener(new SwapAnimationListener(this, secondBitmap, firstBitmap));
        TranslateAnimation secondMove = new TranslateAnimation(0, -dx, 0, -dy);
        secondMove.setDuration(SWAP_DURATION);

        firstCopy.startAnimation(firstMove);
        secondCopy.startAnimation(secondMove);
    }

    private ImageView copyOf(Bitmap bitmap, LayoutParams place) {
        ImageView copy = new ImageView(getContext());
        copy.setScaleType(ImageView.ScaleType.FIT_XY);
        copy.setImageBitmap(bitmap);
        // Same size and margins as the piece, so the copy starts exactly over it in
        // animationLayout.
        LayoutParams params = new LayoutParams(place.width, place.height);
        params.leftMargin = place.leftMargin;
        params.topMargin = place.topMargin;
        animationLayout.addView(copy, params);
        return copy;
    }

    /** Stops the clock (the screen is paused or gone). */
    public void pauseClock() {
        // Only ticks are removed. isRunning stays true so that resumeClock can restart the clock,
        // and the part of a second already begun is not counted down.
        handler.removeMessages(MESSAGE_TICK);
    }

    /** Starts the clock again while a game runs. */
    public void resumeClock() {
        // Removing first keeps a second chain of ticks from starting when a tick is already
        // queued, as on the first onResume after startLevel.
        handler.removeMessages(MESSAGE_TICK);
        if (isRunning)
            handler.sendEmptyMessageDelayed(MESSAGE_TICK, 1000);
    }
}

/*
 * Turns raw touches on a RecyclerView into item taps and long presses by passing every intercepted
 * event to one GestureDetector. A tap is reported from onInterceptTouchEvent, on the up event
 * where the detector reports a single tap. A long press is reported from inside the detector's
 * onLongPress callback, which fires while the finger is still down. Both paths look up the child
 * under the event's coordinates and report nothing when there is no child or no listener.
 */
package app.puzzle.core.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports a tap (onItemClick) or a long press (onLongItemClick) on an item of the RecyclerView,
 * with the item's view and its adapter position.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onLongItemClick(View view, int position);
    }

    public OnItemClickListener listener;
    public RecyclerView recyclerView;
    public GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
        this.listener = listener;
        this.recyclerView = recyclerView;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent return true on the up event of
                // a tap, which is the signal onInterceptTouchEvent checks.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The event given to onLongPress is the down event that started the press, so the
                // child is the one first touched.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && RecyclerItemClickListener.this.listener != null)
                    RecyclerItemClickListener.this.listener.onLongItemClick(child, recyclerView.K(child).e());
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // The detector sees every event (so it can tell a long press); a tap ends on the up event.
        boolean tapped = gestureDetector.onTouchEvent(e);
        if (child != null && listener != null && tapped) {
            listener.onItemClick(child, rv.K(child).e());
            // Returning true makes RecyclerView take over the gesture, so the child under the
            // finger does not also handle this tap.
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}

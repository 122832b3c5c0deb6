/*
 * Adds equal spacing around RecyclerView items without doubling it between neighbours. Each item
 * gets a left and top gap, and only the last item, column or row also gets the closing right or
 * bottom gap. The layout kind is taken from the constructor or, when it is -1, detected from the
 * layout manager once.
 */
package app.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpacingDecoration extends RecyclerView.k_2 {
    public final int spacing;
    public int layoutMode;

    public SpacingDecoration(int spacing, int layoutMode) {
        this.spacing = spacing;
        this.layoutMode = layoutMode;
    }

    @Override
    public void d(Rect outRect, View view, RecyclerView parent, RecyclerView.w state) {
        int position = parent.K(view).e();
        int itemCount = state.b();
        RecyclerView.l_2 layoutManager = parent.getLayoutManager();
        if (layoutMode == -1) { // check recycler view orientation
            // The detected value replaces -1 for good, so a later change of layout manager is not
            // picked up. GridLayoutManager is checked first and maps to 2; otherwise e() returning
            // true maps to 0.
            layoutMode = layoutManager instanceof GridLayoutManager ? 2 : layoutManager.e() ? 0 : 1;
        }
        switch (layoutMode) {
            case 1: // vertical
                outRect.left = spacing;
                outRect.right = spacing;
                outRect.top = spacing;
                // Only the last item gets a bottom gap, so two neighbouring items are separated by
                // a single spacing: the top gap of the lower one.
                outRect.bottom = position == itemCount - 1 ? spacing : 0;
                break;

            case 0: // horizontal
                outRect.left = spacing;
                outRect.right = position == itemCount - 1 ? spacing : 0;
                outRect.bottom = spacing;
                outRect.top = spacing;
                break;

            case 2: // Grid
                if (!(layoutManager instanceof GridLayoutManager)) return;
                int spanCount = ((GridLayoutManager) layoutManager).I;
                // For example, 7 items in 3 spans give (7 + 2) / 3 = 3 rows. Position 6 is in row
                // 6 / 3 = 2, the last row, so it gets a bottom gap, and position 5 has 5 % 3 = 2,
                // the last column, so it gets a right gap.
                int rows = (itemCount + spanCount - 1) / spanCount; // rows, the last one partial or not
                outRect.left = spacing;
                outRect.right = position % spanCount == spanCount - 1 ? spacing : 0;
                outRect.top = spacing;
                outRect.bottom = position / spanCount == rows - 1 ? spacing : 0;
                break;

            default:
                break;
        }
    }
}

// Stand-in for the grid layout manager of the androidx recyclerview library: I items to a row.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends RecyclerView.l_2 {
    // Span count
    public int I;

    /**
     * Any span count is kept here; the library throws below 1.
     */
    public GridLayoutManager(Context context, int spanCount) {
        I = spanCount;
    }

    @Override
    public int columns() {
        return I;
    }
}

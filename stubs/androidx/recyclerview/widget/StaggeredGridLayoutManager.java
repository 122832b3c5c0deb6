// Stand-in for the staggered grid layout manager of the androidx recyclerview library: spanCount
// items to a row (the RecyclerView stand-in lays out vertical rows only).
package androidx.recyclerview.widget;

public class StaggeredGridLayoutManager extends RecyclerView.l_2 {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public int spanCount;
    public int orientation;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        // Any orientation is kept; the library rejects values other than HORIZONTAL and VERTICAL.
        this.spanCount = spanCount;
        this.orientation = orientation;
    }

    @Override
    public boolean e() {
        return orientation == HORIZONTAL;
    }

    @Override
    public int columns() {
        return spanCount;
    }
}

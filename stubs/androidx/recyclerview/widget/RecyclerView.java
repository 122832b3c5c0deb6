// Stand-in for the RecyclerView of the androidx recyclerview library (called names, some shrunk):
// a ScrollView holding a vertical LinearLayout of rows. Every item the adapter gives is shown, the
// layout manager's number of columns to a row; the rows are rebuilt on setAdapter, on a new layout
// manager or decoration, and when the adapter's a_5.b() reports changed data. Holders of the same
// view type are reused on a rebuild. Touch events go to the item touch listeners in p first.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecyclerView extends ScrollView {

    // Item touch listener (contract)
    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);

        void onRequestDisallowInterceptTouchEvent(boolean disallow);
    }

    // Data observable of an adapter: b() tells the observers the data changed
    public static class a_5 {
        private final List<Runnable> observers = new ArrayList<>();

        public void b() {
            for (Runnable observer : new ArrayList<>(observers)) {
                observer.run();
            }
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public final a_5 a_5 = new a_5();

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;
        int viewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        // Adapter position
        public int e() {
            return position;
        }
    }

    // Item decoration: d() gives the offsets around an item
    public abstract static class k_2 {
        public void d(Rect outRect, View view, RecyclerView parent, w state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    // State: b() is the item count
    public static class w {
        int itemCount;

        public int b() {
            return itemCount;
        }
    }

    // Layout manager: e() tells whether it scrolls horizontally
    public abstract static class l_2 {
        public boolean e() {
            return false;
        }

        // Items to a row
        public int columns() {
            return 1;
        }
    }

    public List<OnItemTouchListener> p = new ArrayList<>();

    public LinearLayout content;
    public Adapter adapter;
    public l_2 layoutManager;
    public c.u.d.k_2 itemAnimator;
    public List<k_2> decorations = new ArrayList<>();
    public w state = new w();
    public List<ViewHolder> holders = new ArrayList<>();
    public Map<View, ViewHolder> holderByView = new HashMap<>();
    public OnItemTouchListener activeListener;
    public final Runnable dataObserver = new Runnable() {
        @Override
        public void run() {
            rebuild();
        }
    };

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(l_2 layoutManager) {
        this.layoutManager = layoutManager;
        // Lays the items out at once, where the library only asks for a later layout pass; the
        // same holds for setAdapter and g.
        rebuild();
    }

    public l_2 getLayoutManager() {
        return layoutManager;
    }

    public void setItemAnimator(c.u.d.k_2 animator) {
        // Only stored; nothing here ever animates, while the library runs the item animator when
        // items change.
        this.itemAnimator = animator;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.a_5.observers.remove(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.a_5.observers.add(dataObserver);
        }
        holders.clear();
        holderByView.clear();
        rebuild();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    // Adds an item decoration
    public void g(k_2 decoration) {
        decorations.add(decoration);
        rebuild();
    }

    // Holder of an item view, or null for a view that is no item
    public ViewHolder K(View itemView) {
        return holderByView.get(itemView);
    }

    // Label for messages
    public String A() {
        return " " + super.toString() + ", adapter:" + adapter + ", layout:" + layoutManager
                + ", context:" + getContext();
    }

    // Item view under a point in this view's coordinates, or null
    public View findChildViewUnder(float x, float y) {
        for (int i = holders.size() - 1; i >= 0; i--) {
            View view = holders.get(i).itemView;
            float left = view.getLeft() + view.getTranslationX();
            float top = view.getTop() + view.getTranslationY();
            ViewParent parent = view.getParent();
            while (parent instanceof View && parent != this) {
                View parentView = (View) parent;
                left += parentView.getLeft() - parentView.getScrollX();
                top += parentView.getTop() - parentView.getScrollY();
                parent = parent.getParent();
            }
            if (parent != this) {
                continue;
            }
            left -= getScrollX();
            top -= getScrollY();
            if (x >= left && x < left + view.getWidth() && y >= top && y < top + view.getHeight()) {
                return view;
            }
        }
        return null;
    }

    // Shows every item of the adapter again, reusing the holders of the same view type
    @SuppressWarnings("unchecked")
    public void rebuild() {
        Map<Integer, List<ViewHolder>> spare = new HashMap<>();
        for (ViewHolder holder : holders) {
            ViewParent parent = holder.itemView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(holder.itemView);
            }
            List<ViewHolder> list = spare.get(holder.viewType);
            if (list == null) {
                list = new ArrayList<>();
                spare.put(holder.viewType, list);
            }
            list.add(holder);
        }
        holders.clear();
        holderByView.clear();
        content.removeAllViews();
        if (adapter == null) {
            state.itemCount = 0;
            return;
        }
        int count = adapter.getItemCount();
        state.itemCount = count;
        int columns = layoutManager == null ? 1 : Math.max(1, layoutManager.columns());
        LinearLayout row = null;
        for (int position = 0; position < count; position++) {
            if (position % columns == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setWeightSum(columns);
                content.addView(row, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            int viewType = adapter.getItemViewType(position);
            List<ViewHolder> list = spare.get(viewType);
            ViewHolder holder = list != null && !list.isEmpty()
                    ? list.remove(list.size() - 1)
                    : adapter.onCreateViewHolder(this, viewType);
            if (holder == null) {
                continue;
            }
            holder.viewType = viewType;
            holder.position = position;
            holders.add(holder);
            holderByView.put(holder.itemView, holder);
            adapter.onBindViewHolder(holder, position);

            ViewGroup.LayoutParams given = holder.itemView.getLayoutParams();
            // The item's own width is dropped for an equal share of its row, even with one column,
            // where the library's linear layout keeps the width the item asks for.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    given != null ? given.height : LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            if (given instanceof MarginLayoutParams) {
                MarginLayoutParams margins = (MarginLayoutParams) given;
                params.setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
            }
            Rect offsets = new Rect();
            for (k_2 decoration : decorations) {
                offsets.set(0, 0, 0, 0);
                decoration.d(offsets, holder.itemView, this, state);
                params.leftMargin += offsets.left;
                params.topMargin += offsets.top;
                params.rightMargin += offsets.right;
                params.bottomMargin += offsets.bottom;
            }
            row.addView(holder.itemView, params);
        }
    }

    // Every touch event goes to the item touch listeners first; one that takes the gesture gets
    // the rest of it
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (activeListener != null) {
            activeListener.onTouchEvent(this, e);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                activeListener = null;
            }
            return true;
        }
        for (OnItemTouchListener listener : new ArrayList<>(p)) {
            if (listener.onInterceptTouchEvent(this, e)) {
                if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
                    activeListener = listener;
                }
                if (action != MotionEvent.ACTION_DOWN) {
                    MotionEvent cancel = MotionEvent.obtain(e);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                return true;
            }
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        for (OnItemTouchListener listener : new ArrayList<>(p)) {
            listener.onRequestDisallowInterceptTouchEvent(disallow);
        }
        super.requestDisallowInterceptTouchEvent(disallow);
    }
}

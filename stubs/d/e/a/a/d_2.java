// Stand-in for the pull-to-refresh base view of the Android-PullToRefresh library (shrunk name):
// a LinearLayout holding the real view T made by the subclass. It keeps the refresh state and the
// refresh listener; there is no pull gesture.
package d.e.a.a;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public abstract class d_2<T extends View> extends LinearLayout {

    // Refresh listener (it has no method the app implements)
    public interface h_2<V extends View> {
    }

    // Refresh state
    public enum l_2 {
        RESET,
        REFRESHING
    }

    public final T refreshableView;
    public h_2<T> refreshListener;
    public l_2 state = l_2.RESET;

    public d_2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshableView = createRefreshableView(context);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public abstract T createRefreshableView(Context context);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(h_2<T> listener) {
        refreshListener = listener;
    }

    // Refreshing
    public boolean j() {
        return state == l_2.REFRESHING;
    }

    // Sets the state
    public void r(l_2 newState) {
        state = newState;
    }
}

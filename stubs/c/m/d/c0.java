// Stand-in for the fragment manager of the support library (shrunk name): it only remembers the
// activity whose framework fragment manager shows the dialog fragments (c.m.d.k_2.D0).
package c.m.d;

import android.app.Activity;
import android.util.Log;

public class c0 {
    public final Activity activity;

    public c0(Activity activity) {
        this.activity = activity;
    }

    // Whether the fragment manager logs at this level
    public static boolean N(int level) {
        return Log.isLoggable("FragmentManager", level);
    }
}

// Stand-in for the billing library's log helper (shrunk name).
package d.d.b.c.g.h;

import android.util.Log;

public class a {
    // Debug log.
    public static void a(String tag, String msg) {
        Log.d(tag, msg);
    }

    // Warning log.
    public static void b(String tag, String msg) {
        Log.w(tag, msg);
    }
}

// Stand-in for the Facebook SDK's access token tracker (shrunk name d.c.f_2): a(old, current) is called
// on every change of the current token (d.c.d_2), on the main thread. A tracker tracks from its
// creation on; b() starts it again after c() stopped it.
package d.c;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public abstract class f_2 {
    private static final List<f_2> trackers = new ArrayList<f_2>();

    public f_2() {
        b();
    }

    public abstract void a(a oldToken, a currentToken);

    /** Starts tracking (a new tracker already does). */
    public void b() {
        synchronized (trackers) {
            if (!trackers.contains(this)) {
                trackers.add(this);
            }
        }
    }

    /** Stops tracking. */
    public void c() {
        synchronized (trackers) {
            trackers.remove(this);
        }
    }

    /** Tells every tracker of a change; on the main thread (at once when called there). */
    static void tellAll(final a oldToken, final a currentToken) {
        final List<f_2> told;
        synchronized (trackers) {
            told = new ArrayList<f_2>(trackers);
        }
        Runnable tell = new Runnable() {
            @Override
            public void run() {
                for (f_2 tracker : told) {
                    tracker.a(oldToken, currentToken);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Called on the main thread, trackers hear of the change before setCurrent returns.
            // The SDK's local broadcast reaches them only later, even then.
            tell.run();
        } else {
            new Handler(Looper.getMainLooper()).post(tell);
        }
    }
}

// Stand-in for the Facebook SDK's settings holder (shrunk name d.c.q): keeps the application context.
// The stand-in has no SDK start-up; it takes the context from the first one it is given
// (the LoginButton's constructor hands its own in).
package d.c;

import android.content.Context;

public class q {
    private static Context context;

    /** Keeps the application context of the first Context given; later calls change nothing. */
    public static synchronized void a(Context given) {
        if (context == null && given != null) {
            Context app = given.getApplicationContext();
            context = app != null ? app : given;
        }
    }

    /** The application context; throws when none was given yet. */
    public static synchronized Context b() {
        if (context == null) {
            throw new IllegalStateException("Facebook stand-in: no context given yet (create a LoginButton first)");
        }
        return context;
    }

    /** Whether a context was given. */
    public static synchronized boolean c() {
        return context != null;
    }
}

// Stand-in for the Facebook SDK's crash guard (shrunk name d.c.o0.g0.i.a): b(o) says whether the
// object's code is switched off (never, here); a(t, o) logs what it threw.
package d.c.o0.g0.i;

import android.util.Log;

public class a {
    public static boolean b(Object owner) {
        return false;
    }

    public static void a(Throwable t, Object owner) {
        Log.e("FacebookStandIn", "Error in " + (owner == null ? "null" : owner.getClass().getName()), t);
    }
}

// Stand-in for the Facebook SDK's callback manager interface (shrunk name d.c.g_2): activity results
// are handed to it. The implementation is d.c.o0.d_2.
package d.c;

import android.content.Intent;

public interface g_2 {
    /** Handles an activity result; true when it was one of the login's. */
    boolean a(int requestCode, int resultCode, Intent data);
}

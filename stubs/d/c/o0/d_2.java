// Stand-in for the Facebook SDK's callback manager (shrunk name d.c.o0.d_2). The stand-in's login runs
// without a login activity, so no activity result belongs to it: a(...) handles none.
package d.c.o0;

import android.content.Intent;

import d.c.g_2;

public class d_2 implements g_2 {
    @Override
    public boolean a(int requestCode, int resultCode, Intent data) {
        // Always false; the SDK's manager hands each result to the callback registered for its
        // request code.
        return false;
    }
}

// Stand-in for the Facebook SDK's older token cache (shrunk name d.c.b0), which d.c.b_2 creates on
// demand. The stand-in keeps nothing there: it only holds the context it was made with.
package d.c;

import android.content.Context;

public class b0 {
    public final Context a;

    public b0(Context context) {
        this.a = context;
    }
}

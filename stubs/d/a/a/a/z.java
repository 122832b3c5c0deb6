// Stand-in for the billing library's receiver holder (shrunk name).
package d.a.a.a;

import android.content.Context;

public class z {
    public final Context a_5;
    public final y b;

    public z(Context context, k_2 listener) {
        this.a_5 = context;
        this.b = new y(this, listener);
    }

    // Unregisters the receiver if it is registered.
    public void a() {
        if (b.b) {
            a_5.unregisterReceiver(b);
            b.b = false;
        }
    }
}

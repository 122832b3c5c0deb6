// Stand-in for the billing library's purchases-updated receiver (shrunk name). Nothing can be
// bought without a store, so a broadcast is answered "billing unavailable" with no purchases.
package d.a.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class y extends BroadcastReceiver {
    // The purchases listener.
    public final k_2 a;
    // Registered.
    public boolean b;
    // The holder; c.b is this receiver.
    public final z c;

    public y(z holder, k_2 listener) {
        this.c = holder;
        this.a = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        d.d.b.c.g.h.a.b("BillingClient", "Purchases update ignored: billing is unavailable.");
        if (a != null) {
            a.a(v.c, null);
        }
    }
}

// Stand-in for the billing library's service connection (shrunk name). No store billing service
// exists here; should anything connect, it cannot be talked to, so setup reports "billing
// unavailable" and the connection is dropped.
package d.a.a.a;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class u implements ServiceConnection {
    public final Object a_5 = new Object();
    // Ended: no more reports.
    public boolean b;
    // The setup listener (e_2), null once reported or ended.
    public Object c;
    public final d_2 client;

    public u(d_2 client, e_2 listener) {
        this.client = client;
        this.c = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        d.d.b.c.g.h.a.b("BillingClient", "Billing service connected, but the stand-in can't talk to it.");
        client.a_5 = 0;
        client.g = null;
        try {
            client.f.unbindService(this);
        } catch (RuntimeException e) {
            d.d.b.c.g.h.a.b("BillingClient", "Unbinding failed: " + e);
        }
        if (client.h == this) {
            client.h = null;
        }
        report(v.c);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        d.d.b.c.g.h.a.b("BillingClient", "Billing service disconnected.");
        client.g = null;
        client.a_5 = 0;
    }

    private void report(g_2 result) {
        e_2 listener;
        synchronized (a_5) {
            if (b || c == null) {
                return;
            }
            listener = (e_2) c;
            c = null;
        }
        listener.a(result);
    }
}

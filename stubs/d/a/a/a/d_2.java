// Stand-in for the billing client of the billing library (shrunk name). There is no store app to
// bind to, so it never gets connected: a() stays false and setup ends "billing unavailable".
package d.a.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class d_2 extends c_2 {
    // State: 0 disconnected, 1 connecting, 2 connected, 3 closed.
    public int a_5;
    // Library version sent with the bind intent.
    public String b;
    public z d_5;
    public Context f;
    // The billing service; never set here, as nothing can connect.
    public Object g;
    public u h;
    // Acknowledging supported.
    public boolean m;
    public ExecutorService r;

    public d_2(String version, Context context, k_2 listener) {
        this.b = version != null ? version : "stand-in";
        Context app = context.getApplicationContext();
        this.f = app != null ? app : context;
        this.d_5 = new z(this.f, listener);
    }

    @Override
    public boolean a() {
        return a_5 == 2 && g != null && h != null;
    }

    // The result to report when a call could not be made.
    public g_2 c() {
        return (a_5 == 0 || a_5 == 3) ? v.l : v.j;
    }

    // Runs task in the background; if it is not done when the time is up, cancels it and runs
    // onTimeout (when given) on the main thread. Returns null when the task can't be started.
    public Future<?> d(Callable<?> task, long timeoutMs, final Runnable onTimeout) {
        if (r == null) {
            r = Executors.newSingleThreadExecutor();
        }
        try {
            final Future<?> future = r.submit(task);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!future.isDone() && !future.isCancelled()) {
                        future.cancel(true);
                        d.d.b.c.g.h.a.b("BillingClient", "Async task is taking too long, cancel it!");
                        if (onTimeout != null) {
                            onTimeout.run();
                        }
                    }
                }
            }, (long) (timeoutMs * 0.95d));
            return future;
        } catch (Exception e) {
            d.d.b.c.g.h.a.b("BillingClient", "Async task throws exception " + e);
            return null;
        }
    }
}

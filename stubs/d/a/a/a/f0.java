// Stand-in for the billing library's acknowledge task (shrunk name). There is no billing service,
// so it reports "billing unavailable".
package d.a.a.a;

import java.util.concurrent.Callable;

public class f0 implements Callable<Object> {
    public final d_2 client;
    public final a params;
    public final b_2 listener;

    public f0(d_2 client, a params, b_2 listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Object call() {
        listener.a(v.c);
        return null;
    }
}

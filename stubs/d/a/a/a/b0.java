// Stand-in for the billing library's consume task (shrunk name). There is no billing service,
// so it reports "billing unavailable".
package d.a.a.a;

import java.util.concurrent.Callable;

public class b0 implements Callable<Object> {
    public final d_2 client;
    public final h_2 params;
    public final i_2 listener;

    public b0(d_2 client, h_2 params, i_2 listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Object call() {
        listener.a(v.c, params.a);
        return null;
    }
}

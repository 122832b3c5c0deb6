// Stand-in for the billing library's SKU details query (shrunk name). There is no billing
// service, so it reports "billing unavailable" with no details.
package d.a.a.a;

import java.util.List;
import java.util.concurrent.Callable;

public class q implements Callable<Object> {
    public final d_2 client;
    public final String skuType;
    public final List<x> skus;
    public final m listener;

    public q(d_2 client, String skuType, List<x> skus, m listener) {
        this.client = client;
        this.skuType = skuType;
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public Object call() {
        listener.a(v.c, null);
        return null;
    }
}

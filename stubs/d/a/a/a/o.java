// Stand-in for the billing library's purchases query (shrunk name). There is no billing service,
// so the result is "billing unavailable" with no purchases.
package d.a.a.a;

import java.util.concurrent.Callable;

public class o implements Callable<j_2.a> {
    public final d_2 client;
    public final String skuType;

    public o(d_2 client, String skuType) {
        this.client = client;
        this.skuType = skuType;
    }

    @Override
    public j_2.a call() {
        return new j_2.a(v.c, null);
    }
}

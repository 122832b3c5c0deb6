// Stand-in for the purchase of the billing library (shrunk name): the store's JSON and its
// signature. Nothing in the stand-in makes one.
package d.a.a.a;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class j_2 {
    // The purchase JSON as the store signed it.
    public final String a;
    // The signature of a.
    public final String b;
    public final JSONObject c;

    public j_2(String json, String signature) throws JSONException {
        this.a = json;
        this.b = signature;
        this.c = new JSONObject(json);
    }

    // Purchase token.
    public String a() {
        return c.optString("token", c.optString("purchaseToken"));
    }

    // Product id (SKU).
    public String b() {
        return c.optString("productId");
    }

    // Result of a purchases query: the result and the purchases (null when the query failed).
    public static class a {
        public final g_2 b;
        public final List<j_2> a;

        public a(g_2 result, List<j_2> purchases) {
            this.b = result;
            this.a = purchases;
        }
    }
}

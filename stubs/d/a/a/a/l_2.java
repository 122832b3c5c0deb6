// Stand-in for the SKU details of the billing library (shrunk name): the store's JSON.
package d.a.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public class l_2 {
    public final String a;
    public final JSONObject b;

    public l_2(String json) throws JSONException {
        this.a = json;
        this.b = new JSONObject(json);
    }

    // Product id (SKU).
    public String a() {
        return b.optString("productId");
    }
}

// Stand-in for the Facebook SDK's graph response (shrunk name d.c.z): the JSON answered (b) or the
// error (c) of a graph request (a).
package d.c;

import org.json.JSONObject;

public class z {
    public final v a;
    public final JSONObject b;
    public final m c;

    public z(v request, JSONObject object, m error) {
        this.a = request;
        this.b = object;
        this.c = error;
    }

    @Override
    public String toString() {
        return "{Response: path:" + (a == null ? null : a.b) + ", graphObject:" + b
                + ", error:" + (c == null ? null : c.getMessage()) + "}";
    }
}

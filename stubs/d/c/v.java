// Stand-in for the Facebook SDK's graph request (shrunk name d.c.v). e() answers path "me" from the
// current profile (d.c.d0) with the fields asked in f's "fields" (id, name, email; email only when the
// token holds the "email" permission), and hands the response to the callback on the main thread.
// Any other path, or no profile of the token's user, is answered with an error.
package d.c;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class v {
    public final a a;
    public final String b;
    public final Object c;
    public final u d;
    public Bundle f;

    public v(a token, String path, Bundle params, Object httpMethod, u callback) {
        this.a = token;
        this.b = path;
        this.f = params != null ? params : new Bundle();
        this.c = httpMethod;
        this.d = callback;
    }

    /** Runs the request; the callback gets the response on the main thread. */
    public void e() {
        final z response = answer();
        if (d == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                d.a(response);
            }
        });
    }

    /**
     * The HTTP method c plays no part in the answer, whereas the SDK sends the request with it.
     */
    private z answer() {
        if (!"me".equals(b)) {
            return new z(this, null, new m("The stand-in answers only the path \"me\", not " + b));
        }
        d0 profile = d0.b();
        if (a == null || profile == null || !profile.id.equals(a.userId)) {
            return new z(this, null, new m("No signed-in profile for this token"));
        }
        String fields = f != null ? f.getString("fields") : null;
        if (fields == null) {
            fields = "id,name";
        }
        JSONObject object = new JSONObject();
        try {
            for (String field : fields.split(",")) {
                field = field.trim();
                if (field.equals("id")) {
                    object.put("id", profile.id);
                } else if (field.equals("name")) {
                    object.put("name", profile.name);
                } else if (field.equals("email") && a.permissions.contains("email")
                        && profile.email != null && profile.email.length() > 0) {
                    object.put("email", profile.email);
                }
            }
        } catch (JSONException e) {
            return new z(this, null, new m("Could not build the answer", e));
        }
        return new z(this, object, null);
    }

    /** Told the JSON object of a response (null on error) and the response. */
    public interface e_2 {
        void a(JSONObject object, z response);
    }
}

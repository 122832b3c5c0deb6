/*
 * Writes an access token's JSON form to a named SharedPreferences file and lazily creates one b0
 * object, built with q.b() as its argument. a() uses double-checked locking, so the b0 is created
 * once even when it is called from several threads.
 */
package d.c;

import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class b_2 {
    public final SharedPreferences a;
    public final b_2.a b;
    public b0 c;

    public b_2() {
        SharedPreferences preferences = q.b().getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", 0);
        b_2.a helper = new b_2.a();
        this.a = preferences;
        this.b = helper;
    }

    public final b0 a() {
        if (c == null) {
            synchronized(this) {
                if (this.c == null) {
                    b_2.a helper = this.b;
                    if (helper == null) {
                        // throw null raises a NullPointerException; the constructor always sets b,
                        // so this branch does not run.
                        throw null;
                    }

                    this.c = new b0(q.b());
                }
            }
        }

        return this.c;
    }

    public void b(d.c.a accessToken) {
        d.c.o0.c0.d(accessToken, "accessToken");

        try {
            JSONObject json = accessToken.g();
            SharedPreferences.Editor editor = this.a.edit().putString("com.facebook.AccessTokenManager.CachedAccessToken", json.toString());
            editor.apply();
        } catch (JSONException e) {
        }

    }

    public static class a {
    }
}

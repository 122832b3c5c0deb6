// Stand-in for the Facebook SDK's access token manager (shrunk name d.c.d_2): keeps the current token,
// caches it with d.c.b_2 (a first-commit file) and tells every token tracker (d.c.f_2) of each change.
package d.c;

import android.util.Log;

public class d_2 {
    private static d_2 instance;

    public static synchronized d_2 a() {
        if (instance == null) {
            instance = new d_2();
        }
        return instance;
    }

    private a current;
    private b_2 cache;

    public synchronized a getCurrent() {
        return current;
    }

    /** Makes the token current (null: none) and tells every tracker when it changed. */
    public void setCurrent(a token) {
        a old;
        synchronized (this) {
            old = current;
            current = token;
        }
        saveToCache(token);
        if (old != token) {
            f_2.tellAll(old, token);
        }
    }

    /**
     * Refreshes the current token and reports the outcome. The stand-in has no server to refresh
     * against: it reports the current token as it is, or an error when there is none.
     */
    public void b(a.b_2 callback) {
        a token = getCurrent();
        if (callback == null) {
            return;
        }
        if (token == null) {
            callback.b(new m("No current access token to refresh"));
        } else {
            callback.a(token);
        }
    }

    private void saveToCache(a token) {
        if (!q.c()) {
            return;
        }
        try {
            synchronized (this) {
                if (cache == null) {
                    cache = new b_2();
                }
            }
            if (token != null) {
                cache.b(token);
            } else {
                // A null token only removes the cached entry here. The SDK's manager also clears
                // the Facebook cookies then.
                cache.a.edit().remove("com.facebook.AccessTokenManager.CachedAccessToken").apply();
            }
        } catch (RuntimeException e) {
            Log.e("FacebookStandIn", "Could not cache the access token", e);
        }
    }
}

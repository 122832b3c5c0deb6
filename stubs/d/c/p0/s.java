// Stand-in for the Facebook SDK's login manager (shrunk name d.c.p0.s); there is no Facebook here.
//
// STAND-IN API (not app code): s.setNextProfile(String id, String name, String email) sets the profile
// that logins sign in (kept until set again; a null id clears it). A test or the start calls it.
//
// b() is the one login manager. g(callbackManager, callback) registers the login callback (the last
// registered one is told). logIn(...) (run by a LoginButton click): with a profile set, it makes a
// token for it and makes that the current token (every tracker told, see d.c.d_2 / d.c.f_2), makes the
// profile current (d.c.d0), then calls the callback's a(new v(token)); with none set it calls b()
// (cancel) and changes nothing. e() logs out: current token and profile become null, trackers told.
// Nested e_2 holds the ads start-up and a log helper that the code reaches through this class.
package d.c.p0;

import android.content.Context;
import android.util.Log;

import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import d.c.d0;
import d.c.d_2;
import d.c.g_2;
import d.c.k_2;

public class s {
    private static s instance;
    private static d0 nextProfile;

    public static synchronized s b() {
        if (instance == null) {
            instance = new s();
        }
        return instance;
    }

    /** Stand-in API: the profile that logins sign in from now on; a null id clears it. */
    public static synchronized void setNextProfile(String id, String name, String email) {
        nextProfile = id == null ? null : new d0(id, name, email);
    }

    private static synchronized d0 nextProfile() {
        return nextProfile;
    }

    public k_2<v> callback;

    /** Registers the login callback; logins report to the last one registered. */
    public void g(g_2 callbackManager, k_2<v> loginCallback) {
        this.callback = loginCallback;
    }

    /** Logs in with the given permissions (a LoginButton click runs this). */
    public void logIn(Context context, Collection<String> permissions) {
        d.c.q.a(context);
        k_2<v> told = callback;
        d0 profile = nextProfile();
        if (profile == null) {
            if (told != null) {
                told.b();
            }
            return;
        }
        Set<String> granted = new LinkedHashSet<String>();
        // Every requested permission is granted, plus public_profile; the SDK grants only what the
        // person approves and reports the declined ones.
        granted.add("public_profile");
        if (permissions != null) {
            granted.addAll(permissions);
        }
        d.c.a token = new d.c.a("standin-" + UUID.randomUUID(), "standin-app", profile.id, granted,
                new Date(System.currentTimeMillis() + 60L * 24 * 60 * 60 * 1000));
        d0.setCurrent(profile);
        d_2.a().setCurrent(token);
        if (told != null) {
            told.a(new v(token));
        }
    }

    /** Logs out: no current token or profile; every tracker is told. */
    public void e() {
        d0.setCurrent(null);
        d_2.a().setCurrent(null);
    }

    /** Ads start-up and logging, reached through this class by the code. */
    public static class e_2 {
        /** Ads start-up: the stand-in has nothing to start and reports complete at once. */
        public static void t(Context context, d.d.b.c.a.x.c_2 listener) {
            if (listener != null) {
                listener.a(new d.d.b.c.a.x.b_2());
            }
        }

        public static void A1(String msg, Throwable t) {
            Log.e("Ads", msg, t);
        }
    }
}

// Stand-in for the Facebook SDK's profile (shrunk name d.c.d0): b() is the current profile, set by the
// stand-in's login (d.c.p0.s) and cleared by its log-out; c(w, h) gives a picture URL built from the id.
package d.c;

import android.net.Uri;

public class d0 {
    private static d0 current;

    public final String id;
    public final String name;
    public final String email;

    public d0(String id, String name, String email) {
        this.id = id;
        this.name = name;
        this.email = email;
    }

    public static synchronized d0 b() {
        return current;
    }

    public static synchronized void setCurrent(d0 profile) {
        // Only stores the profile. The SDK's setCurrentProfile also caches it and tells profile
        // trackers of the change.
        current = profile;
    }

    /**
     * The profile picture's URL. The stand-in has no picture service: the URL is well-formed, on a
     * reserved (.example) host, and only stored by the app.
     */
    public Uri c(int width, int height) {
        return Uri.parse("http://graph.facebook.example/" + Uri.encode(id) + "/picture?width=" + width
                + "&height=" + height);
    }

    @Override
    public String toString() {
        return "{Profile id:" + id + " name:" + name + "}";
    }
}

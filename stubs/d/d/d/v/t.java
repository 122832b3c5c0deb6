// Stand-in for the push message of the Firebase messaging library (shrunk name): the message's
// bundle, its data map (built by the caller, null until then) and its notification part.
package d.d.d.v;

import android.os.Bundle;

import java.util.Map;

public class t {
    public Bundle b;
    public Map<String, String> c;
    private a notification;

    public t(Bundle bundle) {
        this.b = bundle;
    }

    // The notification part: title and body from the bundle, null when absent.
    public a c() {
        // Never null here, unlike Firebase, where getNotification gives null for a message with no
        // notification part.
        if (notification == null) {
            notification = new a(read("gcm.notification.title", "gcm.n.title"),
                    read("gcm.notification.body", "gcm.n.body"));
        }
        return notification;
    }

    private String read(String key, String shortKey) {
        String value = b.getString(key);
        return value != null ? value : b.getString(shortKey);
    }

    // Notification part of a message.
    public static class a {
        public final String a;
        public final String b;

        public a(String title, String body) {
            this.a = title;
            this.b = body;
        }
    }
}

// Stand-in for the activity helper of the androidx core library (shrunk name): asks for
// permissions through the framework Activity.
package c.i.e;

import android.app.Activity;

public class a {
    public static void m(Activity activity, String[] permissions, int requestCode) {
        // Always goes straight to the framework call, with none of the library's handling below
        // API 23.
        activity.requestPermissions(permissions, requestCode);
    }
}

// Stand-in for the locale store of the Lingver library (shrunk name): keeps the chosen locale and
// whether to follow the system's in SharedPreferences.
package d.g.a;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

public class b {
    public static final String PREFS_NAME = "language_switcher";
    public final SharedPreferences prefs;
    public final Locale defaultLocale;

    public b(Context context, Locale defaultLocale) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.defaultLocale = defaultLocale;
    }

    // Keeps the locale
    public void b(Locale locale) {
        prefs.edit().putString("locale", locale.toLanguageTag()).apply();
    }

    // Follow the system's locale or not
    public void c(boolean followSystem) {
        prefs.edit().putBoolean("follow_system", followSystem).apply();
    }

    public Locale getLocale() {
        String tag = prefs.getString("locale", null);
        return tag == null ? defaultLocale : Locale.forLanguageTag(tag);
    }

    public boolean isFollowingSystem() {
        return prefs.getBoolean("follow_system", false);
    }
}

// Stand-in for the language switcher of the Lingver library (shrunk name): e is the instance, b
// keeps the chosen locale, c applies a locale to a context. f() makes the instance for an
// application (once per application) and applies the kept locale, or the default one, to it and
// to every activity created after.
package d.g.a;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.os.Bundle;

import java.util.Locale;

public class a {
    public static a e;

    public Application application;
    // Store
    public b b;
    // Updater
    public c c;

    public a(Application application, b store, c updater) {
        this.application = application;
        this.b = store;
        this.c = updater;
    }

    public static a f(Application app, Locale defaultLocale) {
        // A second start for the same application returns the first instance, and another
        // application replaces it, whereas Lingver's init throws once it is already set up.
        if (e != null && e.application == app) {
            return e;
        }
        final a instance = new a(app, new b(app, defaultLocale), new c());
        e = instance;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                instance.c.a(activity, instance.locale());
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        instance.c.a(app, instance.locale());
        return instance;
    }

    // The locale in use: the system's when following it, else the kept one
    public Locale locale() {
        if (b.isFollowingSystem()) {
            return Resources.getSystem().getConfiguration().getLocales().get(0);
        }
        return b.getLocale();
    }
}

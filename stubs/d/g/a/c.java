// Stand-in for the locale updater of the Lingver library (shrunk name): makes the locale the
// default and puts it in the configuration of the context's resources (and the application's).
package d.g.a;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class c {
    public void a(Context context, Locale locale) {
        Locale.setDefault(locale);
        update(context.getResources(), locale);
        Context appContext = context.getApplicationContext();
        if (appContext != null && appContext.getResources() != context.getResources()) {
            update(appContext.getResources(), locale);
        }
    }

    public void update(Resources resources, Locale locale) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}

/*
 * Builds a settings screen and saves the choices to the AppUtils.PREFS_NAME shared preferences. P
 * loads the language and theme lists from JSON assets and shows them in spinners preselected from
 * the saved values. It then attaches listeners that store the picked language code or theme slug.
 * A language change also switches the default locale and the resource configuration, updates a.e
 * and restarts MainActivity in a fresh task. Image toggles flip the notification and vibrate
 * flags, and two rows open a feedback email chooser or the app's store page.
 */
package app.ui2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import c.m.d.l_2;

import com.rallaren.puzzle.R;
import com.rallaren.puzzle.activities.MainActivity;

import app.util.AppUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

import d.g.a.a;

import puzzle.model.Language;
import puzzle.model.Theme;

import puzzle.prefs.LanguagePrefs;
import puzzle.prefs.NotificationPrefs;
import puzzle.prefs.ThemeParser;

public class SettingsFragment extends l_2 {
    public Activity activity;
    public Spinner languageSpinner;
    public Spinner themeSpinner;
    public ImageView notificationImage;
    public ImageView vibrateImage;

    /**
     * The spinner adapters are built on these same lists, so a spinner position is an index into
     * them. After P they are empty, never null, when an asset fails to load.
     */
    public ArrayList<Language> languages = null;
    public ArrayList<Theme> themes = null;

    /**
     * Each spinner's list is loaded before its adapter, and the saved index is set with
     * setSelection before its listener is attached.
     */
    @Override
    public View P(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        this.activity = h();
        languageSpinner = (Spinner) view.findViewById(R.id.languageSpinner);
        LanguagePrefs languagePrefs = LanguagePrefs.getInstance(activity);
        ArrayList<Language> allLanguages = new ArrayList<>();
        // Reads the asset as UTF-8 and joins the lines without separators. Valid JSON never needs
        // those line breaks, since string values cannot hold a raw one. try-with-resources closes
        // the reader and the stream even on error.
        try (InputStream stream = LanguagePrefs.appContext.getAssets().open("languages.json");
             BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"))) {
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            JSONArray array = new JSONArray(builder.toString());
            ArrayList<Language> parsed = new ArrayList<>();
            // A JSONException from an element stops the loop but keeps what was parsed before it.
            // With five objects and a bad third one, the list gets the first two.
            try {
                for (int i = 0; i < array.length(); i++) {
                    parsed.add(languagePrefs.parseLanguage(array.getJSONObject(i)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            allLanguages = parsed;
        } catch (IOException e) {
            Log.e("IOException", e.getMessage());
            e.printStackTrace();
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
            e.printStackTrace();
        }
        languages = allLanguages;
        // ArrayAdapter labels each row with the item's toString(), so the spinner text comes from
        // Language.toString().
        ArrayAdapter arrayAdapter = new ArrayAdapter(activity, R.layout.custom_spinner_with_arrow_item, languages);
        arrayAdapter.setDropDownViewResource(R.layout.custom_spinner_item);

        languageSpinner.setAdapter(arrayAdapter);
        LanguagePrefs.getInstance(activity).getLanguage();

        // Index of the saved language, or the list size when none matches
        Iterator<Language> languageIterator = languages.iterator();
        int languageIndex = 0;
        // next() is called only while hasNext() is true, and a match is not counted. For codes
        // [en, sv, de] with sv saved, en raises the index to 1, then sv matches, giving 1.
        while (languageIterator.hasNext()
                && !languageIterator.next().code.equals(LanguagePrefs.getInstance(activity).getLanguage())) {
            languageIndex++;
        }
        languageSpinner.setSelection(languageIndex, false);

        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {
                // Picking the language that is already saved does nothing, so the spinner
                // reporting its current item never triggers the restart below.
                if (!LanguagePrefs.getInstance(activity).getLanguage().equals(languages.get(position).code)) {
                    LanguagePrefs prefs = LanguagePrefs.getInstance(activity);
                    String code = languages.get(position).code;
                    // apply writes in the background, but the in-memory preferences hold the code
                    // at once.
                    LanguagePrefs.appContext.getSharedPreferences(AppUtils.PREFS_NAME, Context.MODE_PRIVATE).edit()
                            .putString(prefs.languageKey, code).apply();
                    // From API 24 the locale goes through Configuration.setLocale. Older versions
                    // set the locale field and push it with updateConfiguration, and set the
                    // layout direction only from API 17.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Context context = LanguagePrefs.appContext;
                        Locale locale = new Locale(code);
                        Locale.setDefault(locale);
                        Configuration configuration = context.getResources().getConfiguration();
                        configuration.setLocale(locale);
                        configuration.setLayoutDirection(locale);
                        context.createConfigurationContext(configuration);
                    } else {
                        Context context = LanguagePrefs.appContext;
                        Locale locale = new Locale(code);
                        Locale.setDefault(locale);
                        Resources resources = context.getResources();
                        Configuration configuration = resources.getConfiguration();
                        configuration.locale = locale;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            configuration.setLayoutDirection(locale);
                        }
                        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
                    }
                    // a.e must be set before any language change. If it is null, this throws after
                    // the preference and the configuration have already changed.
                    if (a.e == null) {
                        throw new IllegalStateException("Lingver should be initialized first");
                    }
                    a lingver = a.e;
                    Locale newLocale = new Locale(languages.get(position).code, "", "");
                    lingver.b.c(false);
                    lingver.b.b(newLocale);
                    lingver.c.a(activity, newLocale);
                    // NEW_TASK with CLEAR_TASK finishes every activity in the current task and
                    // makes MainActivity the new root, so every screen is created again.
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    w0(intent);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        themeSpinner = (Spinner) view.findViewById(R.id.themeSpinner);

        // ThemeParser.appContext is static and must be set before the asset is opened through it
        // below.
        ThemeParser.appContext = activity.getApplicationContext();
        ThemeParser themeParser = ThemeParser.instance;
        ArrayList<Theme> allThemes = new ArrayList<>();
        try (InputStream stream = ThemeParser.appContext.getAssets().open("themes.json");
             BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"))) {
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            JSONArray array = new JSONArray(builder.toString());
            ArrayList<Theme> parsed = new ArrayList<>();
            try {
                for (int i = 0; i < array.length(); i++) {
                    parsed.add(themeParser.parseTheme(array.getJSONObject(i)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            allThemes = parsed;
        } catch (IOException e) {
            Log.e("IOException", e.getMessage());
            e.printStackTrace();
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
            e.printStackTrace();
        }
        themes = allThemes;

        arrayAdapter = new ArrayAdapter(activity, R.layout.custom_spinner_with_arrow_item, themes);
        arrayAdapter.setDropDownViewResource(R.layout.custom_spinner_item);
        themeSpinner.setAdapter(arrayAdapter);
        // The saved slug defaults to light when none is stored. The index stops at the first match
        // and equals themes.size() when nothing matches. For [light, dark] with dark saved, light
        // counts 1 and dark breaks, giving 1.
        int themeIndex = 0;
        for (Theme theme : themes) {
            ThemeParser.appContext = activity.getApplicationContext();
            ThemeParser parser = ThemeParser.instance;
            if (theme.slug.equals(ThemeParser.appContext.getSharedPreferences(AppUtils.PREFS_NAME, Context.MODE_PRIVATE)
                    .getString(parser.themeKey, "light"))) {
                break;
            }
            themeIndex++;
        }
        themeSpinner.setSelection(themeIndex, false);


        themeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {
                // Unlike the language listener, this has no equality check and no restart. A
                // reported current item just rewrites the same slug.
                ThemeParser.appContext.getSharedPreferences(AppUtils.PREFS_NAME, Context.MODE_PRIVATE).edit()
                        .putString(ThemeParser.instance.themeKey, themes.get(position).slug).apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        LinearLayout sendFeedbackLinearLayout = (LinearLayout) view.findViewById(R.id.sendFeedbackLinearLayout);
        sendFeedbackLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFeedbackEmail(h());
            }
        });

        notificationImage = (ImageView) view.findViewById(R.id.notificationImageView);

        notificationImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The flag is inverted and written with commit, which saves before returning. The
                // icon is then set from a fresh read, not from enabled. The vibrate toggle below
                // works the same way.
                boolean enabled = !NotificationPrefs.getInstance(activity).isNotificationEnabled();
                NotificationPrefs notificationPrefs = NotificationPrefs.getInstance(activity);
                SharedPreferences.Editor editor = NotificationPrefs.appContext.getSharedPreferences(AppUtils.PREFS_NAME, Context.MODE_PRIVATE).edit();
                editor.putBoolean(notificationPrefs.notificationKey, enabled);
                editor.commit();
                notificationImage.setImageResource(NotificationPrefs.getInstance(activity).isNotificationEnabled() ? R.drawable.icon_checked : R.drawable.icon_unchecked);
            }
        });

        notificationImage.setImageResource(NotificationPrefs.getInstance(activity).isNotificationEnabled() ? R.drawable.icon_checked : R.drawable.icon_unchecked);

        vibrateImage = (ImageView) view.findViewById(R.id.vibrateImageView);

        vibrateImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                boolean enabled = !NotificationPrefs.getInstance(activity).isVibrateEnabled();
                NotificationPrefs notificationPrefs = NotificationPrefs.getInstance(activity);
                SharedPreferences.Editor editor = NotificationPrefs.appContext.getSharedPreferences(AppUtils.PREFS_NAME, Context.MODE_PRIVATE).edit();
                editor.putBoolean(notificationPrefs.vibrateKey, enabled);
                editor.commit();
                vibrateImage.setImageResource(NotificationPrefs.getInstance(activity).isVibrateEnabled() ? R.drawable.icon_checked : R.drawable.icon_unchecked);
            }
        });

        vibrateImage.setImageResource(NotificationPrefs.getInstance(activity).isVibrateEnabled() ? R.drawable.icon_checked : R.drawable.icon_unchecked);

        LinearLayout rateUsLinearLayout = (LinearLayout) view.findViewById(R.id.rateUsLinearLayout);

        rateUsLinearLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    w0(createStoreIntent("market://details"));
                } catch (ActivityNotFoundException e) {
                    w0(createStoreIntent("https://play.google.com/store/apps/details"));
                }
            }
        });


        return view;
    }
    /**
     * Static, so any Context can use it. If the package lookup throws NameNotFoundException,
     * footer stays null and the intent carries no body text. message/rfc822 limits the chooser to
     * apps that declare that type.
     */
    public static void sendFeedbackEmail(Context context) {
        String footer = null;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String versionName = pInfo.versionName;
            footer = "\n\n-----------------------------\nPlease don't remove this information\n Device OS: Android \n Device OS version: " +
                    Build.VERSION.RELEASE + "\n App Version: " + versionName + "\n Device Brand: " + Build.BRAND +
                    "\n Device Model: " + Build.MODEL + "\n Device Manufacturer: " + Build.MANUFACTURER;
        } catch (PackageManager.NameNotFoundException e) {
        }
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Puzzle Feedback");
        emailIntent.putExtra(Intent.EXTRA_TEXT, footer);

        context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.choose_email_client)));
    }

    public final Intent createStoreIntent(String url) {
        Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, activity.getPackageName())));
        storeIntent.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT
        );
        return storeIntent;
    }
}

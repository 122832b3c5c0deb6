/*
 * Checks the settings tab of MainActivity under Robolectric. Each test writes a language and a
 * theme into the app's shared preferences, starts MainActivity, clicks the settings tab and idles
 * the main looper before taking the SettingsFragment from the activity's fragment array. It then
 * picks spinner items or clicks the toggles, the feedback row or the rate row, and checks what was
 * stored, which icons show and which intents were started. main always holds the latest started
 * activity, so every helper that reads it runs after settings or settingsTab.
 */
package com.rallaren.puzzle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import app.ui2.SettingsFragment;
import app.util.AppUtils;
import com.rallaren.puzzle.activities.MainActivity;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import puzzle.model.Language;
import puzzle.model.Theme;
import puzzle.prefs.LanguagePrefs;
import puzzle.prefs.NotificationPrefs;

/** The settings tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private MainActivity main;

    /** Shows the settings tab with the given language and theme stored (null: none). */
    private SettingsFragment settings(String language, String theme) {
        // commit writes at once, before the activity reads the values; putString with null removes
        // the key, which is how a null argument means nothing stored.
        RuntimeEnvironment.getApplication().getSharedPreferences(AppUtils.PREFS_NAME, 0).edit()
                .putString("UDKEY_SELECTED_LANGUAGE", language)
                .putString("UDKEY_CACHED_BRS_MOBILE_THEME", theme).commit();
        return settingsTab();
    }

    /** Starts MainActivity and shows its settings tab. */
    private SettingsFragment settingsTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.settingsTabButton).performClick();
        // Idling lets the tab switch finish before the fragment is taken from fragments.
        shadowOf(Looper.getMainLooper()).idle();
        return (SettingsFragment) main.fragments[MainActivity.TAB_SETTINGS];
    }

    private static String code(SettingsFragment f) {
        return ((Language) f.languageSpinner.getSelectedItem()).code;
    }

    @Test
    public void pickingAnotherLanguageStoresItSwitchesTheLocaleAndRestarts() {
        SettingsFragment f = settings(null, "dark");
        assertEquals("[English, Turkish, Arabic, French]", f.languages.toString());
        assertEquals("en", code(f));
        assertEquals("[Light, Dark]", f.themes.toString());
        assertEquals("dark", ((Theme) f.themeSpinner.getSelectedItem()).slug);

        // Index 1 is Turkish, so the stored code and the configuration's locale must both become
        // tr, and MainActivity must restart as a new task that clears the old one.
        f.languageSpinner.setSelection(1);
        // The spinner reports the selection through its listener, which only runs once the looper
        // idles.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("tr", LanguagePrefs.getInstance(main).getLanguage());
        assertEquals(new Locale("tr"), d.g.a.a.e.b.getLocale());
        assertEquals("tr", main.getResources().getConfiguration().getLocales().get(0).getLanguage());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
    }

    @Test
    public void pickingTheStoredLanguageChangesNothing() {
        SettingsFragment f = settings("fr", null);
        assertEquals("fr", code(f));
        assertEquals("light", ((Theme) f.themeSpinner.getSelectedItem()).slug);
        // Position 3 is French, the stored language, given straight to the listener; nothing
        // restarts and the locale key stays absent.
        f.languageSpinner.getOnItemSelectedListener().onItemSelected(f.languageSpinner, null, 3, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(d.g.a.a.e.b.prefs.contains("locale"));
    }

    /** The picked theme is stored and shown after the app starts again. */
    @Test
    public void pickedThemeIsStoredAndShownOnTheNextStart() {
        SettingsFragment f = settings(null, null);
        // Dark is index 1 of Light, Dark; a second start of MainActivity must read dark back and
        // select it.
        f.themeSpinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("dark", main.getSharedPreferences(AppUtils.PREFS_NAME, 0)
                .getString("UDKEY_CACHED_BRS_MOBILE_THEME", null));
        assertEquals("dark", ((Theme) settingsTab().themeSpinner.getSelectedItem()).slug);
    }

    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void notificationAndVibrateTogglesAreStoredAndShownByTheirIcons() {
        SettingsFragment f = settings(null, null);
        // With nothing stored, notifications start checked and vibration unchecked; one click on
        // each must flip both the stored flag and the icon.
        assertEquals(R.drawable.icon_checked, icon(f.notificationImage));
        assertEquals(R.drawable.icon_unchecked, icon(f.vibrateImage));
        f.notificationImage.performClick();
        f.vibrateImage.performClick();
        assertFalse(NotificationPrefs.getInstance(main).isNotificationEnabled());
        assertTrue(NotificationPrefs.getInstance(main).isVibrateEnabled());
        assertEquals(R.drawable.icon_unchecked, icon(f.notificationImage));
        assertEquals(R.drawable.icon_checked, icon(f.vibrateImage));
    }

    @Test
    public void sendFeedbackOpensAnEmailChooser() {
        settings(null, null);
        main.findViewById(R.id.sendFeedbackLinearLayout).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[] {"feedback@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    /** Lets an app answer the given address. */
    private void answer(String address) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        // The package name only has to differ between the two addresses, which it does because
        // their lengths differ.
        info.activityInfo.packageName = "app." + address.length();
        info.activityInfo.name = "app.Viewer";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(address)), info);
    }

    private String rateUs() {
        main.findViewById(R.id.rateUsLinearLayout).performClick();
        return shadowOf(main).getNextStartedActivity().getDataString();
    }

    @Test
    public void rateUsOpensTheStorePageOrItsWebAddressWithoutAStoreApp() {
        settings(null, null);
        // With checkActivities on, starting an intent that no app resolves throws, so rate us can
        // only open an address that answer registered.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String web = "https://play.google.com/store/apps/details?id=com.rallaren.puzzle";
        String store = "market://details?id=com.rallaren.puzzle";
        // Only the web address resolves at first, so rate us falls back to it; once the store
        // address resolves as well, the store page is opened instead.
        answer(web);
        assertEquals(web, rateUs());
        answer(store);
        assertEquals(store, rateUs());
    }
}

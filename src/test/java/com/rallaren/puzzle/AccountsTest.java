/*
 * Runs the account flows end to end under Robolectric against the game server set by
 * puzzle.api.base, using AppRun helpers. Each test starts MainActivity, clicks the real views, and
 * uses AppRun.idleUntil to wait for a screen to finish or for a toast or label to appear. Results
 * are checked on both sides: in the app's static state (AppUtils.getCurrentUser and the static
 * views of HomeFragment) and on the server, queried directly with AppRun.post. Names get a
 * System.nanoTime() suffix so that repeated runs do not clash on taken usernames.
 */
package com.rallaren.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import app.ui2.HomeFragment;
import app.ui2.ImageSourceDialog;
import app.util.AppUtils;

import com.rallaren.puzzle.activities.LoginActivity;
import com.rallaren.puzzle.activities.MainActivity;
import com.rallaren.puzzle.activities.RegisterActivity;

import d.f.a.u;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import puzzle.model.LeaderboardEntry;

/** Accounts on the game server, through the home tab and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    /**
     * Used for every account the tests make. It has six characters, enough to pass the length rule
     * that blankFieldsAndShortPasswordSendNothing shows rejecting five.
     */
    static final String PW = "secret1";
    ActivityController<MainActivity> controller;
    MainActivity main;

    @Before
    public void start() throws Exception {
        controller = AppRun.startMain();
        main = controller.get();
    }

    static String unique(String prefix) {
        return prefix + System.nanoTime();
    }

    /** An account made on the server (not signed in in the app). */
    static String newAccount() throws Exception {
        String name = unique("player");
        // Made directly through the server, so the app holds no session for it yet.
        assertTrue(AppRun.post("create.php", "username", name, "password", PW).getBoolean("result"));
        return name;
    }

    /** Taps a view of the home tab and builds the screen it starts. */
    <T extends Activity> T open(int viewId, Class<T> screen) {
        main.findViewById(viewId).performClick();
        // The click must have started an activity. Its intent is used to build that screen, so the
        // screen gets the same extras as in the app.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // setup() runs the new screen through create, start and resume.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    LoginActivity typeSignIn(String name, String password) {
        LoginActivity login = open(R.id.loginButton, LoginActivity.class);
        login.usernameEditText.setText(name);
        login.passwordEditText.setText(password);
        login.signInButton.performClick();
        return login;
    }

    void signIn(String name) throws Exception {
        LoginActivity login = typeSignIn(name, PW);
        // Success shows as the login screen finishing, which onTaskFinished does only for a
        // signed-in or account-created result.
        AppRun.idleUntil(login::isFinishing);
    }

    void assertHomeShows(String name, String level) {
        List<String> shown = AppRun.shownTexts(HomeFragment.activeLayout);
        assertEquals("Welcome back", HomeFragment.welcomeLabel.getText().toString());
        // When the check fails, the assertion message lists every text that was shown.
        assertTrue(shown.toString(), shown.contains(name) && shown.contains("Level " + level));
        assertEquals(View.GONE, HomeFragment.guestLayout.getVisibility());
    }

    @Test
    public void signUpShowsThePlayerOnTheHomeTab() throws Exception {
        RegisterActivity reg = open(R.id.dontHaveAccountLinearLayout, RegisterActivity.class);
        String name = unique("newcomer");
        reg.usernameEditText.setText(name);
        reg.emailEditText.setText(name + "@mail.example");
        reg.passwordEditText.setText(PW);
        reg.signupButton.performClick();
        AppRun.idleUntil(reg::isFinishing);
        // A new account shows level "01".
        assertHomeShows(name, "01");
        assertEquals(name + "@mail.example", AppUtils.getCurrentUser().email);
    }

    @Test
    public void signInShowsThePlayerOnTheHomeTab() throws Exception {
        String name = newAccount();
        signIn(name);
        assertHomeShows(name, "01");
    }

    @Test
    public void homeTabRefreshesTheProfileOnResume() throws Exception {
        String name = newAccount();
        signIn(name);
        LeaderboardEntry me = AppUtils.getCurrentUser();
        // The server is given a score for gameType 11 without the app knowing; the home tab must
        // then show level 12 after a pause and resume.
        assertTrue(AppRun.post("set_score.php", "userId", me.accountId, "authToken", me.authToken,
                "gameType", 11, "score", 50).getBoolean("result"));
        // Pausing and resuming MainActivity is what makes the home tab fetch the profile again.
        controller.pause().resume();
        AppRun.idleUntil(() -> HomeFragment.levelLabel.getText().toString().equals("Level 12"));
        assertHomeShows(name, "12");
    }

    @Test
    public void editProfileUpdatesServerAndHomeTab() throws Exception {
        String name = newAccount();
        signIn(name);
        RegisterActivity reg = open(R.id.activeLinearLayout, RegisterActivity.class);
        assertEquals(name, reg.usernameEditText.getText().toString());
        // The edit form hides the email field.
        assertEquals(View.GONE, reg.emailEditText.getVisibility());
        String renamed = unique("renamed");
        reg.usernameEditText.setText(renamed);
        reg.passwordEditText.setText("newsecret");
        reg.signupButton.performClick();
        AppRun.idleUntil(reg::isFinishing);
        assertEquals(reg.getString(R.string.your_profile_update), ShadowToast.getTextOfLatestToast());
        assertHomeShows(renamed, "01");
        // The new name and password must work on the server itself.
        assertTrue(AppRun.post("signin.php", "username", renamed, "password", "newsecret")
                .getBoolean("result"));
    }

    @Test
    public void pictureFromCameraAndGalleryIsUploadedAndShownOnHomeTab() throws Exception {
        String name = newAccount();
        signIn(name);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String before = AppUtils.getCurrentUser().profilePicture;
        int[] sources = {R.id.chooseCameraLinearLayout, R.id.chooseGalleryLinearLayout};
        // Pass 0 uses the camera (request code 1, no data in the result); pass 1 uses the gallery
        // (request code 2, a file Uri).
        for (int i = 0; i < 2; i++) {
            RegisterActivity reg = open(R.id.activeLinearLayout, RegisterActivity.class);
            reg.profileImageView.performClick();
            ShadowDialog.getLatestDialog().findViewById(sources[i]).performClick();
            IntentForResult asked = shadowOf(reg).getNextStartedActivityForResult();
            assertEquals(i + 1, asked.requestCode);
            File photo = new File(ImageSourceDialog.photoPath);
            // Widths of 300 and 301 make the two photos differ from each other.
            ImageIO.write(new BufferedImage(300 + i, 240, BufferedImage.TYPE_INT_RGB), "jpg", photo);
            shadowOf(reg).receiveResult(asked.intent, Activity.RESULT_OK,
                    i == 0 ? null : new Intent().setData(Uri.fromFile(photo)));
            assertFalse(reg.encodedImage.isEmpty());
            // The edit form starts with no password, and Update asks for one
            reg.signupButton.performClick();
            assertEquals(reg.getString(R.string.dont_leave_blank), reg.passwordEditText.getError().toString());
            assertFalse(reg.isFinishing());
            // An update refused for the blank password leaves the saved picture URL unchanged.
            assertEquals(before, AppUtils.getCurrentUser().profilePicture);
            reg.passwordEditText.setText(PW);
            reg.signupButton.performClick();
            AppRun.idleUntil(reg::isFinishing);

            String url = AppUtils.getCurrentUser().profilePicture;
            assertTrue(url, url.startsWith(System.getProperty("puzzle.api.base") + "/pictures/"));
            // Each upload must give a new URL, and the next pass compares against this one.
            assertNotEquals(before, url);
            before = url;
            assertEquals(url, u.d().targets.get(HomeFragment.profileImage));
            // The test waits until the cache entry for the URL exists and is the very bitmap that
            // the home tab's image shows.
            AppRun.idleUntil(() -> u.d().cache.get(url) != null && u.d().cache.get(url)
                    == ((BitmapDrawable) HomeFragment.profileImage.getDrawable()).getBitmap());
        }
        assertTrue(AppRun.post("signin.php", "username", name, "password", PW).getBoolean("result"));

        // A gallery Uri that the resolver has no row for (or no cursor at all) gives no path
        Uri none = Uri.parse("content://com.rallaren.puzzle.none/images/1");
        assertNull(AppUtils.getRealPathFromUri(main, none));
        RoboCursor noRow = new RoboCursor();
        noRow.setColumnNames(List.of(MediaStore.Images.Media.DATA));
        // The resolver now returns the empty cursor for this Uri, instead of no cursor at all.
        shadowOf(main.getContentResolver()).setCursor(none, noRow);
        assertNull(AppUtils.getRealPathFromUri(main, none));
    }

    @Test
    public void logoutEndsTheSessionAndShowsTheGuestView() throws Exception {
        signIn(newAccount());
        LeaderboardEntry me = AppUtils.getCurrentUser();
        RegisterActivity reg = open(R.id.activeLinearLayout, RegisterActivity.class);
        reg.logoutButton.performClick();
        AppRun.idleUntil(reg::isFinishing);
        // Logout clears the user in the app, and the old token must no longer pass check_profile
        // on the server.
        assertNull(AppUtils.getCurrentUser());
        assertEquals("Welcome", HomeFragment.welcomeLabel.getText().toString());
        assertEquals(View.VISIBLE, HomeFragment.guestLayout.getVisibility());
        assertEquals(View.GONE, HomeFragment.activeLayout.getVisibility());
        assertFalse(AppRun.post("check_profile.php", "userId", me.accountId, "authToken", me.authToken)
                .getBoolean("result"));
    }

    @Test
    public void blankFieldsAndShortPasswordSendNothing() throws Exception {
        RegisterActivity reg = open(R.id.dontHaveAccountLinearLayout, RegisterActivity.class);
        String blank = reg.getString(R.string.dont_leave_blank);
        reg.signupButton.performClick();
        // An empty form marks all three fields at once.
        assertEquals(blank, reg.usernameEditText.getError().toString());
        assertEquals(blank, reg.emailEditText.getError().toString());
        assertEquals(blank, reg.passwordEditText.getError().toString());

        String name = unique("shortpw");
        reg.usernameEditText.setText(name);
        reg.emailEditText.setText("a@mail.example");
        reg.passwordEditText.setText("12345");
        reg.signupButton.performClick();
        // The username error from the first click is cleared, and only the password rule fails.
        assertNull(reg.usernameEditText.getError());
        assertEquals(reg.getString(R.string.the_password_least_six),
                reg.passwordEditText.getError().toString());

        // A single space counts as blank because signIn trims the input.
        LoginActivity login = typeSignIn(" ", "");
        assertEquals(blank, login.usernameEditText.getError().toString());
        assertEquals(blank, login.passwordEditText.getError().toString());
        // The form check returns before the task starts, so no loading dialog appears.
        assertNull(ShadowDialog.getLatestDialog()); // no task's loading dialog
        // The server still accepts this name, which shows that the attempt with the five-character
        // password never reached it.
        assertTrue(AppRun.post("create.php", "username", name, "password", PW).getBoolean("result"));
    }

    @Test
    public void takenNameAndWrongPasswordAreRefused() throws Exception {
        String name = newAccount();
        RegisterActivity reg = open(R.id.dontHaveAccountLinearLayout, RegisterActivity.class);
        reg.usernameEditText.setText(name);
        reg.emailEditText.setText("b@mail.example");
        reg.passwordEditText.setText(PW);
        reg.signupButton.performClick();
        // Toasts are counted across the whole test, so the wait is for 1 here and for 2 below.
        AppRun.idleUntil(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("This username is already taken.", ShadowToast.getTextOfLatestToast());
        assertFalse(reg.isFinishing());

        LoginActivity login = typeSignIn(name, "wrongpass");
        AppRun.idleUntil(() -> ShadowToast.shownToastCount() == 2);
        // A wrong password gets the please_check_your_email text, and the login screen stays open.
        assertEquals(login.getString(R.string.please_check_your_email), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // Nobody is signed in and the guest view is still shown.
        assertNull(AppUtils.getCurrentUser());
        assertEquals(View.VISIBLE, HomeFragment.guestLayout.getVisibility());
    }
}

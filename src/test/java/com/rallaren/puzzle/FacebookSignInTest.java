/*
 * Drives Facebook sign-in through the app's own buttons using the profile queued with
 * s.setNextProfile, then checks the home tab's labels and AppUtils.getCurrentUser. Each test
 * starts with resetFacebook, then startMain and a freshly queued unique profile, so the fields
 * name and email identify the current player. Sign-in completes on background work, so tests wait
 * with AppRun.idleUntil for a visible result, such as activeLayout showing or LoginActivity
 * finishing. HomeFragment's layouts and labels are static fields, so they reflect whichever home
 * tab was built last.
 */
package com.rallaren.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.ui2.FacebookMeCallback;
import app.ui2.HomeFragment;
import app.util.AppUtils;

import com.rallaren.puzzle.activities.FacebookRegisterActivity;
import com.rallaren.puzzle.activities.LoginActivity;
import com.rallaren.puzzle.activities.LoginActivityListener;
import com.rallaren.puzzle.activities.MainActivity;

import d.c.d_2;
import d.c.f_2;
import d.c.p0.s;
import d.f.a.u;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import puzzle.model.LeaderboardEntry;
import ui.callbacks.LoginResponseCallback;

/** Sign-in with Facebook (on the stand-in) from the home tab and LoginActivity, and logout. */
@RunWith(RobolectricTestRunner.class)
public class FacebookSignInTest {
    /**
     * Kept so a test can pause and resume MainActivity around another screen.
     */
    ActivityController<MainActivity> controller;
    MainActivity main;
    String name, email;

    /**
     * The stand-in's state is static. Token trackers of earlier tests' home tabs (never stopped by
     * the app) would log out too, so they are dropped before the stand-in's session is ended.
     */
    @After
    public void resetFacebook() throws Exception {
        // getDeclaredField throws NoSuchFieldException if trackers is missing from f_2, which
        // would fail every test here at setup and teardown.
        Field trackers = f_2.class.getDeclaredField("trackers");
        trackers.setAccessible(true);
        ((List<?>) trackers.get(null)).clear();
        s.b().e();
        s.setNextProfile(null, null, null);
    }

    @Before
    public void start() throws Exception {
        // The reset also runs before each test, so a test does not inherit state left by another
        // test class.
        resetFacebook();
        controller = AppRun.startMain();
        main = controller.get();
        newProfile();
    }

    void newProfile() {
        // nanoTime makes id, name and email unique per call, so a profile from one loop round or
        // test never matches an earlier server account.
        String id = "fb" + System.nanoTime();
        name = "Player " + id;
        email = id + "@mail.example";
        s.setNextProfile(id, name, email);
    }

    HomeFragment home() {
        // fragments holds the tab fragments by index.
        return (HomeFragment) main.fragments[MainActivity.TAB_HOME];
    }

    void signInFromHomeTab() throws Exception {
        home().facebookButton.performClick();
        // Waits for activeLayout to show, which is the signed-in state that assertSignedIn then
        // checks.
        AppRun.idleUntil(() -> HomeFragment.activeLayout.getVisibility() == View.VISIBLE);
    }

    void assertSignedIn() {
        assertEquals("Welcome back", HomeFragment.welcomeLabel.getText().toString());
        assertEquals(name, HomeFragment.userNameLabel.getText().toString());
        // A newly created account shows Level 01 because no score has been set for it.
        assertEquals("Level 01", HomeFragment.levelLabel.getText().toString());
        LeaderboardEntry me = AppUtils.getCurrentUser();
        assertTrue(me.isFacebookAccount);
        assertEquals(email, me.email);
    }

    @Test
    public void signInFromTheHomeTab() throws Exception {
        signInFromHomeTab();
        assertSignedIn();
    }

    @Test
    public void signInFromLoginActivity() throws Exception {
        main.findViewById(R.id.loginButton).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        login.facebookLoginButton.performClick();
        // LoginActivity finishes itself once sign-in is done, which makes isFinishing the wait
        // condition.
        AppRun.idleUntil(login::isFinishing);
        assertSignedIn();
    }

    /** A closed profile screen no longer hears the next player's logout. */
    @Test
    public void logoutFromFacebookRegisterActivityReachesTheServer() throws Exception {
        // The second round runs after the first FacebookRegisterActivity has been destroyed, with
        // a new profile queued by newProfile.
        for (int player = 0; player < 2; player++) {
            newProfile();
            signInFromHomeTab();
            LeaderboardEntry me = AppUtils.getCurrentUser();
            HomeFragment.activeLayout.performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(FacebookRegisterActivity.class.getName(), next.getComponent().getClassName());
            controller.pause(); // the home tab is behind the new screen
            ActivityController<FacebookRegisterActivity> screen =
                    Robolectric.buildActivity(FacebookRegisterActivity.class, next).setup();
            FacebookRegisterActivity fb = screen.get();
            assertEquals(name, fb.usernameEditText.getText().toString());
            assertEquals(me.email, fb.emailEditText.getText().toString());
            // The picture recorded for profileImageView must be the current user's profilePicture.
            assertEquals(me.profilePicture, u.d().targets.get(fb.profileImageView));
            assertEquals(View.GONE, fb.signupButton.getVisibility());

            fb.logoutButton.performClick();
            assertNull(d_2.a().getCurrent()); // the Facebook session ended
            AppRun.idleUntil(fb::isFinishing);
            // The profile screen is torn down fully before MainActivity resumes, the order a back
            // press would give.
            screen.pause().stop().destroy();
            controller.resume();
            // After resuming, the local user must be cleared and the home tab must show the guest
            // layout.
            assertNull(AppUtils.getCurrentUser());
            assertEquals(View.VISIBLE, HomeFragment.guestLayout.getVisibility());
            // The server is asked directly whether the old token is still valid; result false
            // shows the logout reached it.
            assertFalse(AppRun.post("check_profile.php", "userId", me.accountId, "authToken", me.authToken)
                    .getBoolean("result"));
        }
    }

    /** A failed profile request, or a profile screen with nobody signed in, crashes nothing. */
    @Test
    public void missingFacebookProfileCrashesNothing() throws Exception {
        // Both the home tab's callback and LoginActivity's, built with a null listener, are run.
        for (d.c.v.e_2 callback : new d.c.v.e_2[]{new FacebookMeCallback(home()),
                new LoginResponseCallback(new LoginActivityListener(null))}) {
            new d.c.v(null, "me", null, null, new d.c.u(callback)).e(); // no token: answered with an error
        }
        // Drains posted work so any crash from the callbacks surfaces before the asserts.
        shadowOf(main.getMainLooper()).idle();
        assertNull(AppUtils.getCurrentUser());
        // With nobody signed in, FacebookRegisterActivity finishes during setup.
        assertTrue(Robolectric.buildActivity(FacebookRegisterActivity.class).setup().get().isFinishing());
    }

    @Test
    public void cancelledSignInChangesNothing() throws Exception {
        // Clears the profile queued in start, which this test treats as a cancelled sign-in.
        s.setNextProfile(null, null, null);
        home().facebookButton.performClick();
        // One drain is enough here, since the test waits for no background result.
        shadowOf(main.getMainLooper()).idle();
        assertNull(d_2.a().getCurrent());
        assertNull(AppUtils.getCurrentUser());
        assertEquals("Welcome", HomeFragment.welcomeLabel.getText().toString());
        assertEquals(View.VISIBLE, HomeFragment.guestLayout.getVisibility());
    }
}

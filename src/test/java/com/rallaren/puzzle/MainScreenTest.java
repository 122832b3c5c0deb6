/*
 * Covers the launch path and the home tab. The splash test times the hand-off to MainActivity and
 * checks AppUtils.currentActivity. The guest test clicks each home button and reads which activity
 * Intent Robolectric recorded, then signs in through the Facebook button with a queued profile.
 * The signed-in test saves a server account locally before MainActivity is built and waits for the
 * home tab to refresh from the server. opened relies on getNextStartedActivity consuming the
 * Intent, so each call sees only its own click.
 */
package com.rallaren.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.ui2.HomeFragment;
import app.util.AppUtils;
import com.rallaren.puzzle.activities.LoginActivity;
import com.rallaren.puzzle.activities.MainActivity;
import com.rallaren.puzzle.activities.PuzzleActivity;
import com.rallaren.puzzle.activities.RegisterActivity;
import com.rallaren.puzzle.activities.SplashActivity;
import d.c.p0.s;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import ui.callbacks.BaseActivity;

/** Opening the app and its home tab, for a guest and for a signed-in player. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private static String opened(Activity a, int viewId) {
        a.findViewById(viewId).performClick();
        // Throws NullPointerException if the click started nothing.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashRecordsItselfAndOpensMainAfterASecond() throws Exception {
        // Building a BaseActivity first loads resources, so that cost is not counted in the
        // one-second timing below.
        Robolectric.buildActivity(BaseActivity.class).setup(); // loads the resources first
        long start = System.nanoTime();
        // Only create is run, so the next check shows nothing is started during create.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertSame(splash, AppUtils.currentActivity);
        Intent next = AppRun.nextStarted(splash);
        // At least one second of real time must pass before MainActivity is started.
        assertTrue(System.nanoTime() - start >= 1_000_000_000L);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash must also finish itself after starting MainActivity.
        AppRun.idleUntil(splash::isFinishing);
    }

    @Test
    public void appStartsOnGuestHomeWhoseButtonsOpenTheirScreens() throws Exception {
        MainActivity main = AppRun.start();
        // containsAll ignores order and any extra texts.
        assertTrue(AppRun.shownTexts(main.findViewById(R.id.mainFragmentContainer)).containsAll(
                Arrays.asList("Welcome", "Sign in", "Play", "Don't have an account? Sign up")));
        assertTrue(main.findViewById(R.id.facebookLoginButton).isShown());
        assertEquals(LoginActivity.class.getName(), opened(main, R.id.loginButton));
        assertEquals(RegisterActivity.class.getName(), opened(main, R.id.dontHaveAccountLinearLayout));
        assertEquals(PuzzleActivity.class.getName(), opened(main, R.id.playGameButton));

        String name = "Fb Home " + System.nanoTime();
        // The try/finally clears the queued profile even if the wait fails, so it cannot leak into
        // later tests.
        s.setNextProfile("fb" + System.nanoTime(), name, "fb@mail.example");
        try {
            main.findViewById(R.id.facebookLoginButton).performClick();
            AppRun.idleUntil(() -> HomeFragment.userNameLabel.getText().toString().equals(name));
        } finally {
            s.setNextProfile(null, null, null);
        }
        assertEquals("Welcome back", HomeFragment.welcomeLabel.getText().toString());
    }

    @Test
    public void signedInHomeShowsTheProfileFromTheServerAndOpensIt() throws Exception {
        String name = "home" + System.nanoTime();
        // The saved copy says level 1, so waiting for Level 03 proves the home tab took the
        // server's answer.
        AppUtils.saveUserFromJson(AppRun.player(name, 2, 10)); // saved at level 1, the server has 3
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.idleUntil(() -> HomeFragment.levelLabel.getText().toString().equals("Level 03"));
        assertEquals("Welcome back", HomeFragment.welcomeLabel.getText().toString());
        assertEquals(name, HomeFragment.userNameLabel.getText().toString());
        assertEquals(View.GONE, HomeFragment.guestLayout.getVisibility());
        assertEquals(View.GONE, HomeFragment.inactiveLayout.getVisibility());
        // For a signed-in player the active layout opens RegisterActivity.
        assertEquals(RegisterActivity.class.getName(), opened(main, R.id.activeLinearLayout));
    }
}

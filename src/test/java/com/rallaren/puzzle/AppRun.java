/*
 * Shared test scaffolding: server() lazily starts one GameServer per JVM on the port from the
 * game.port system property, and startMain, post and player all call it first so the address in
 * puzzle.api.base answers before any request. startMain runs SplashActivity through Robolectric,
 * waits with nextStarted for the Intent it fires, and builds MainActivity from that Intent.
 * idleUntil is the single waiting loop: it drains the main looper repeatedly, so results that
 * background threads post back get run, until a condition holds or ten seconds pass. post and
 * player call the server directly, without the app, to set up accounts and scores, and shownTexts
 * reads back what a screen displays.
 */
package com.rallaren.puzzle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallaren.puzzle.activities.MainActivity;
import com.rallaren.puzzle.activities.SplashActivity;

import gameserver.GameServer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * What the tests and the start share: the game server's stand-in on the port the build reserved
 * (the build points puzzle.api.base at it), the app's start from SplashActivity, and waiting for
 * the app's background tasks.
 */
public final class AppRun {
    /**
     * Public and static so one server serves every test in the JVM; once set, nothing here resets
     * or stops it.
     */
    public static GameServer server;

    /**
     * Synchronized so two concurrent first callers cannot both start a server on the same port;
     * Integer.getInteger yields null when game.port is not set.
     */
    public static synchronized GameServer server() throws Exception {
        if (server == null) {
            server = new GameServer(Integer.getInteger("game.port"));
            server.start();
        }
        return server;
    }

    /** Runs the main looper until done holds: AsyncTasks end on their own threads, then post. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // The ten-second deadline is checked only after each drain and test, so a condition that
        // turns true on the last round still passes.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Draining must come before the check, because work finished on another thread only
            // changes the UI once the result it posts runs on this looper.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            // The short sleep gives background threads time to finish and post before the next
            // drain.
            Thread.sleep(20);
        }
    }

    /** The next screen that activity started, waiting for it as the splash screen's thread does. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        // A one-element array lets the lambda keep the Intent it found, since a lambda can capture
        // only effectively final locals; getNextStartedActivity consumes the Intent, so the call
        // that returns it must keep it.
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the app as its launcher does: SplashActivity, then the MainActivity it opens. */
    public static MainActivity start() throws Exception {
        return startMain().get();
    }

    /** The same start, giving MainActivity's controller (to pause and resume it). */
    public static ActivityController<MainActivity> startMain() throws Exception {
        // Starts the server before the splash and main screens can make requests.
        server();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent main = nextStarted(splash);
        // setup runs create, start, postCreate, resume and visible, so the returned controller's
        // activity is already resumed.
        return Robolectric.buildActivity(MainActivity.class, main).setup();
    }

    /** Posts {"AccountFields": {key: value, ...}} to the server's php and gives its JSON answer. */
    public static JSONObject post(String php, Object... keyValues) throws Exception {
        server();
        JSONObject fields = new JSONObject();
        // keyValues alternate key and value; an odd count throws ArrayIndexOutOfBoundsException,
        // and a non-String key throws ClassCastException. Example: post("create.php", "username",
        // "a", "password", "b") sends {"AccountFields":{"username":"a","password":"b"}}.
        for (int i = 0; i < keyValues.length; i += 2) {
            fields.put((String) keyValues[i], keyValues[i + 1]);
        }
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("puzzle.api.base")
                + "/puzzle/api/account/" + php).openConnection();
        // With output enabled, HttpURLConnection sends the body written below as a POST.
        c.setDoOutput(true);
        c.getOutputStream().write(new JSONObject().put("AccountFields", fields).toString()
                .getBytes(StandardCharsets.UTF_8));
        // getInputStream throws IOException on an HTTP error status, so a failing php call fails
        // the test rather than returning JSON.
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** A new player on the server who solved the given level with the given score: its account. */
    public static JSONObject player(String name, int solved, long score) throws Exception {
        // The accountId and authToken from the create answer are what authorize the score update
        // below.
        JSONObject a = post("create.php", "username", name, "password", "secret1").getJSONObject("account");
        // The server's answer to set_score.php is ignored; only the account from create.php is
        // returned.
        post("set_score.php", "userId", a.getInt("accountId"), "authToken", a.getString("authToken"),
                "gameType", solved, "score", score);
        return a;
    }

    /** The texts of the shown views under root, in layout order. */
    public static List<String> shownTexts(View root) {
        List<String> texts = new ArrayList<>();
        // An invisible or gone view hides its whole subtree, so nothing below it is collected.
        if (root.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty texts are skipped; a Button is a TextView, so button labels are collected too.
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            // Depth-first in child order, so a parent's own text comes before its children's.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(shownTexts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }
}

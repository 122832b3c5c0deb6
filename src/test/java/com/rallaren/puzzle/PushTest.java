/*
 * Feeds Intents shaped like Firebase deliveries straight into
 * MyFirebaseMessagingService.onStartCommand and inspects what it leaves behind: the single posted
 * notification, the Intent saved in its contentIntent, and the token in preferences. The first
 * test follows that Intent into MainActivity to check the dialog it shows. The gcm.notification
 * title and body take precedence over the data key message, and with data alone the title falls
 * back to PuzzImage.
 */
package com.rallaren.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.AlarmClock;

import com.rallaren.puzzle.activities.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push notices: MyFirebaseMessagingService as the push host delivers to it. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private static void deliver(Intent intent) {
        // The service is created before onStartCommand, as a real start would do, with flags 0 and
        // startId 1.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().get()
                .onStartCommand(intent, 0, 1);
    }

    /** Delivers a message with the given extras (key, value, ...) and returns its notification. */
    private static Notification push(String... extras) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        for (int i = 0; i < extras.length; i += 2) {
            // Extras alternate key and value; an odd count throws ArrayIndexOutOfBoundsException.
            intent.putExtra(extras[i], extras[i + 1]);
        }
        deliver(intent);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification must be posted; each Robolectric test starts with an empty
        // NotificationManager.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        return shadowOf(manager).getAllNotifications().get(0);
    }

    private static String text(Notification n, String key) {
        // Throws NullPointerException if the extra is missing.
        return n.extras.getCharSequence(key).toString();
    }

    @Test
    public void messageIsPostedAndOpensMainWhichShowsIt() {
        Notification n = push("gcm.notification.title", "News",
                "gcm.notification.body", "Level 9 is out", "message", "not this");
        assertEquals("News", text(n, Notification.EXTRA_TITLE));
        assertEquals("Level 9 is out", text(n, Notification.EXTRA_TEXT));
        // getSavedIntent gives the Intent the PendingIntent was made from, and MainActivity is
        // started with it.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        assertTrue(main.messageDialog.isShowing());
        assertEquals("Level 9 is out", shadowOf(main.messageDialog).getMessage().toString());
    }

    @Test
    public void dataOnlyMessageGivesTheBodyUnderTheDefaultTitle() {
        Notification n = push("message", "Daily puzzle ready", "from", "server");
        assertEquals("PuzzImage", text(n, Notification.EXTRA_TITLE));
        assertEquals("Daily puzzle ready", text(n, Notification.EXTRA_TEXT));
        // The body also travels under the bundle MessageReceived as AlarmClock.EXTRA_MESSAGE.
        assertEquals("Daily puzzle ready", shadowOf(n.contentIntent).getSavedIntent()
                .getBundleExtra("MessageReceived").getString(AlarmClock.EXTRA_MESSAGE));
    }

    @Test
    public void newTokenIsStored() {
        deliver(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "tok-42"));
        // The token is read back from the preferences file "_" under the key token.
        assertEquals("tok-42", RuntimeEnvironment.getApplication().getSharedPreferences("_", 0)
                .getString("token", null));
    }
}

// Stand-in for the notification builder of the androidx core library (shrunk name): collects the
// values and hands them on to android.app.Notification.Builder in a(). The caller sets the icon
// on v; a() keeps it.
package c.i.e;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

public class i_2 {
    public Context context;
    public String channelId;
    public Notification v = new Notification();
    // Content intent
    public PendingIntent g;
    public CharSequence title;
    public CharSequence text;
    public boolean autoCancel;
    public Uri sound;

    public i_2(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        v.when = System.currentTimeMillis();
    }

    // Title
    public i_2 e(CharSequence title) {
        // Kept whole; the library cuts titles and texts longer than 5120 characters.
        this.title = title;
        return this;
    }

    // Text
    public i_2 d(CharSequence text) {
        this.text = text;
        return this;
    }

    // Cancelled when tapped
    public i_2 c(boolean autoCancel) {
        // Kept only for a(); the library also sets the matching flag on its notification right
        // away.
        this.autoCancel = autoCancel;
        return this;
    }

    // Sound
    public i_2 g(Uri sound) {
        this.sound = sound;
        return this;
    }

    // Builds the notification
    public Notification a() {
        Notification.Builder builder = new Notification.Builder(context, channelId)
                .setWhen(v.when)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(autoCancel)
                .setContentIntent(g);
        if (v.icon != 0) {
            builder.setSmallIcon(v.icon);
        }
        if (sound != null) {
            builder.setSound(sound);
        }
        return builder.build();
    }
}

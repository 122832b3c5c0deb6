/*
 * Turns each incoming message into a notification and stores refreshed tokens. The handler e takes
 * the body from message.c().b. Failing that, it takes the "message" entry of the message's data
 * map, building that map from the bundle on first use. The title comes from message.c().a, with
 * "PuzzImage" as the default. It then posts a notification on channel puzzle_channel whose tap
 * opens MainActivity carrying the body, while g saves each new token to private preferences.
 */
package com.rallaren.puzzle;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.AlarmClock;
import android.util.ArrayMap;
import android.util.Log;

import c.i.e.i_2;

import com.rallaren.puzzle.activities.MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;

import d.d.d.v.t;

import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService
{
    /**
     * Fetched anew at the start of every e call; g does not touch it.
     */
    public NotificationManager notificationManager;

    @Override
    public void e(t message)
    {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String messageBody = "";
        // When message.c().b is null, the body falls back to the data map's "message" entry, which
        // is itself null if the sender set no such key.
        if(message.c().b != null)
            messageBody = message.c().b;
        else
        {
            // Build the message's data map from its bundle on first use
            if(message.c == null)
            {
                Bundle bundle = message.b;
                ArrayMap<String, String> data = new ArrayMap<>();
                for(String key : bundle.keySet())
                {
                    Object value = bundle.get(key);
                    if(value instanceof String)
                    {
                        String stringValue = (String) value;
                        // Only String values are kept, and keys with a google. or gcm. prefix are
                        // dropped, as are from, message_type and collapse_key. So a bundle of
                        // message=Hi, from=x and count=3 (an Integer) yields just message=Hi.
                        if(!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
                                && !key.equals("message_type") && !key.equals("collapse_key"))
                            data.put(key, stringValue);
                    }
                }
                // Stored back on the message so a later read of message.c reuses this map instead
                // of rebuilding it.
                message.c = data;
            }
            messageBody = message.c.get("message");
        }

        String messageTitle = "PuzzImage";
        if(message.c().a != null)
            messageTitle = message.c().a;

        Bundle extras = new Bundle();
        extras.putString(AlarmClock.EXTRA_MESSAGE, messageBody);

        Random random = new Random();
        // A number from 0 to 59999 serves as both the PendingIntent request code and the
        // notification id, so successive messages normally show as separate notifications with
        // separate tap intents.
        int notifyId = random.nextInt(60000);
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The body travels nested, in a Bundle under MessageReceived that holds it under
        // AlarmClock.EXTRA_MESSAGE.
        intent.putExtra("MessageReceived", extras);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, notifyId /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        String channelId = "puzzle_channel";
        Uri defaultSoundUri  = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Notification channels exist only from API 26, so older devices skip this block.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "PuzzImage Global Channel", NotificationManager.IMPORTANCE_HIGH);

            // Configure the notification channel.
            notificationChannel.setDescription("PuzzImage Channel Description");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            if(notificationManager != null)
                notificationManager.createNotificationChannel(notificationChannel);
        }

        i_2 notificationBuilder = new i_2(this, channelId);
        notificationBuilder.v.icon = R.drawable.ic_stat_notification;
        notificationBuilder.e(messageTitle);
        notificationBuilder.d(messageBody);
        notificationBuilder.c(true);
        notificationBuilder.g(defaultSoundUri);
        notificationBuilder.g = pendingIntent;

        notificationManager.notify(notifyId /* ID of notification */, notificationBuilder.a());
    }

    @Override
    public void g(String token)
    {
        Log.e("newToken", "token refreshed");
        // Written to the private preferences file named _ under the key token; apply queues the
        // write without blocking.
        getSharedPreferences("_", MODE_PRIVATE).edit().putString("token", token).apply();
    }
}

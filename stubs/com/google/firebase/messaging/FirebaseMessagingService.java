// Stand-in for the push messaging service base class of the Firebase messaging library.
// A started intent with action com.google.firebase.MESSAGING_EVENT hands its extras to e(t) as
// a message; one with action com.google.firebase.messaging.NEW_TOKEN hands its "token" extra to g(String).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import d.d.d.v.t;

public class FirebaseMessagingService extends Service {
    public static final String ACTION_MESSAGE = "com.google.firebase.MESSAGING_EVENT";
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            if (ACTION_MESSAGE.equals(action)) {
                Bundle extras = intent.getExtras();
                // e runs on the service's main thread here. The library calls onMessageReceived on
                // a background thread, so long work in e blocks the UI in this stub only.
                e(new t(extras != null ? extras : new Bundle()));
            } else if (ACTION_NEW_TOKEN.equals(action)) {
                String token = intent.getStringExtra("token");
                if (token != null) {
                    g(token);
                }
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    // A message arrived.
    public void e(t message) {
    }

    // A new token was issued.
    public void g(String token) {
    }
}

// Stand-in for Firebase Cloud Messaging's service: a plain Service; the FCM host is not rebuilt,
// so a caller builds the message (e.g.c.f0.u) and calls a(u).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import e.g.c.f0.u;

public class FirebaseMessagingService extends Service {
    /** onMessageReceived. */
    public void a(u message) {
    }

    /** onNewToken. */
    public void a(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

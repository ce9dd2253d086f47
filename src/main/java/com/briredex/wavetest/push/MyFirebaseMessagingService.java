package com.briredex.wavetest.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import b.i.d.h_2;
import b.i.d.i_2;
import b.i.d.m;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.briredex.wavetest.MainActivity;
import com.briredex.wavetest.R;

import e.a.c.a.a_2;

/**
 * Each incoming push becomes one notification under the fixed id 889. A new message therefore
 * replaces the one already shown.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
        @Override
        public void onMessageReceived(RemoteMessage remoteMessage) {
            // Messages carrying this data key are dropped without any notification.
            if (remoteMessage.getData().containsKey("af-uinstall-tracking")) {
            return;
        }
            // Log data to Log Cat
            Log.d("MyFirebaseMsgService", a_2.a("From: ").append(remoteMessage.getFrom()).toString());

            if (remoteMessage.getData().size() > 0) {
            Log.d("MyFirebaseMsgService", a_2.a("Message data payload: ").append(remoteMessage.getData()).toString());
        }
            // A data-only message has no notification part, so nothing is shown.
            if (remoteMessage.getNotification() == null) {
            return;
        }
            int notID = 889;
            Context context = getApplicationContext();
            String notification_title = remoteMessage.getNotification().getTitle();
            String notification_body = remoteMessage.getNotification().getBody();
            String channelId = "Mixi_Channel";
            try {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // Channels exist only from API 26, and notifications posted there need this channel.
            // It is created again on every message, so its description follows the latest body.
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationChannel mChannel = new NotificationChannel(
                        channelId,
                        channelId,
                        importance);
                mChannel.setDescription(notification_body);
                NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(mChannel);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

            Intent intent = new Intent(context, MainActivity.class);
            // Request code 0 is used for every message, so all notifications share one
            // PendingIntent opening MainActivity.
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
            i_2 mBuilder = new i_2(context, channelId);
            mBuilder.O.icon = R.mipmap.ic_launcher; // SmallIcon
            mBuilder.b(notification_title);
            mBuilder.a(notification_body);
            mBuilder.f = contentIntent;
            mBuilder.a(new h_2()); // 通知外觀
            mBuilder.l = 0; // 通知優先權
            mBuilder.a(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)); // 通知聲音(訊息音效)
            mBuilder.a(true);// 點選通知後會自動消失 (若要以NotificationManager.cancel()移除則不需要設定)

        m notificationManager = new m(context);
        Notification notification = mBuilder.a();
        int sdkInt = Build.VERSION.SDK_INT;
        Bundle extras = notification.extras;
        // With the side-channel extra set, the notification goes to notificationManager.a and any
        // posted copy with notID is cancelled. Otherwise it is posted directly.
        if (extras != null && extras.getBoolean("android.support.useSideChannel")) {
            notificationManager.a(new m.a_2(notificationManager.a_5.getPackageName(), notID, null, notification));
            notificationManager.b_4.cancel(null, notID);
        } else {
            notificationManager.b_4.notify(null, notID, notification);
        }

            Log.d("MyFirebaseMsgService", "Show Notification: Title123456 = " + notification_title + ", Body =" + notification_body);
    }

        @Override
        public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d("MyFirebaseMsgService", "onNewToken");
    }
    }

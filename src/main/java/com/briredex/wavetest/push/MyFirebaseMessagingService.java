/*
 * Turns incoming push messages into a system notification. A message with the
 * "af-uinstall-tracking" data key is dropped before any logging, and a message with no
 * notification part is only logged. Otherwise the title and body are used twice. They configure a
 * high-importance channel on Android O and later. They also fill in a notification that opens
 * MainActivity when tapped. A new registration token is only logged.
 */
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

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.briredex.wavetest.MainActivity;
import com.briredex.wavetest.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
        @Override
        public void onMessageReceived(RemoteMessage remoteMessage) {
            if (remoteMessage.getData().containsKey("af-uinstall-tracking")) {
            return;
        }
            // Log data to Log Cat
            Log.d("MyFirebaseMsgService", new StringBuilder("From: ").append(remoteMessage.getFrom()).toString());

            // The data payload is logged when present but never affects the notification shown.
            if (remoteMessage.getData().size() > 0) {
            Log.d("MyFirebaseMsgService", new StringBuilder("Message data payload: ").append(remoteMessage.getData()).toString());
        }
            // A data-only message has no notification part, so nothing is shown.
            if (remoteMessage.getNotification() == null) {
            return;
        }
            // One fixed id means each new notification replaces the one still on screen.
            int notID = 889;
            Context context = getApplicationContext();
            String notification_title = remoteMessage.getNotification().getTitle();
            String notification_body = remoteMessage.getNotification().getBody();
            String channelId = "Mixi_Channel";
            // The platform allows the channel to be created again on every message, updating its
            // description. A failure here is only printed, and the builder still uses the channel
            // id.
            try {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = new NotificationChannel(
                        channelId,
                        channelId,
                        importance);
                // The channel description ends up as the latest message's body.
                mChannel.setDescription(notification_body);
                NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(mChannel);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

            Intent intent = new Intent(context, MainActivity.class);
            // The tap opens MainActivity without passing on any data from the message.
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId);
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
            mBuilder.setContentTitle(notification_title);
            mBuilder.setContentText(notification_body);
            mBuilder.setContentIntent(contentIntent);
            mBuilder.setStyle(new NotificationCompat.BigTextStyle()); // 通知外觀
            // On O and later the channel's high importance governs; this priority only applies on
            // older versions.
            mBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT); // 通知優先權
            mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)); // 通知聲音(訊息音效)
            // The tap dismisses the notification, so nothing has to call cancel().
            mBuilder.setAutoCancel(true);// 點選通知後會自動消失 (若要以NotificationManager.cancel()移除則不需要設定)

        NotificationManagerCompat notificationManager = new NotificationManagerCompat(context);
        Notification notification = mBuilder.build();
        // The side-channel flag is read from the built notification's extras, so it is checked
        // after build().
        Bundle extras = notification.extras;
        // With the side-channel extra set, the notification goes to
        // notificationManager.pushSideChannelQueue and any posted copy with notID is cancelled.
        // Otherwise it is posted directly.
        if (extras != null && extras.getBoolean("android.support.useSideChannel")) {
            // The queued task carries this app's package name, the fixed id and a null tag.
            notificationManager.pushSideChannelQueue(new NotificationManagerCompat.NotifyTask(notificationManager.mContext.getPackageName(), notID, null, notification));
            notificationManager.mNotificationManager.cancel(null, notID);
        } else {
            // Posting with a null tag and the fixed id replaces any earlier notification from this
            // service.
            notificationManager.mNotificationManager.notify(null, notID, notification);
        }

            Log.d("MyFirebaseMsgService", "Show Notification: Title123456 = " + notification_title + ", Body =" + notification_body);
    }

        @Override
        public void onNewToken(String token) {
        // Only the superclass runs and an event is logged; the token itself is neither logged nor
        // stored here.
        super.onNewToken(token);
        Log.d("MyFirebaseMsgService", "onNewToken");
    }
    }

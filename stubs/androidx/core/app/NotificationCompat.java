// Stand-in for AndroidX NotificationCompat: the Builder collects the fields and builds a real
// android.app.Notification; BigTextStyle shows the whole content text.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

public class NotificationCompat {
    public static final int PRIORITY_DEFAULT = 0;

    public static class Builder {
        final Context mContext;
        final String mChannelId;
        /** Holds the small icon. */
        public Notification mNotification = new Notification();
        public PendingIntent mContentIntent;
        public int mPriority;
        CharSequence mContentTitle, mContentText;
        BigTextStyle mStyle;
        Uri sound;
        boolean autoCancel;

        public Builder(Context context, String channelId) {
            mContext = context;
            mChannelId = channelId;
        }

        public Builder setSmallIcon(int icon) { mNotification.icon = icon; return this; }

        public Builder setContentTitle(CharSequence title) { mContentTitle = title; return this; }

        public Builder setContentText(CharSequence text) { mContentText = text; return this; }

        public Builder setContentIntent(PendingIntent intent) { mContentIntent = intent; return this; }

        public Builder setStyle(BigTextStyle style) { mStyle = style; return this; }

        public Builder setPriority(int priority) { mPriority = priority; return this; }

        public Builder setSound(Uri sound) { this.sound = sound; return this; }

        public Builder setAutoCancel(boolean autoCancel) { this.autoCancel = autoCancel; return this; }

        public Notification build() {
            Notification.Builder b = new Notification.Builder(mContext, mChannelId)
                    .setSmallIcon(mNotification.icon).setContentTitle(mContentTitle).setContentText(mContentText)
                    .setContentIntent(mContentIntent).setSound(sound).setAutoCancel(autoCancel).setPriority(mPriority);
            if (mStyle != null) {
                b.setStyle(mStyle.platformStyle(mContentText));
            }
            return b.build();
        }
    }

    public static class BigTextStyle {
        Notification.Style platformStyle(CharSequence text) {
            // Shows the content text, while AndroidX's BigTextStyle shows the text set through its
            // bigText method, which this stub lacks.
            return new Notification.BigTextStyle().bigText(text);
        }
    }
}

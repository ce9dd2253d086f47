// Stand-in for AndroidX NotificationManagerCompat: the platform NotificationManager plus the
// side-channel queue, which here posts the task's notification through that manager.
package androidx.core.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public class NotificationManagerCompat {
    public final Context mContext;
    public final NotificationManager mNotificationManager;

    public NotificationManagerCompat(Context context) {
        mContext = context;
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void pushSideChannelQueue(NotifyTask task) {
        // Posts straight through the platform manager, while AndroidX instead sends these tasks to
        // side-channel notification listener services.
        mNotificationManager.notify(task.tag, task.id, task.notif);
    }

    /** A notification to post: package, id, tag, notification. */
    public static class NotifyTask {
        public final String packageName;
        public final int id;
        public final String tag;
        public final Notification notif;

        public NotifyTask(String packageName, int id, String tag, Notification notif) {
            this.packageName = packageName;
            this.id = id;
            this.tag = tag;
            this.notif = notif;
        }
    }
}

// Stand-in for AndroidX NotificationManagerCompat: the platform NotificationManager plus the
// side-channel queue, which here posts the task's notification through that manager.
package b.i.d;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public class m {
    public final Context a_5;
    public final NotificationManager b_4;

    public m(Context context) {
        a_5 = context;
        b_4 = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void a(a_2 task) {
        b_4.notify(task.c, task.b, task.d);
    }

    /** A notification to post: package, id, tag, notification. */
    public static class a_2 {
        public final String a;
        public final int b;
        public final String c;
        public final Notification d;

        public a_2(String packageName, int id, String tag, Notification notification) {
            a = packageName;
            b = id;
            c = tag;
            d = notification;
        }
    }
}

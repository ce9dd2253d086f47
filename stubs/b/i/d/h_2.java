// Stand-in for AndroidX NotificationCompat.BigTextStyle: shows the whole content text.
package b.i.d;

import android.app.Notification;

public class h_2 {
    Notification.Style a(CharSequence text) {
        return new Notification.BigTextStyle().bigText(text);
    }
}

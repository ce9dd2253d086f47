// Stand-in for AndroidX NotificationCompat.Builder: collects the fields and builds a real
// android.app.Notification.
package b.i.d;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

public class i_2 {
    final Context c;
    final String channelId;
    /** Holds the small icon. */
    public Notification O = new Notification();
    /** Content intent. */
    public PendingIntent f;
    /** Priority. */
    public int l;
    CharSequence title, text;
    h_2 style;
    Uri sound;
    boolean autoCancel;

    public i_2(Context context, String channelId) {
        c = context;
        this.channelId = channelId;
    }

    public i_2 b(CharSequence title) { this.title = title; return this; }

    public i_2 a(CharSequence text) { this.text = text; return this; }

    public i_2 a(h_2 style) { this.style = style; return this; }

    public i_2 a(Uri sound) { this.sound = sound; return this; }

    public i_2 a(boolean autoCancel) { this.autoCancel = autoCancel; return this; }

    public Notification a() {
        Notification.Builder b = new Notification.Builder(c, channelId)
                .setSmallIcon(O.icon).setContentTitle(title).setContentText(text)
                .setContentIntent(f).setSound(sound).setAutoCancel(autoCancel).setPriority(l);
        if (style != null) {
            b.setStyle(style.a(text));
        }
        return b.build();
    }
}

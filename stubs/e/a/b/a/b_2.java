// Stand-in for the Play Install Referrer client: connects at once (code 0, on the main thread) and
// answers the installer PackageManager reports and the package's first install time.
package e.a.b.a;

import android.content.Context;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

public class b_2 extends a_2 {
    /** State: 0 disconnected, 2 connected, 3 closed. */
    public int a;
    public Context b_4;
    /** The service; none here. */
    public Object c;
    /** The service binding; none here. */
    public ServiceConnection d;

    public b_2(Context context) {
        b_4 = context;
    }

    @Override
    public void a(c_2 listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            a = 2;
            listener.a(0);
        });
    }

    @Override
    public d_2 a() throws RemoteException {
        if (a != 2) {
            throw new RemoteException("Service not connected");
        }
        PackageManager pm = b_4.getPackageManager();
        String pkg = b_4.getPackageName();
        Bundle bundle = new Bundle();
        try {
            String installer = pm.getInstallerPackageName(pkg);
            bundle.putString("install_referrer", "utm_source=" + (installer == null ? "(not set)" : installer));
            bundle.putLong("install_begin_timestamp_seconds", pm.getPackageInfo(pkg, 0).firstInstallTime / 1000);
        } catch (PackageManager.NameNotFoundException | IllegalArgumentException e) {
            throw new RemoteException(e.getMessage());
        }
        bundle.putLong("referrer_click_timestamp_seconds", 0);
        bundle.putBoolean("google_play_instant", false);
        return new d_2(bundle);
    }
}

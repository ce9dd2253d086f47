// Stand-in for the Play Install Referrer client (abstract client).
package e.a.b.a;

import android.os.RemoteException;

public abstract class a_2 {
    /** startConnection. */
    public abstract void a(c_2 listener);

    /** getInstallReferrer. */
    public abstract d_2 a() throws RemoteException;
}

// Stand-in for the Play Install Referrer state listener.
package e.a.b.a;

public interface c_2 {
    /** onInstallReferrerSetupFinished. */
    void a(int responseCode);

    /** onInstallReferrerServiceDisconnected. */
    void a();
}

// Stand-in for FirebaseApp: the default app, with its options read from the app's string resources.
package e.g.c;

import android.content.Context;

public class d_2 {
    private static d_2 instance;
    public j_2 c;

    public static synchronized void a(Context context) {
        if (instance == null) {
            instance = new d_2();
            instance.c = new j_2(string(context, "firebase_database_url"), string(context, "project_id"),
                    string(context, "firestore_url"));
        }
    }

    public static synchronized d_2 h() {
        return instance;
    }

    // Checks the app is not deleted; an app here is never deleted.
    public void a() {
    }

    private static String string(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }
}

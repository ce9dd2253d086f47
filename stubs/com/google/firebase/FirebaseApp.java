// Stand-in for FirebaseApp: the default app, with its options read from the app's string resources.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;
    public FirebaseOptions options;

    public static synchronized void initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp();
            instance.options = new FirebaseOptions(string(context, "firebase_database_url"), string(context, "project_id"),
                    string(context, "firestore_url"));
        }
    }

    public static synchronized FirebaseApp getInstance() {
        // This gives null before initializeApp. Firebase throws IllegalStateException instead.
        return instance;
    }

    // Checks the app is not deleted; an app here is never deleted.
    public void checkNotDeleted() {
    }

    private static String string(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }
}

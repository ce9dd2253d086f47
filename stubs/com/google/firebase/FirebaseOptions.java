// Stand-in for FirebaseOptions: database URL, project id and the Firestore replacement's URL.
package com.google.firebase;

public class FirebaseOptions {
    public String databaseUrl;
    public String projectId;
    public String firestoreUrl;

    public FirebaseOptions(String databaseUrl, String projectId, String firestoreUrl) {
        this.databaseUrl = databaseUrl;
        this.projectId = projectId;
        this.firestoreUrl = firestoreUrl;
    }
}

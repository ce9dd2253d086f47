// Stand-in for FirebaseOptions: database URL (c), project id (g) and the Firestore replacement's URL (h).
package e.g.c;

public class j_2 {
    public String c;
    public String g;
    public String h;

    public j_2(String databaseUrl, String projectId, String firestoreUrl) {
        c = databaseUrl;
        g = projectId;
        h = firestoreUrl;
    }
}

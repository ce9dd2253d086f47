// Stand-in for Realtime Database's Repo: reads <url>/<path>.json over HTTP on its own thread and
// answers the listener on the UI thread.
package e.g.c.t.v;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import e.g.c.t.b_2;
import e.g.c.t.c_2;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class q0 {
    public final String a;

    public q0(String url) {
        a = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public void b(Runnable r) {
        new Thread(r).start();
    }

    public void a(p0 registration) {
        Handler handler = new Handler(Looper.getMainLooper());
        try {
            b_2 snapshot = new b_2(new i0(new j0(j0.a(fetch(a + "/" + registration.c.a + ".json")))));
            handler.post(() -> registration.b.onDataChange(snapshot));
        } catch (Exception e) {
            handler.post(() -> registration.b.onCancelled(new c_2(String.valueOf(e.getMessage()))));
        }
    }

    /** GETs a URL and parses its JSON; also serves the Firestore replacement's collection reads. */
    public static JsonElement fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        if (connection.getResponseCode() != 200) {
            throw new IOException("HTTP " + connection.getResponseCode());
        }
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in);
        }
    }
}

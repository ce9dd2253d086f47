// Stand-in for Realtime Database's Repo: reads <url>/<path>.json over HTTP on its own thread and
// answers the listener on the UI thread.
package com.google.firebase.database.core;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.snapshot.IndexedNode;
import com.google.firebase.database.snapshot.Node;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class Repo {
    public final String url;

    public Repo(String url) {
        this.url = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public void scheduleNow(Runnable r) {
        // Each runnable gets a new thread, so runnables may run out of order. The library uses one
        // run loop.
        new Thread(r).start();
    }

    public void addEventCallback(ValueEventRegistration registration) {
        Handler handler = new Handler(Looper.getMainLooper());
        try {
            // This makes one HTTP GET per read, with no cache and no later updates, unlike the
            // library's live connection.
            DataSnapshot snapshot = new DataSnapshot(new IndexedNode(new Node(Node.fromJson(fetch(url + "/" + registration.spec.pathString + ".json")))));
            handler.post(() -> registration.eventListener.onDataChange(snapshot));
        } catch (Exception e) {
            handler.post(() -> registration.eventListener.onCancelled(new DatabaseError(String.valueOf(e.getMessage()))));
        }
    }

    /** GETs a URL and parses its JSON; also serves the Firestore replacement's collection reads. */
    public static JsonElement fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + connection.getResponseCode());
        }
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in);
        }
    }
}

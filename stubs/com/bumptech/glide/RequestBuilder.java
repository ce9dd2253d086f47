// Stand-in for Glide's RequestBuilder: shows the placeholder, loads the URL's bitmap on a worker
// thread and sets it on the UI thread unless the view was given another URL; a failure keeps the placeholder.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class RequestBuilder {
    private static final Map<ImageView, String> REQUESTS = new WeakHashMap<>();
    private final String mUrl;
    private RequestOptions mOptions = new RequestOptions();

    public RequestBuilder(String url) {
        mUrl = url;
    }

    public RequestBuilder apply(RequestOptions options) {
        mOptions = options;
        return this;
    }

    public void into(ImageView view) {
        if (mOptions.placeholderId != 0) {
            view.setImageResource(mOptions.placeholderId);
        }
        if (mOptions.centerCrop) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        synchronized (REQUESTS) {
            REQUESTS.put(view, mUrl);
        }
        if (mUrl == null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        // Each request starts its own thread and downloads again, with no cache. Glide pools and
        // caches its loads. A download that a newer URL replaces keeps running, and only its
        // result is dropped.
        new Thread(() -> {
            Bitmap bitmap = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                try (InputStream in = connection.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    connection.disconnect();
                }
            } catch (Exception ignored) {
            }
            if (bitmap != null) {
                Bitmap loaded = bitmap;
                main.post(() -> {
                    synchronized (REQUESTS) {
                        if (!mUrl.equals(REQUESTS.get(view))) {
                            return;
                        }
                    }
                    view.setImageBitmap(loaded);
                });
            }
        }).start();
    }
}

// Stand-in for Tasks' Task: completed once (c result, d failure); listeners run on the UI thread.
package e.g.a.d.n;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class i_2<T> {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Runnable> pending = new ArrayList<>();
    private boolean done;
    private T result;
    private Exception failure;

    public synchronized boolean e() {
        return done && failure == null;
    }

    public synchronized T b() {
        return result;
    }

    public i_2<T> a(d_2<T> listener) {
        return when(() -> listener.onComplete(this));
    }

    public i_2<T> a(e_2 listener) {
        return when(() -> {
            if (failure != null) listener.onFailure(failure);
        });
    }

    public i_2<T> a(f_2<T> listener) {
        return when(() -> {
            if (failure == null) listener.onSuccess(result);
        });
    }

    public void c(T value) {
        finish(value, null);
    }

    public void d(Exception e) {
        finish(null, e);
    }

    private synchronized i_2<T> when(Runnable r) {
        if (done) handler.post(r);
        else pending.add(r);
        return this;
    }

    private synchronized void finish(T value, Exception e) {
        result = value;
        failure = e;
        done = true;
        for (Runnable r : pending) handler.post(r);
        pending.clear();
    }
}

// Stand-in for Play Billing's client implementation: connects at once (code 0, on the main thread)
// and runs queries on a background thread; nothing is ever purchased.
package e.a.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class d_2 extends c_2 {
    final Handler main = new Handler(Looper.getMainLooper());
    volatile boolean ready;

    public d_2(Context context) {
    }

    @Override
    public boolean b() {
        return ready;
    }

    @Override
    public void a(e_2 listener) {
        main.post(() -> {
            ready = true;
            listener.a(w.k);
        });
    }

    /** Runs task in the background; onTimeout runs on the main thread if it is not done in time. */
    public Future<?> a(Callable<?> task, long timeoutMs, Runnable onTimeout) {
        FutureTask<?> future = new FutureTask<>(task);
        try {
            new Thread(future, "billing").start();
        } catch (RuntimeException | OutOfMemoryError e) {
            return null;
        }
        main.postDelayed(() -> {
            if (!future.isDone()) {
                future.cancel(true);
                onTimeout.run();
            }
        }, timeoutMs);
        return future;
    }

    /** The connection state as a result. */
    public g_2 c() {
        return ready ? w.k : w.n;
    }
}

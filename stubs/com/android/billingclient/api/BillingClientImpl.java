// Stand-in for Play Billing's BillingClientImpl: connects at once (code 0, on the main thread)
// and runs queries on a background thread; nothing is ever purchased.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class BillingClientImpl extends BillingClient {
    final Handler main = new Handler(Looper.getMainLooper());
    volatile boolean ready;

    public BillingClientImpl(Context context) {
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        // Setup always succeeds without any service connection, and disconnection is never
        // reported, while Play Billing binds to Google Play's billing service, which can fail or
        // drop.
        main.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(BillingResults.OK);
        });
    }

    /** Runs task in the background; onTimeout runs on the main thread if it is not done in time. */
    public Future<?> executeAsync(Callable<?> task, long timeoutMs, Runnable onTimeout) {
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

    public BillingResult getConnectionResult() {
        return ready ? BillingResults.OK : BillingResults.SERVICE_DISCONNECTED;
    }
}

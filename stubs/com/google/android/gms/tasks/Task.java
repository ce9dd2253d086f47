// Stand-in for Tasks' Task: completed once (setResult or setException); listeners run on the UI thread.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Runnable> pending = new ArrayList<>();
    private boolean done;
    private T result;
    private Exception failure;

    public synchronized boolean isSuccessful() {
        return done && failure == null;
    }

    public synchronized T getResult() {
        // This gives null before completion or after a failure. The Tasks library throws
        // IllegalStateException or RuntimeExecutionException in those cases.
        return result;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        return when(() -> listener.onComplete(this));
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        return when(() -> {
            if (failure != null) listener.onFailure(failure);
        });
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        return when(() -> {
            if (failure == null) listener.onSuccess(result);
        });
    }

    public void setResult(T value) {
        finish(value, null);
    }

    public void setException(Exception e) {
        finish(null, e);
    }

    private synchronized Task<T> when(Runnable r) {
        if (done) handler.post(r);
        else pending.add(r);
        return this;
    }

    private synchronized void finish(T value, Exception e) {
        // A second completion overwrites the first one. The Tasks library throws when a task is
        // completed twice.
        result = value;
        failure = e;
        done = true;
        for (Runnable r : pending) handler.post(r);
        pending.clear();
    }
}

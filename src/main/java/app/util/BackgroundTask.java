/*
 * Runs a callback's runInBackground on an AsyncTask worker thread and then its onFinished on the
 * UI thread. With a null callback, both steps do nothing.
 */
package app.util;

import android.os.AsyncTask;

public class BackgroundTask extends AsyncTask<Void, Void, Void> {

    /**
     * Defines the interface for a listener for the background task.
     */
    public interface TaskCallback {
        void onFinished();
        void runInBackground();
    }

    public TaskCallback listener = null;

    public BackgroundTask(TaskCallback callback) {
        listener = callback;
    }

    @Override
    public Void doInBackground(Void... voids) {
        // If runInBackground throws, onPostExecute is not reached, so onFinished does not run.
        if (listener != null)
            listener.runInBackground();
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (listener != null)
            listener.onFinished();
    }
}

/*
 * A Runnable that sets a LoadingDialog's bar to a fixed value; the dialog must already be created.
 */
package app.analytics;

public class ProgressUpdater implements Runnable {
    public final int progress;
    public final LoadingDialog dialog;

    public ProgressUpdater(LoadingDialog dialog, int progress) {
        this.dialog = dialog;
        this.progress = progress;
    }

    @Override
    public void run() {
        dialog.progressBar.setProgress(progress);
    }
}

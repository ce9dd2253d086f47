/*
 * A title-less dialog built from progress_bar_dlg that holds a progress bar and a message text.
 * Its Handler is bound to the creating thread's Looper, so runnables such as ProgressUpdater can
 * be posted to update the views there.
 */
package app.analytics;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.briredex.wavetest.R;

public class LoadingDialog extends Dialog {
    public ProgressBar progressBar;
    public TextView messageText;

    public Handler handler;

    public LoadingDialog(Activity activity) {
        super(activity);
        // Both views stay null until onCreate runs, so they must not be touched before the dialog
        // is shown.
        progressBar = null;
        messageText = null;
        handler = new Handler();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because Android rejects window features requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.progress_bar_dlg);

        progressBar = findViewById(R.id.progressBar);
        messageText = findViewById(R.id.txt_message);
    }
}

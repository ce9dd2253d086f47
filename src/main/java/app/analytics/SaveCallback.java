package app.analytics;

import android.os.Environment;

import app.util.FileAndButtonHelper;
import audioconverter.ConvertCallback;

import com.briredex.wavetest.MainActivity;
import com.briredex.wavetest.R;

import java.io.File;

/**
 * On success it closes the progress dialog and passes six paths, each with a Downloads/Split/<song
 * name>/ target and an mp3 type, to FileAndButtonHelper.saveToPublicFolder. It then shows the saved
 * message.
 */
public class SaveCallback implements ConvertCallback {

    public final MainActivity activity;
    public final String[] paths;

    public SaveCallback(MainActivity a, String[] paths) {
        this.activity = a;
        this.paths = paths;
    }

    @Override
    public void onSuccess(File saveFolder) {
        activity.hideProgressDialog();
        // paths needs at least six entries, or this throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 6; i++) {
            FileAndButtonHelper.saveToPublicFolder(activity, paths[i],
                    Environment.DIRECTORY_DOWNLOADS + "/Split/" + activity.tvSongName.getText().toString() + "/", "audio/mp3");
        }
        activity.showMessageDialog("", activity.getString(R.string.popup_after_save));
    }

    /**
     * On failure the dialog is closed and the error is shown.
     */
    @Override
    public void onFailure(Exception exception) {
        activity.hideProgressDialog();
        activity.showMessageDialog("Can't save the stems", exception.toString());
    }
}

// App helper: saves a file into a public folder such as Downloads and gives buttons a pressed look.
package app.util;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileAndButtonHelper {
    /** Copies the file to the external storage under relativeDir (e.g. "Download/Split/x/"). */
    public static void saveToPublicFolder(Activity activity, String path, String relativeDir, String mime) {
        // The target keeps the source's file name under relativeDir in external storage, so
        // "/data/x/Bass.mp3" with "Download/Split/x/" ends up at "Download/Split/x/Bass.mp3".
        File source = new File(path);
        File target = new File(new File(Environment.getExternalStorageDirectory(), relativeDir), source.getName());
        try {
            // Missing folders are made first because Files.copy does not create parent
            // directories; an existing target is replaced.
            target.getParentFile().mkdirs();
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            // Scanning registers the new file with the media store under the given mime type, so
            // other apps can list it.
            MediaScannerConnection.scanFile(activity, new String[]{target.getPath()}, new String[]{mime}, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Dims the button while it is pressed; the touch goes on to the click. */
    public static void dimWhilePressed(Button button) {
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                // Down dims to half, a move keeps whatever alpha is current, and every other
                // action, such as up or cancel, restores full opacity.
                v.setAlpha(action == MotionEvent.ACTION_DOWN ? 0.5f : (action == MotionEvent.ACTION_MOVE ? v.getAlpha() : 1f));
                return false;
            }
        });
    }
}

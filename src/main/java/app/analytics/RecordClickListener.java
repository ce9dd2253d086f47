/*
 * Handles the record button. After logging the click, it stops an active recording. Otherwise it
 * starts one only when the input file exists, headphones are detected and the microphone
 * permission is granted. Without headphones a dialog explains the need, and without the permission
 * it asks for it instead of recording.
 */
package app.analytics;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.briredex.wavetest.MainActivity;

import java.io.File;

public class RecordClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public RecordClickListener(MainActivity activity) {

        this.activity = activity;
    }

    public void onClick(View v) {
        int currentPlaySeconds = activity.positionToSeconds(activity.playPosition);
        SessionTracker.SessionHolder.instance.logButtonClick("Record", currentPlaySeconds);

        if (activity.isRecording) {
            activity.stopRecording();
        } else {
            // With no input path, or a path to a missing file, the click is only logged.
            if (activity.inputFilePath == null)
                return;

            File recordSongFile = new File(activity.inputFilePath);

            if (recordSongFile.exists()) {
                AudioManager am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                boolean headphonesActive = false;
                // From API 18 only a wired headset counts; on older versions a Bluetooth A2DP
                // route also counts.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
                    headphonesActive = am.isWiredHeadsetOn();
                }else{
                    headphonesActive = am.isWiredHeadsetOn()||am.isBluetoothA2dpOn();
                }

                if (!headphonesActive) {
                    activity.showMessageDialog("Headphones required", "To record yourself please use headphones with a microphone");
                } else {
                    int permissionCheck = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        // 200 is the request code; this click ends without recording while the
                        // permission is asked for.
                        ActivityCompat.requestPermissions(activity,
                                new String[]{Manifest.permission.RECORD_AUDIO},
                                200);
                    } else {
                        activity.startRecording();
                    }
                }
            }
        }
    }
}

/*
 * Runs the whole app from one activity. The songbook or the file picker chooses a song, and
 * openSongFile has the Spleeter engine load it on a background task. The play page then shows the
 * song's length and a slider per stem. One long-lived thread, started in onCreate, pulls engine
 * blocks into the current AudioTrack whenever isPlaying and audioTrackPlaying are both true, and
 * posts the position back to the seek bar. Recording runs a second thread that writes microphone
 * samples into the engine from the song position where it began. Sharing has the engine write stem
 * WAVs, which are then converted to mp3. The flags isPlaying, isRecording and destroyed are the
 * state these threads and the listeners share.
 */
package com.briredex.wavetest;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.briredex.wavetest.songbook.Song;
import com.briredex.wavetest.songbook.Songbook;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.analytics.AnimationStarter;
import app.analytics.BillingSetupListener;
import app.analytics.HeadsetReceiver;
import app.analytics.InstallReferrerListener;
import app.analytics.InstrumentVolumeListener;
import app.analytics.LoadingDialog;
import app.analytics.PlayClickListener;
import app.analytics.PlaybackSeekListener;
import app.analytics.ProgressUpdater;
import app.analytics.RecordClickListener;
import app.analytics.RecordDismissListener;
import app.analytics.RecordInfoDialog;
import app.analytics.SaveCallback;
import app.analytics.SessionTracker;
import app.analytics.ShareInfoDialog;
import app.analytics.TouchConsumeListener;
import app.analytics.VolumeToggleListener;
import app.util.BackgroundTask;
import app.util.PreferenceHelper;

import engine.Spleeter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;

/**
 * The start: the songbook and local songs choose a song, the engine loads it, and the play page
 * plays the mix of its stems with a volume slider per stem, records the voice and exports the stems.
 */
public class MainActivity extends AppCompatActivity implements Songbook.BottomNavigationListener {

    /**
     * showPage and getPageName treat PLAY_PAGE as the player and every other value as the
     * songbook.
     */
    public enum PageMode {SONGBOOK_PAGE, PLAY_PAGE}

    /**
     * onActivityResult matches the picker's result against this request code.
     */
    public static final int REQUEST_LOCAL_SONG = 100;
    /**
     * Ids and labels are parallel arrays: index i of one pairs with index i of the other, so both
     * must keep the same length and order.
     */
    public static final int[] STEM_ROW_IDS = {R.id.stem_vocals, R.id.stem_piano, R.id.stem_bass,
            R.id.stem_drums, R.id.stem_other, R.id.stem_record};
    public static final String[] STEM_ROW_NAMES = {"Vocals", "Piano", "Bass", "Drums", "Other", "Record"};

    public boolean billingConnected = false;
    public com.android.billingclient.api.BillingClient billingClient;
    public List<com.android.billingclient.api.SkuDetails> skuDetailsList;
    public com.android.installreferrer.api.InstallReferrerClient referrerClient;

    /**
     * Engine position counted in samples, not seconds; positionToSeconds converts it for display
     * and logging.
     */
    public int playPosition = 0;
    public PageMode pageMode = PageMode.SONGBOOK_PAGE;
    /**
     * Set only after a load succeeds, so a failed load leaves the last good song in place.
     */
    public String inputFilePath = null;
    public boolean isPlaying = false;
    public Button btnPlay;
    public boolean isRecording = false;
    /**
     * One gain per stem, all at full volume to start. openSongFile pushes them to the engine for
     * every new song, so slider settings carry over from song to song.
     */
    public float[] stemVolumes = {1, 1, 1, 1, 1, 1};
    /**
     * The playback thread writes only when this flag and isPlaying are both true. openSongFile
     * clears it until the new track is playing.
     */
    public boolean audioTrackPlaying = false;
    public AudioTrack audioTrack;
    public TextView tvCurrentTime;
    public TextView tvSongName;

    public TextView tvTotalTime;
    public SeekBar seekPlayback;
    public View playerLayout;
    public View songbookLayout;
    public View loadingOverlay;
    public Songbook songbook;
    public LoadingDialog progressDialog;
    public AudioRecord audioRecord;
    /**
     * Whole seconds at which the current recording began, kept for the log written when it stops.
     */
    public int recordStartSeconds;
    /**
     * Volatile so the playback thread sees the value set in onDestroy and leaves its loop.
     */
    public volatile boolean destroyed = false;
    public HeadsetReceiver headsetReceiver;

    /**
     * Receives songs chosen from the search. The extra's key comes from a string resource, and a
     * broadcast without a song is ignored.
     */
    public BroadcastReceiver songReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Song song = intent.getParcelableExtra(getString(R.string.parcelable_song_details));
            if (song != null) {
                // The search is closed and the preview player stopped before loading starts, so
                // the preview is silent when the loaded song plays.
                songbook.dismissSearchLayout();
                songbook.stopMediaPlayer();
                openSong(song);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The analytics instance is stored before the first event is logged through it.
        SessionTracker.SessionHolder.instance.analytics = FirebaseAnalytics.getInstance(this);
        SessionTracker.SessionHolder.instance.logAppOpen();

        playerLayout = findViewById(R.id.player_layout);
        songbookLayout = findViewById(R.id.songbook_layout);
        loadingOverlay = findViewById(R.id.loading_overlay);
        loadingOverlay.setOnTouchListener(new TouchConsumeListener(this));
        tvSongName = findViewById(R.id.tv_song_name);
        tvCurrentTime = findViewById(R.id.tv_current_time);
        tvTotalTime = findViewById(R.id.tv_total_time);
        btnPlay = findViewById(R.id.btn_play);
        btnPlay.setOnClickListener(new PlayClickListener(this));
        seekPlayback = findViewById(R.id.seek_playback);
        seekPlayback.setOnSeekBarChangeListener(new PlaybackSeekListener(this));
        // Each row is a copy of the same layout, so its children are looked up inside the row
        // rather than in the activity.
        for (int i = 0; i < STEM_ROW_IDS.length; i++) {
            View row = findViewById(STEM_ROW_IDS[i]);
            ((TextView) row.findViewById(R.id.tv_stem_name)).setText(STEM_ROW_NAMES[i]);
            ((SeekBar) row.findViewById(R.id.seekVolume)).setOnSeekBarChangeListener(
                    new InstrumentVolumeListener(this, STEM_ROW_IDS, i, STEM_ROW_NAMES[i]));
            row.findViewById(R.id.btn_mute).setOnClickListener(new VolumeToggleListener(this, STEM_ROW_IDS, i));
        }
        findViewById(R.id.btn_record).setOnClickListener(new RecordClickListener(this));
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickShare();
            }
        });

        headsetReceiver = new HeadsetReceiver(this);
        // Both receivers registered here are unregistered in onDestroy; the two calls must stay
        // paired.
        registerReceiver(headsetReceiver, new IntentFilter(AudioManager.ACTION_HEADSET_PLUG));
        registerReceiver(songReceiver, new IntentFilter("select_song_request"));

        billingClient = new com.android.billingclient.api.BillingClientImpl(this);
        billingClient.startConnection(new BillingSetupListener(this));
        // The referrer is queried on every start until something stores 1 under
        // checkedInstallReferrer; handleInstallReferrer writes a different key.
        if (PreferenceHelper.getPreferenceInt("checkedInstallReferrer", 0) != 1) {
            referrerClient = new com.android.installreferrer.api.InstallReferrerClientImpl(this);
            referrerClient.startConnection(new InstallReferrerListener(this));
        }

        initSongbook();
        // The playback thread starts once per activity and idles until a song is loaded and
        // playing.
        startPlaybackThread();
    }

    public void initSongbook() {
        songbook = new Songbook(this, findViewById(R.id.songbook_layout), findViewById(R.id.songbook_navigation));
        songbook.setBottomNavigationListener(this);
        songbook.enableSearchView(findViewById(R.id.button_search));
        // The engine is ready at once, so local songs are enabled.
        songbook.showLoaderAroundLocalSongs(false, 0);
    }

    public void showPage(PageMode mode) {
        pageMode = mode;
        // The two layouts always get opposite visibility, so exactly one page shows.
        playerLayout.setVisibility(mode == PageMode.PLAY_PAGE ? View.VISIBLE : View.GONE);
        songbookLayout.setVisibility(mode == PageMode.PLAY_PAGE ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDemoSongs() {
        // The click is logged with the current position in whole seconds.
        SessionTracker.SessionHolder.instance.logButtonClick("DemoSong_Button", positionToSeconds(playPosition));
        showPage(PageMode.SONGBOOK_PAGE);
    }

    @Override
    public void onMyProjects() {
    }

    @Override
    public void onLocalSongs() {
        SessionTracker.SessionHolder.instance.logButtonClick("LocalSong_Button", positionToSeconds(playPosition));
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("audio/*");
        // The chosen file comes back through onActivityResult under this request code.
        startActivityForResult(intent, REQUEST_LOCAL_SONG);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results without a Uri are ignored.
        if (requestCode != REQUEST_LOCAL_SONG || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // getName keeps only the part after the last slash of the last segment. A Uri with no
        // segments is named song.
        String name = uri.getLastPathSegment() == null ? "song" : new File(uri.getLastPathSegment()).getName();
        // The engine loads from a file path, so the content is copied into the cache first;
        // picking the same name again overwrites the copy.
        File copy = new File(getCacheDir(), "local_" + name);
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            copyStream(in, copy);
        } catch (IOException | RuntimeException e) {
            showMessageDialog("Can't open the song", e.toString());
            return;
        }
        // Only the last extension is dropped from the title: "song.wav" gives "song", "a.b.wav"
        // gives "a.b", and a name without a dot stays as it is.
        openSongFile(copy.getPath(), name.replaceFirst("\\.[^.]*$", ""));
    }

    /** Downloads the song's preview to a cache file, then opens it. */
    public void openSong(final Song song) {
        // The cache file is keyed by song id, so opening the same song again overwrites its
        // earlier download.
        final File file = new File(getCacheDir(), "songbook_" + song.id + ".wav");
        new BackgroundTask(new BackgroundTask.TaskCallback() {
            // Set on the background side and read in onFinished to choose between the error dialog
            // and opening the file.
            public Exception error = null;

            @Override
            public void runInBackground() {
                try (InputStream in = new URL(song.preview).openStream()) {
                    copyStream(in, file);
                } catch (IOException | RuntimeException e) {
                    error = e;
                }
            }

            @Override
            public void onFinished() {
                if (error != null) {
                    showMessageDialog("Can't download the song", error.toString());
                } else {
                    openSongFile(file.getPath(), song.display_title);
                }
            }
        }).execute();
    }

    /**
     * Copies to end of stream in 8 KiB chunks and truncates any existing target. Only the output
     * is closed here; the caller closes the input.
     */
    public static void copyStream(InputStream in, File target) throws IOException {
        try (OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    /** The engine loads the file in the background while the loading dialog and overlay show. */
    public void openSongFile(final String path, final String songName) {
        // Both flags are cleared so the playback thread idles instead of reading the engine while
        // it loads.
        isPlaying = false;
        audioTrackPlaying = false;
        btnPlay.setBackgroundResource(R.drawable.ic_play_icon);
        progressDialog = new LoadingDialog(this);
        progressDialog.show();
        // A final copy is captured because progressDialog is a field that a later load or share
        // replaces.
        final LoadingDialog dialog = progressDialog;
        loadingOverlay.setVisibility(View.VISIBLE);
        final AnimationDrawable animation = (AnimationDrawable) ((ImageView) findViewById(R.id.loading_animation)).getDrawable();
        loadingOverlay.post(new AnimationStarter(this, animation));
        // Load time is measured from here and logged only if the load succeeds.
        final long startTime = System.currentTimeMillis();
        new BackgroundTask(new BackgroundTask.TaskCallback() {
            public boolean loaded;

            @Override
            public void runInBackground() {
                loaded = Spleeter.load(path, new Spleeter.ProgressListener() {
                    @Override
                    public void onProgress(final int percent) {
                        // Progress comes from the background task, so the dialog update is posted
                        // to its handler and the songbook loader is updated through runOnUiThread.
                        dialog.handler.post(new ProgressUpdater(dialog, percent));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                songbook.showLoaderAroundLocalSongs(true, percent);
                            }
                        });
                    }
                });
            }

            @Override
            public void onFinished() {
                // The loading UI is removed before the result is checked, so a failed load leaves
                // no overlay or spinner behind.
                hideProgressDialog();
                animation.stop();
                loadingOverlay.setVisibility(View.GONE);
                songbook.showLoaderAroundLocalSongs(false, 0);
                // On failure the page, inputFilePath and the existing AudioTrack all stay as they
                // were.
                if (!loaded) {
                    showMessageDialog("Can't open the song", "Only 16-bit PCM WAV files can be processed.");
                    return;
                }
                inputFilePath = path;
                tvSongName.setText(songName);
                showPage(PageMode.PLAY_PAGE);
                // A new song always starts at position zero, with the current stem gains.
                playPosition = 0;
                Spleeter.setVolumes(stemVolumes);
                // The seek range is the length in samples. A 3 s file at 22050 samples per second
                // gives a max of 66150 and a total time of 00:03.
                seekPlayback.setMax(Spleeter.length());
                seekPlayback.setProgress(0);
                int seconds = positionToSeconds(Spleeter.length());
                tvTotalTime.setText(formatTime(seconds));
                tvCurrentTime.setText(formatTime(0));
                SessionTracker.SessionHolder.instance.logFileOpen(songName, formatTime(seconds));
                SessionTracker.SessionHolder.instance.logChunkProcessTime(System.currentTimeMillis() - startTime);
                // The old track is released before a new one is built for the new song's sample
                // rate.
                if (audioTrack != null) {
                    audioTrack.release();
                }
                // The buffer is at least 2 * BLOCK bytes, room for one full block of 16-bit mono
                // samples, however small the platform minimum is.
                int bufferSize = AudioTrack.getMinBufferSize(Spleeter.sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
                audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, Spleeter.sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, 2 * Spleeter.BLOCK), AudioTrack.MODE_STREAM);
                audioTrack.play();
                // Writing may start from now on, but isPlaying was cleared above, so sound begins
                // only once something sets it.
                audioTrackPlaying = true;
            }
        }).execute();
    }

    /** One thread writes engine blocks into the AudioTrack while playing. */
    public void startPlaybackThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // One buffer of one engine block is reused on every pass.
                short[] block = new short[Spleeter.BLOCK];
                while (!destroyed) {
                    // The field is read once per pass, so a whole pass uses one track even if a
                    // load replaces the field meanwhile.
                    AudioTrack track = audioTrack;
                    if (!isPlaying || !audioTrackPlaying || track == null) {
                        // Passes with nothing to play sleep 20 ms instead of spinning.
                        sleepBriefly();
                        continue;
                    }
                    int n = Spleeter.read(block);
                    // A read of zero or fewer samples clears isPlaying, so playback stops at the
                    // end and the posted update restores the play icon.
                    if (n <= 0) {
                        isPlaying = false;
                    } else {
                        track.write(block, 0, n);
                    }
                    // The engine's position is copied after every block, so the seek bar and clock
                    // move in steps of one block.
                    playPosition = Spleeter.position;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            seekPlayback.setProgress(playPosition);
                            tvCurrentTime.setText(formatTime(positionToSeconds(playPosition)));
                            if (!isPlaying) {
                                btnPlay.setBackgroundResource(R.drawable.ic_play_icon);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    public static void sleepBriefly() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * Truncates to whole seconds: 44099 samples at 22050 Hz give 1.
     */
    public int positionToSeconds(int samples) {
        return samples / Spleeter.sampleRate;
    }

    public String formatTime(int seconds) {
        // Gives MM:SS, or H:MM:SS from one hour on; 3 gives "00:03".
        return DateUtils.formatElapsedTime(seconds);
    }

    /**
     * Static so analytics code can name the page from an activity reference.
     */
    public static String getPageName(MainActivity activity) {
        return activity.pageMode == PageMode.PLAY_PAGE ? "Play_Page" : "Songbook_Page";
    }

    public float getStemAmplitude(int index) {
        return Spleeter.amplitude(index);
    }

    public void showMessageDialog(String title, String message) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton("OK", null).show();
    }

    public void hideProgressDialog() {
        // Only a dialog that is still showing is dismissed, so calling this twice, or before any
        // dialog exists, does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void handleInstallReferrer(String installReferrer) {
        PreferenceHelper.setPreferenceString("installReferrer", installReferrer);
    }

    public static void onBillingConnected(MainActivity activity) {
        Log.d("iap_log", "onBillingConnected: " + activity.billingConnected);
    }

    /** Shows the record info until it is confirmed, then records the microphone into the Record stem. */
    public void startRecording() {
        // Until the info is confirmed and the flag holds 1, the call only shows the dialog and
        // returns without recording.
        if (PreferenceHelper.getPreferenceInt("Record_Info_flag", 0) != 1) {
            RecordInfoDialog dialog = new RecordInfoDialog(this);
            dialog.setOnDismissListener(new RecordDismissListener(this));
            dialog.show();
            return;
        }
        // Same buffer rule as playback: at least one full block of 16-bit samples.
        int bufferSize = AudioRecord.getMinBufferSize(Spleeter.sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, Spleeter.sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, 2 * Spleeter.BLOCK));
        // The thread keeps its own reference because stopRecording sets the field to null.
        final AudioRecord recorder = audioRecord;
        // Samples are written from the song position at the start, so the voice lines up with the
        // music. Starting at 22050, the first read of 1024 samples lands at 22050 and the next at
        // 23074.
        final int startPosition = playPosition;
        recordStartSeconds = positionToSeconds(playPosition);
        recorder.startRecording();
        isRecording = true;
        // Playback is switched on as well, so the song plays while the voice is being recorded.
        isPlaying = true;
        btnPlay.setBackgroundResource(R.drawable.btn_pause);
        new Thread(new Runnable() {
            @Override
            public void run() {
                short[] buffer = new short[Spleeter.BLOCK];
                int at = startPosition;
                // The loop ends once stopRecording or onDestroy clears isRecording; a read that
                // returns nothing waits 20 ms.
                while (isRecording) {
                    int n = recorder.read(buffer, 0, buffer.length);
                    if (n > 0) {
                        Spleeter.record(at, buffer, n);
                        at += n;
                    } else {
                        sleepBriefly();
                    }
                }
            }
        }).start();
    }

    public void stopRecording() {
        // The flag is cleared first so the recording thread leaves its loop.
        isRecording = false;
        if (audioRecord != null) {
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }
        // Logs the span from the start second to the current playback second.
        SessionTracker.SessionHolder.instance.logRecording(recordStartSeconds, positionToSeconds(playPosition));
    }

    public void onClickRecordPause(View view) {
        // When nothing is recording and the info has not been confirmed, the click does nothing.
        if (isRecording) {
            stopRecording();
        } else if (PreferenceHelper.getPreferenceInt("Record_Info_flag", 0) == 1) {
            startRecording();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 200) {
            // Only request code 200 is logged, and an empty result array counts as denied.
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            SessionTracker.SessionHolder.instance.logPermission(granted ? "Record_Granted" : "Record_Denied");
        }
    }

    /** Shows the share info until it is confirmed, then exports the six stems as mp3. */
    public void onClickShare() {
        SessionTracker tracker = SessionTracker.SessionHolder.instance;
        // The click and the page are logged before the info check, so they count even when only
        // the dialog appears.
        tracker.logButtonClick("Share", positionToSeconds(playPosition));
        tracker.logSharePage(getPageName(this));
        if (PreferenceHelper.getPreferenceInt("Share_Info_flag", 0) != 1) {
            new ShareInfoDialog(this).show();
            return;
        }
        progressDialog = new LoadingDialog(this);
        progressDialog.show();
        // Every export reuses the same cache folder for its stem files.
        final File folder = new File(getCacheDir(), "stems");
        new BackgroundTask(new BackgroundTask.TaskCallback() {
            public String[] wavPaths;
            public Exception error;

            @Override
            public void runInBackground() {
                try {
                    // An IOException is kept so onFinished can take the failure path.
                    wavPaths = Spleeter.writeStems(folder);
                } catch (IOException e) {
                    error = e;
                }
            }

            @Override
            public void onFinished() {
                // mp3Paths[i] is STEMS[i] plus ".mp3" in the same folder as the WAVs.
                String[] mp3Paths = new String[Spleeter.STEMS.length];
                for (int i = 0; i < mp3Paths.length; i++) {
                    mp3Paths[i] = new File(folder, Spleeter.STEMS[i] + ".mp3").getPath();
                }
                SaveCallback saveCallback = new SaveCallback(MainActivity.this, mp3Paths);
                // A write failure goes straight to the callback's failure path, and no conversion
                // starts.
                if (error != null) {
                    saveCallback.onFailure(error);
                } else {
                    audioconverter.AudioConverter.convertToMp3(wavPaths, mp3Paths, saveCallback);
                }
            }
        }).execute();
        // These two are logged when the task is started, not when the export finishes.
        tracker.logExport("Stems", false);
        tracker.logStereoMix(stemVolumes, "Stems", false);
    }

    @Override
    public void onStop() {
        super.onStop();
        SessionTracker tracker = SessionTracker.SessionHolder.instance;
        // Runs on every stop, including when the app only goes to the background.
        tracker.markBackgroundTime();
        tracker.logAppMinimize(positionToSeconds(playPosition));
        tracker.reportSessionEnd();
    }

    @Override
    public void onDestroy() {
        // Setting destroyed ends the playback thread and clearing isRecording ends the recording
        // thread, each on its next pass.
        destroyed = true;
        isRecording = false;
        sendBroadcast(new Intent("close_app"));
        unregisterReceiver(headsetReceiver);
        unregisterReceiver(songReceiver);
        if (audioTrack != null) {
            audioTrack.release();
        }
        super.onDestroy();
    }
}

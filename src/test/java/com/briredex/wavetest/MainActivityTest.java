/*
 * Robolectric tests that drive MainActivity through its real views. Before each test,
 * PreferenceHelper and the FirestoreManager singleton are reset and a fresh activity is built and
 * set up; afterwards it goes through pause, stop and destroy. Songs are generated WAV files handed
 * in as picker results, so the engine, playback thread, recorder and export all run. The tests
 * then check the page, the views, engine state, stored counters and logged analytics events.
 */
package com.briredex.wavetest;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import com.briredex.wavetest.songbook.FirestoreManager;

import app.analytics.RecordInfoDialog;
import app.analytics.SessionTracker;
import app.analytics.ShareInfoDialog;
import app.util.PreferenceHelper;
import engine.Spleeter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void start() {
        // Both are reset before the activity is built, so each activity starts from fresh
        // preference and songbook state.
        PreferenceHelper.preferences = null;
        FirestoreManager.mInstance = null;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        StartApp.settle0();
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
        PreferenceHelper.preferences = null;
    }

    /**
     * Sample rate of every generated WAV; positions and seek ranges in the assertions are counted
     * in these samples.
     */
    static final int RATE = 22050;

    static int pref(String name) {
        return PreferenceHelper.getPreferenceInt(name, 0);
    }

    /** A mono 16-bit WAV of the given seconds at 22.05 kHz, a 440 Hz tone at amplitude 10000. */
    static File wav(String name, double seconds) throws IOException {
        // A 3 s file has 66150 samples: 132300 data bytes plus the 44-byte header, 132344 bytes in
        // all.
        int n = (int) (seconds * RATE);
        ByteBuffer b = ByteBuffer.allocate(44 + 2 * n).order(ByteOrder.LITTLE_ENDIAN);
        // The size fields come from n. The second int is the file size minus 8 (36 + 2n), the byte
        // rate is 2 * RATE and the block align is 2, matching one 16-bit channel.
        b.putInt(0x46464952).putInt(36 + 2 * n).putInt(0x45564157).putInt(0x20746d66).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(2 * RATE).putShort((short) 2)
                .putShort((short) 16).putInt(0x61746164).putInt(2 * n);
        for (int i = 0; i < n; i++) {
            // The 10000 peak is the value the mix assertion scales from.
            b.putShort((short) (10000 * Math.sin(2 * Math.PI * 440 * i / RATE)));
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(b.array());
        }
        return file;
    }

    /**
     * Clicks the local songs button, checks that it asked for an audio picker, and answers with
     * the file's Uri as a successful pick.
     */
    void openLocal(File file) throws InterruptedException {
        activity.findViewById(R.id.button_local_songs).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("audio/*", pick.getType());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        StartApp.settle(500);
    }

    @Test
    public void startsWithTheSongbookTabsAndSongs() throws InterruptedException {
        StartApp.settle(500);
        assertEquals(MainActivity.PageMode.SONGBOOK_PAGE, activity.pageMode);
        String texts = StartApp.texts(activity);
        for (String tab : new String[]{"Trending Now", "Pop", "R&B", "Rock", "Chill", "Electro", "Classic", "Rap"}) {
            assertTrue(tab, texts.contains(tab));
        }
        assertTrue(texts, texts.contains("Morning Tone") && texts.contains("Beat Counter"));
        assertTrue(pref("Count_App_Open") > 0);
    }

    @Test
    public void opensALocalSongAndPlaysAndSeeks() throws Exception {
        // A play click before any song is loaded is counted under Button_Click_Total_Check.
        activity.btnPlay.performClick();
        assertEquals(1, pref("Button_Click_Total_Check"));
        openLocal(wav("song.wav", 3));
        assertEquals(MainActivity.PageMode.PLAY_PAGE, activity.pageMode);
        assertEquals("song", activity.tvSongName.getText().toString());
        SeekBar seek = activity.findViewById(R.id.seek_playback);
        // The max is in samples: 3 s at 22050 Hz is 66150.
        assertEquals(3 * RATE, seek.getMax());
        assertEquals("00:03", activity.tvTotalTime.getText().toString());
        assertFalse(activity.loadingOverlay.isShown());

        // Play and then pause; the position must then stay still across the next wait.
        activity.btnPlay.performClick();
        activity.btnPlay.performClick();
        assertFalse(activity.isPlaying);
        StartApp.settle(100);
        int paused = activity.playPosition;
        StartApp.settle(100);
        assertEquals(paused, activity.playPosition);
        activity.btnPlay.performClick();
        assertTrue(activity.isPlaying);
        // Only the three clicks made with a song loaded count as plays.
        assertEquals(3, pref("Button_Click_Total_Play"));
        StartApp.settle(300);
        assertTrue(activity.playPosition > paused);
        assertEquals(activity.playPosition, seek.getProgress());

        SeekBar.OnSeekBarChangeListener drag = shadowOf(seek).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seek);
        // While dragging, the clock follows the thumb: 44200 samples is 2 whole seconds.
        seek.setProgress(2 * RATE + 100);
        assertEquals("00:02", activity.tvCurrentTime.getText().toString());
        drag.onStopTrackingTouch(seek);
        // On release the position snaps down to a multiple of 4096, so 44200 becomes 40960, 3240
        // short of the thumb.
        assertEquals(0, activity.playPosition % 4096);
        assertTrue(2 * RATE + 100 - activity.playPosition < 4096);
        assertEquals(activity.playPosition, Spleeter.position);
        assertEquals(1, pref("Timeline_Skip_Count"));
    }

    @Test
    public void anUnreadableFileShowsAMessageAndKeepsThePage() throws Exception {
        File bad = new File(activity.getCacheDir(), "bad.wav");
        // Fifteen bytes of plain text with no WAV header, so the load fails.
        try (RandomAccessFile f = new RandomAccessFile(bad, "rw")) {
            f.writeBytes("not a wave file");
        }
        openLocal(bad);
        assertEquals(MainActivity.PageMode.SONGBOOK_PAGE, activity.pageMode);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void stemSlidersSetTheMixAndMuteToggles() throws Exception {
        openLocal(wav("mix.wav", 1));
        // Row order and stemVolumes order differ: the Bass and Drums rows write slots 3 and 2.
        int[] slots = {0, 1, 3, 2, 4, 5};
        for (int i = 0; i < 6; i++) {
            SeekBar bar = activity.findViewById(MainActivity.STEM_ROW_IDS[i]).findViewById(R.id.seekVolume);
            bar.setProgress(40);
            // Progress 40 of 100 gives a gain of 0.4 and the label "40%".
            assertEquals(0.4f, activity.stemVolumes[slots[i]], 1e-6);
            assertEquals("40%", ((TextView) activity.findViewById(MainActivity.STEM_ROW_IDS[i]).findViewById(R.id.tvDB)).getText().toString());
        }
        short[] block = new short[4096];
        // With every stem at 0.4, the first block's peak is about 0.4 × 10000 = 4000.
        Spleeter.seek(0);
        Spleeter.read(block);
        int peak = 0;
        for (short s : block) {
            peak = Math.max(peak, Math.abs(s));
        }
        assertEquals(4000, peak, 50);

        SeekBar vocals = activity.findViewById(R.id.stem_vocals).findViewById(R.id.seekVolume);
        // Mute drops the slider and the vocals gain to 0; a second click puts the slider back at
        // 100.
        activity.findViewById(R.id.stem_vocals).findViewById(R.id.btn_mute).performClick();
        assertEquals(0, vocals.getProgress());
        assertEquals(0f, activity.stemVolumes[0], 0);
        activity.findViewById(R.id.stem_vocals).findViewById(R.id.btn_mute).performClick();
        assertEquals(100, vocals.getProgress());

        activity.findViewById(R.id.stem_bass).findViewById(R.id.btn_mute).performClick();
        SeekBar bass = activity.findViewById(R.id.stem_bass).findViewById(R.id.seekVolume);
        // Releasing the muted bass slider logs an event that names the instrument with amplitude
        // 0.0.
        shadowOf(bass).getOnSeekBarChangeListener().onStopTrackingTouch(bass);
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("FirebaseAnalytics");
        String released = events.get(events.size() - 1).msg;
        assertTrue(released, released.contains("On_Click_Instrument=Bass") && released.contains("Volume_Amplitude=0.0 "));
    }

    @Test
    public void recordChecksThenRecordsIntoTheRecordStem() throws Exception {
        // Before a song is loaded, the record button starts nothing.
        activity.findViewById(R.id.btn_record).performClick();
        assertFalse(activity.isRecording);
        openLocal(wav("rec.wav", 2));
        activity.findViewById(R.id.btn_record).performClick();
        // Without a wired headset, the first check shows a dialog titled "Headphones required".
        assertEquals("Headphones required", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audio.setWiredHeadsetOn(true);
        activity.findViewById(R.id.btn_record).performClick();
        // With a headset but no microphone permission, the button requests it with code 200.
        assertEquals(200, shadowOf(activity).getLastRequestedPermission().requestCode);

        // The stub recorder returns every requested sample as 1000, so the first recorded value is
        // known.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                Arrays.fill(data, offset, offset + size, (short) 1000);
                return size;
            }
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // With headset and permission in place, the first click still only shows the info dialog.
        activity.findViewById(R.id.btn_record).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info instanceof RecordInfoDialog);
        assertFalse(activity.isRecording);
        // Confirming stores the flag and starts recording without another click.
        info.findViewById(R.id.btn_yes).performClick();
        StartApp.settle0();
        assertEquals(1, pref("Record_Info_flag"));
        assertTrue(activity.isRecording);
        StartApp.settle(200);
        // Recording began at position 0, so the record stem's first sample is the stub's 1000.
        assertEquals(1000, Spleeter.record[0], 0);

        activity.findViewById(R.id.btn_record).performClick();
        assertFalse(activity.isRecording);
    }

    @Test
    public void shareShowsInfoUntilYesThenExportsSixMp3s() throws Exception {
        openLocal(wav("Tune.wav", 1));
        // Bass is muted so its exported WAV can be checked for silence.
        activity.findViewById(R.id.stem_bass).findViewById(R.id.btn_mute).performClick();
        // The first share click only shows the info, and confirming it sets the flag.
        activity.findViewById(R.id.btn_share).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info instanceof ShareInfoDialog);
        info.findViewById(R.id.btn_yes).performClick();
        assertEquals(1, pref("Share_Info_flag"));

        activity.findViewById(R.id.btn_share).performClick();
        File folder = new File(Environment.getExternalStorageDirectory(), "Download/Split/Tune");
        // Polls for up to 60 s until the latest alert carries the after-save message.
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end
                && !activity.getString(R.string.popup_after_save).equals(latestMessage()); ) {
            StartApp.settle(200);
        }
        for (String stem : Spleeter.STEMS) {
            byte[] head = new byte[3];
            try (RandomAccessFile mp3 = new RandomAccessFile(new File(folder, stem + ".mp3"), "r")) {
                mp3.readFully(head);
            }
            // Each file must start like an mp3: with the set bits of an MPEG frame sync or with an
            // ID3 tag.
            assertTrue(stem, (head[0] & 0xff) == 0xff && (head[1] & 0xe0) == 0xe0 || new String(head).equals("ID3"));
        }
        // Both share clicks count, including the one that only showed the info.
        assertEquals(2, pref("Button_Click_Total_Share"));
        byte[] bass = Files.readAllBytes(new File(activity.getCacheDir(), "stems/Bass.wav").toPath());
        byte[] drums = Files.readAllBytes(new File(activity.getCacheDir(), "stems/Drums.wav").toPath());
        // Past the 44-byte header the muted bass is all zero bytes, while drums is not.
        assertArrayEquals(new byte[bass.length - 44], Arrays.copyOfRange(bass, 44, bass.length));
        assertFalse(Arrays.equals(new byte[drums.length - 44], Arrays.copyOfRange(drums, 44, drums.length)));
    }

    @Test
    public void aFailedExportClosesTheDialogAndSavesNothing() throws Exception {
        openLocal(wav("Fail.wav", 1));
        PreferenceHelper.setPreferenceInt("Share_Info_flag", 1);
        // A directory sitting where Vocals.wav would be written makes writing the stems fail.
        new File(activity.getCacheDir(), "stems").mkdirs();
        new File(activity.getCacheDir(), "stems/Vocals.wav").mkdirs();
        activity.findViewById(R.id.btn_share).performClick();
        StartApp.settle(500);
        // The failure path still closes the loading dialog, and nothing reaches Download/Split.
        assertFalse(activity.progressDialog.isShowing());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Download/Split/Fail").exists());
    }

    /**
     * Returns null while no alert has been shown, so the wait loop keeps polling.
     */
    static String latestMessage() {
        return ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void headsetAndSessionAnalytics() {
        SessionTracker tracker = SessionTracker.SessionHolder.instance;
        // State 1 in the headset broadcast is recorded as Connected.
        activity.sendBroadcast(new Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", 1));
        StartApp.settle0();
        assertEquals("Connected", tracker.headphoneStatus);
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.startsWith("Headphone_Log")));
        // Moving the start 10 s back before the stop, and again before the explicit report, makes
        // the stored total at least 20000 ms.
        tracker.sessionStartTime = System.currentTimeMillis() - 10000;
        controller.pause().stop();
        assertEquals(1, pref("Count_App_Minimize"));
        tracker.sessionStartTime = System.currentTimeMillis() - 10000;
        tracker.reportSessionEnd();
        assertTrue(PreferenceHelper.getPreferenceLong("Session_Total_Time", 0) >= 20000);
        // Logging an open right after the session end gives zero offline time.
        tracker.logAppOpen();
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("FirebaseAnalytics");
        assertTrue(events.get(events.size() - 1).msg.contains("Offline_Time=00:00:00"));
        // Restarted so that the pause, stop and destroy in stop() run from a started state.
        controller.start();
    }

    @Test
    public void sessionTrackerFormats() {
        SessionTracker tracker = SessionTracker.SessionHolder.instance;
        // 3725 s is 62 min 5 s, with minutes not folded into hours; 90061000 ms is 25 h 1 min 1 s,
        // with hours not folded into days.
        assertEquals("62:05", tracker.formatSeconds(3725));
        assertEquals("25:01:01", tracker.formatDuration(90061000L));
    }
}

/*
 * Collects the app's analytics events in one shared tracker. Each log method builds a Bundle of
 * mostly string values and sends it through the FirebaseAnalytics field, while click, open and
 * skip counts persist across launches in preferences. logAppOpen starts a session and
 * reportSessionEnd closes it, saving the close time that the next logAppOpen turns into an offline
 * time. Per-session state such as the start time, first file open, headphone status and skip start
 * lives in public fields that listeners write and these methods read.
 */
package app.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.util.PreferenceHelper;

import java.util.concurrent.TimeUnit;

public class SessionTracker {

    /**
     * The instance is created when SessionHolder is first used; class initialisation runs once, so
     * every caller shares one tracker.
     */
    public static class SessionHolder {

        public static final SessionTracker instance = new SessionTracker();
    }

    /**
     * Null until assigned from outside; every method that sends an event needs it set first.
     */
    public FirebaseAnalytics analytics;
    public int fileOpenCount = 0;
    /**
     * Stays 0 until logFileOpen first runs, which sets it once; click and payment events measure
     * elapsed time from it.
     */
    public long firstOpenTime = 0;
    public long backgroundTime = 0;
    public long sessionStartTime = 0;
    /**
     * Set to Connected by the headset receiver and reset by logAppOpen; reportSessionEnd sends it
     * as Headphone_Flag.
     */
    public String headphoneStatus = "Disconnected";
    /**
     * Play second where the current timeline drag began, kept until logTimelineSkip uses it as the
     * skip start.
     */
    public int skipStart = 0;

    private SessionTracker() {
    }

    public void reportSessionEnd() {
        long currentTime = System.currentTimeMillis();
        // Session length is measured from sessionStartTime, which logAppOpen sets.
        long sessionDuration = currentTime - sessionStartTime;
        long totalDuration = PreferenceHelper.getPreferenceLong("Session_Total_Time", 0) + sessionDuration;

        PreferenceHelper.setPreferenceLong("Session_Total_Time", totalDuration);
        // The next logAppOpen subtracts this close time from its start time to report
        // Offline_Time.
        PreferenceHelper.setPreferenceLong("Close_Time", currentTime);

        Bundle bundle0 = new Bundle();
        bundle0.putString("Session_Total_Time", formatDuration(totalDuration));
        bundle0.putString("Headphone_Flag", headphoneStatus);

        int countAppOpen = PreferenceHelper.getPreferenceInt("Count_App_Open", 0);
        // The average is skipped when no open has been counted, which avoids dividing by zero;
        // 600000 ms over 4 opens gives 150000 ms, shown as 00:02:30.
        if (countAppOpen > 0)
            bundle0.putString("Session_Average_Time", formatDuration(totalDuration / countAppOpen));
        analytics.logEvent("Open_Log", bundle0);

        // logEvent Volume_Tag
        final String[] TAG_INSTRUMENT_NAMES = {"Vocals", "Piano", "Bass", "Drums", "Other", "Record"};

        Bundle bundle1 = new Bundle();
        bundle1.putString("Volume_Click_Total", "" + PreferenceHelper.getPreferenceInt("Volume_Click_Total", 0));
        // These are the counters InstrumentVolumeListener writes under Volume_Click_Total_ plus
        // the name; counts under other names are stored but not reported here.
        for (int id = 0; id < TAG_INSTRUMENT_NAMES.length; id++) {
            String strInstru = TAG_INSTRUMENT_NAMES[id];
            int countInstru = PreferenceHelper.getPreferenceInt("Volume_Click_Total_" + strInstru, 0);
            bundle1.putString("Volume_Click_Total_" + strInstru, countInstru + "");
        }
        analytics.logEvent("Volume_Tag", bundle1);

        // logEvent Button_Tag
        final String[] TAG_BUTTON_NAMES = {"Upload", "Play", "Record", "Pause", "Cancel", "Resume", "Done", "Check", "Share", "Reset"
                , "DemoSong_Panel", "DemoSong_Button", "LocalSong_Panel", "LocalSong_Button", "Hamburger_Menu", "UpgradePro_Menu", "ContactUs_Menu", "ShareLink_Menu"};

        Bundle bundle2 = new Bundle();
        bundle2.putString("Button_Click_Total", "" + PreferenceHelper.getPreferenceInt("Button_Click_Total", 0));
        // Only the listed button types are reported; logButtonClick counts any type it is given,
        // so a new type must be added to the list to appear in this event.
        for (int id = 0; id < TAG_BUTTON_NAMES.length; id++) {
            String strButton = TAG_BUTTON_NAMES[id];
            int countButton = PreferenceHelper.getPreferenceInt("Button_Click_Total_" + strButton, 0);
            bundle2.putString("Button_Click_Total_" + strButton, countButton + "");
        }

        bundle2.putString("Disable_Click_Total", "" + PreferenceHelper.getPreferenceInt("Disable_Click_Total", 0));

        analytics.logEvent("Button_Tag", bundle2);

        // logEvent Timeline_Tag
        Bundle bundle3 = new Bundle();
        // Only the persisted skip total is sent here; each skip's start and stop go out in
        // logTimelineSkip.
        bundle3.putString("Timeline_Skip_Count", "" + PreferenceHelper.getPreferenceInt("Timeline_Skip_Count", 0));
        analytics.logEvent("Timeline_Tag", bundle3);
    }

    /**
     * Splits whole seconds into minutes and seconds, each padded to two digits; 125 gives 02:05,
     * and minutes don't wrap into hours, so 3725 gives 62:05.
     */
    public final String formatSeconds(int seconds) {
        int minutes = seconds / (60);
        seconds = seconds % (60);
        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Formats milliseconds as hh:mm:ss from the whole hours, then the minutes and seconds left
     * after removing the larger units; 3725000 ms gives 01:02:05.
     */
    public final String formatDuration(long diffInMillis) {
        String strDuration = String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(diffInMillis),
                TimeUnit.MILLISECONDS.toMinutes(diffInMillis) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(diffInMillis)),
                TimeUnit.MILLISECONDS.toSeconds(diffInMillis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(diffInMillis))
        );
        return strDuration;
    }

    public void logAppOpen() {

        // Each open starts a fresh session, with headphone status back at Disconnected and the
        // session clock at now.
        headphoneStatus = "Disconnected";
        sessionStartTime = System.currentTimeMillis();

        int countAppOpen = PreferenceHelper.getPreferenceInt("Count_App_Open", 0);
        countAppOpen += 1;

        Bundle bundle1 = new Bundle();
        bundle1.putString("Count_App_Open", "" + countAppOpen);
        PreferenceHelper.setPreferenceInt("Count_App_Open", countAppOpen);

        long oldTime = PreferenceHelper.getPreferenceLong("Close_Time", 0);
        // Close_Time is 0 until a reportSessionEnd has saved it, so the first launch has no
        // Offline_Time; a close 90000 ms before this open gives 00:01:30.
        if (oldTime > 0) {
            long offlineTime = sessionStartTime - oldTime;
            String offlineDuration = formatDuration(offlineTime);
            bundle1.putString("Offline_Time", offlineDuration);
        }

        analytics.logEvent("Open_Log", bundle1);
    }

    public void logRecording(int startSecondsOfRecord, int endSecondOfRecord) {

        String strStartRecord = formatSeconds(startSecondsOfRecord);
        String strEndRecord = formatSeconds(endSecondOfRecord);

        // A recording from 30 s to 95 s gives a segment of 65 s, shown as 01:05.
        int durationSecondsOfRecord = endSecondOfRecord - startSecondsOfRecord;
        String strDurationRecord = formatSeconds(durationSecondsOfRecord);

        Bundle bundle = new Bundle();
        bundle.putString("Record_Segment_Time", strDurationRecord);
        bundle.putString("Record_Start_Time", strStartRecord);
        bundle.putString("Record_End_Time", strEndRecord);

        analytics.logEvent("Recording_Tag", bundle);
    }

    public void logPermission(String permission) {

        Bundle bundle = new Bundle();
        bundle.putString("Permission", permission);

        analytics.logEvent("permission_tag", bundle);
    }

    public void logButtonClick(String strButtonType, int currentPlaySeconds) {

        // Both the overall and the per-type counts persist and are read back by reportSessionEnd.
        int totalButtonClicks = PreferenceHelper.getPreferenceInt("Button_Click_Total", 0);
        totalButtonClicks += 1;
        PreferenceHelper.setPreferenceInt("Button_Click_Total", totalButtonClicks);

        int countButtonClicks = PreferenceHelper.getPreferenceInt("Button_Click_Total_" + strButtonType, 0);
        countButtonClicks += 1;
        PreferenceHelper.setPreferenceInt("Button_Click_Total_" + strButtonType, countButtonClicks);

        long lTmp = System.currentTimeMillis();
        // Seconds since the first file open, with any part of a second dropped.
        int elapsedTime = (int) ((lTmp - firstOpenTime) / 1000);
        String strTime = formatSeconds(elapsedTime);

        String strPlayTime = formatSeconds(currentPlaySeconds);

        Bundle bundle = new Bundle();
        bundle.putString("Button_Type", strButtonType);
        bundle.putString("On_Click_Play_Time", strPlayTime);
        bundle.putString("On_Click_Open_Elapse_Time", strTime);

        analytics.logEvent("Open_Log", bundle);
    }

    public void logInstallReferrer(String installReferrerURL, long referrerUrlClickTimestampSeconds, long installBeginTimestampSeconds, boolean googlePlayInstantParam) {

        Bundle bundle = new Bundle();
        bundle.putString("InstallReferrerURL", installReferrerURL);
        bundle.putLong("ReferrerClickTimestampSeconds", referrerUrlClickTimestampSeconds);
        bundle.putLong("InstallBeginTimestampSeconds", installBeginTimestampSeconds);
        bundle.putBoolean("InstantFlag", googlePlayInstantParam);

        analytics.logEvent("install_referrer", bundle);
    }

    public void logFileOpen(String strSongName, String duration) {

        // Only the first call, while firstOpenTime is 0, also sends First_Open_Time, the time from
        // session start to this open.
        if (firstOpenTime == 0) {
            firstOpenTime = System.currentTimeMillis();
            int elapsedTime = (int) (firstOpenTime - sessionStartTime) / 1000;
            String strElapseTime = formatSeconds(elapsedTime);
            Bundle bundle0 = new Bundle();
            bundle0.putString("First_Open_Time", strElapseTime);
            analytics.logEvent("Open_Log", bundle0);
        }

        // Nothing in this class resets fileOpenCount, so it counts opens since the tracker was
        // created.
        fileOpenCount += 1;

        Bundle bundle = new Bundle();
        bundle.putString("File_Open_Count_per_Current_Session", "" + fileOpenCount);
        bundle.putString("Song_Name", strSongName);
        bundle.putString("Audio_Length", duration);

        analytics.logEvent("Open_Log", bundle);
    }

    public void logExport(String strExportType, boolean boughtFlag) {

        Bundle bundle = new Bundle();
        bundle.putString("Export_Type", strExportType);
        bundle.putString("Paid", boughtFlag ? "true" : "false");

        analytics.logEvent("Stems", bundle);
    }

    public void logHeadphoneChange(boolean connected, int currentPlaySeconds) {

        Bundle bundle = new Bundle();
        String connTip = connected ? "Headphone_Connected" : "Headphone_Disconnected";
        String strTime = formatSeconds(currentPlaySeconds);
        // The key names the change and the value is the play time, for example Headphone_Connected
        // with 01:10.
        bundle.putString(connTip, strTime);

        // Nothing is sent while the play position is at 0 seconds.
        if (currentPlaySeconds > 0) {
            analytics.logEvent("Headphone_Log", bundle);
        }
    }

    public void logStereoMix(float[] levels, String strExportType, boolean boughtFlag) {

        // A null array sends nothing; an empty one sends an empty Stem_Ratio.
        if (levels == null)
            return;

        String strRatio = "";
        // Levels are joined by commas in array order, so {0.5, 1.0} gives 0.5,1.0.
        for (int i = 0; i < levels.length; i++) {
            if (i > 0)
                strRatio = strRatio + ",";
            strRatio += levels[i];
        }

        Bundle bundle = new Bundle();
        bundle.putString("Stem_Ratio", strRatio);
        bundle.putString("Export_Type", strExportType);
        bundle.putString("Paid", boughtFlag ? "true" : "false");

        analytics.logEvent("StereoMix", bundle);
    }

    public void logAppMinimize(int currentPlaySeconds) {

        int countAppMinimize = PreferenceHelper.getPreferenceInt("Count_App_Minimize", 0);
        countAppMinimize += 1;
        PreferenceHelper.setPreferenceInt("Count_App_Minimize", countAppMinimize);

        String strTime = formatSeconds(currentPlaySeconds);

        Bundle bundle = new Bundle();
        bundle.putString("Count_App_Minimize", "" + countAppMinimize);
        bundle.putString("Time_App_Minimize", strTime);

        analytics.logEvent("Open_Log", bundle);
    }

    public void logChunkProcessTime(long calcCost) {
        Bundle bundle = new Bundle();
        bundle.putString("First_Chunk_Calc_Time", "" + calcCost);
        analytics.logEvent("Process_Time", bundle);
    }

    public void logSharePage(String strSharePage) {
        Bundle bundle = new Bundle();
        bundle.putString("Share_Page", strSharePage);
        analytics.logEvent("Button_Tag", bundle);
    }

    public void logPayment(String strPaymentType, int currentPlaySeconds) {

        // Reports each stored count plus one, under the total key and under the per-type key.
        int countTotal = PreferenceHelper.getPreferenceInt("Payment_Click_Total", 0) + 1;
        int countSub = PreferenceHelper.getPreferenceInt("Payment_Click_Total_" + strPaymentType, 0) + 1;

        long lTmp = System.currentTimeMillis();
        int elapsedTime = (int) ((lTmp - firstOpenTime) / 1000);

        String strTime = formatSeconds(elapsedTime);

        String strPlayTime = formatSeconds(currentPlaySeconds);

        Bundle bundle = new Bundle();
        bundle.putString("Payment_Type", strPaymentType);
        bundle.putString("Payment_Click_Total", "" + countTotal);
        bundle.putString("Payment_Click_Total_" + strPaymentType, "" + countSub);
        bundle.putString("On_Click_Play_Time", strPlayTime);
        bundle.putString("On_Click_Open_Elapse_Time", strTime);

        analytics.logEvent("Payment_Tag", bundle);
    }

    public void logDisableClick() {
        // Only the persisted count changes; reportSessionEnd sends it as Disable_Click_Total.
        int countDisableClick = PreferenceHelper.getPreferenceInt("Disable_Click_Total", 0) + 1;
        PreferenceHelper.setPreferenceInt("Disable_Click_Total", countDisableClick);
    }

    public void logTimelineSkip(int skipEnd) {
        // The persisted count feeds the Timeline_Skip_Count that reportSessionEnd sends; this
        // event carries one skip's endpoints.
        int countSkip = PreferenceHelper.getPreferenceInt("Timeline_Skip_Count", 0) + 1;
        PreferenceHelper.setPreferenceInt("Timeline_Skip_Count", countSkip);

        Bundle bundle = new Bundle();
        bundle.putString("Timeline_Skip_Start", formatSeconds(skipStart));
        bundle.putString("Timeline_Skip_Stop", formatSeconds(skipEnd));

        analytics.logEvent("Timeline_Tag", bundle);
    }

    public void markBackgroundTime() {
        // Stores the current wall-clock time in milliseconds in backgroundTime.
        backgroundTime = System.currentTimeMillis();
    }
}

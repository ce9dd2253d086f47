/*
 * Robolectric tests start MainActivity against a LocalServer and check the songbook's tabs, song
 * rows, previews, search dialog and details screen, plus how Song sorts and parcels. Each test
 * clears the FirestoreManager singleton and makes every ShadowMediaPlayer source report a 1000 ms
 * length with no preparation delay, so previews prepare and finish predictably. Work that
 * completes later is awaited by waitFor, which polls a condition while draining the main looper,
 * and the StartApp settle helpers let pending work finish between clicks. The server is stopped
 * after every test, passed or failed.
 */
package com.briredex.wavetest;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.viewpager2.widget.ViewPager2;

import com.briredex.wavetest.songbook.FirestoreManager;
import com.briredex.wavetest.songbook.InstrumentalProgressBarView;
import com.briredex.wavetest.songbook.MyMediaPlayer;
import com.briredex.wavetest.songbook.Song;
import com.briredex.wavetest.songbook.SongbookCategoryFragment;
import com.briredex.wavetest.songbook.ViewPagerAdapter;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The songbook's jobs run from MainActivity as the app wires them, and the rules under them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SongbookTest {
    /**
     * Serves the songbook data, thumbnails and previews; tests set failing to a path so requests
     * to it fail, and back to null to let them succeed.
     */
    LocalServer server;

    @Before
    public void setUp() throws Exception {
        // FirestoreManager keeps a static instance, and clearing it keeps an earlier test's state
        // out of this one.
        FirestoreManager.mInstance = null;
        // MediaInfo(1000, 0) gives every data source a 1000 ms duration and no preparation delay,
        // which the details test relies on when it advances 1500 ms to reach completion.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * While the condition is false, asserts the 10-second deadline hasn't passed, idles the main
     * looper and sleeps 20 ms, so main-thread callbacks run and a stuck test fails with timed out
     * instead of hanging.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Setup returns before the songbook is filled, so this waits until the tab strip holds at
     * least one tab.
     */
    static MainActivity main() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        waitFor(() -> tabs.getTabCount() > 0);
        return activity;
    }

    /**
     * Reads the i-th laid-out child of the recycler in the current pager page; getChildAt gives
     * null past the last child, which the title loop uses as its stop.
     */
    static View row(MainActivity activity, int i) {
        return ((ViewGroup) activity.findViewById(R.id.view_pager).findViewById(R.id.recyclerView)).getChildAt(i);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Throws ClassCastException unless the drawable is a BitmapDrawable.
     */
    static Bitmap bitmap(Drawable drawable) {
        return ((BitmapDrawable) drawable).getBitmap();
    }

    /**
     * Compares pixels rather than drawable objects, because the background and the drawable loaded
     * here are separate instances; NATIVE graphics mode renders real pixels.
     */
    static boolean shows(View view, int id) {
        return bitmap(view.getBackground()).sameAs(bitmap(view.getContext().getDrawable(id)));
    }

    /**
     * Clicking More only records the started intent under Robolectric, so the details activity is
     * built from that intent and taken through setup here.
     */
    static ActivityController<SongbookSongDetailsActivity> moreOfFirstRow(MainActivity activity) {
        row(activity, 0).findViewById(R.id.layout_button_more).performClick();
        return Robolectric.buildActivity(SongbookSongDetailsActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
    }

    /**
     * Every song made here previews the same local tone file and gets the id "id" plus its title,
     * so song("T", 1) has id idT, which the YouTube and parcel tests expect.
     */
    static Song song(String title, int score) {
        Song song = new Song();
        song.id = "id" + title;
        song.display_title = song.original_title = title;
        song.preview = "http://localhost:8765/previews/tone_a.wav";
        song.score = score;
        return song;
    }

    @Test
    public void tagsBecomeTabsWhosePagesListSongsInOrderWithThumbnails() throws Exception {
        // Thumbnails fail on the first page so its rows keep the placeholder; the check comes
        // after settle(500) so a late load would have had time to replace it.
        server.failing = "/thumbnails";
        MainActivity activity = main();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Joining count and label into one string reports both in a single failure: 8 tabs, with
        // Rock at index 3.
        assertEquals("8 Rock", tabs.getTabCount() + " " + tabs.getTabAt(3).view.getText());
        List<String> titles = new ArrayList<>();
        for (int i = 0; row(activity, i) != null; i++) {
            titles.add(text(row(activity, i), R.id.display_title));
        }
        assertEquals(Arrays.asList("Morning Tone", "Late Addition", "Low Hum", "Square Steps", "Quiet Keys"), titles);
        View first = row(activity, 0);
        // The first row is numbered 0, and the duration reads as minutes and seconds.
        assertEquals("0 Test Choir 03:35", text(first, R.id.number) + " " + text(first, R.id.artist) + " " + text(first, R.id.duration));
        Bitmap placeholder = bitmap(activity.getDrawable(R.drawable.img_placeholder));
        StartApp.settle(500);
        assertTrue(bitmap(((ImageView) first.findViewById(R.id.thumbnail)).getDrawable()).sameAs(placeholder));

        // With failing cleared, switching to tab 3 binds new rows whose thumbnail must eventually
        // differ from the placeholder.
        server.failing = null;
        tabs.getTabAt(3).view.performClick();
        assertEquals(3, ((ViewPager2) activity.findViewById(R.id.view_pager)).getCurrentItem());
        ImageView thumbnail = row(activity, 0).findViewById(R.id.thumbnail);
        waitFor(() -> !bitmap(thumbnail.getDrawable()).sameAs(placeholder));
        StartApp.show(activity, "songbook.png");
    }

    @Test
    public void rowPreviewPlaysPausesAndHandsThePauseIconOnAcrossTabs() throws Exception {
        MainActivity activity = main();
        // Rows in every tab share the adapter's single MyMediaPlayer, which is how starting a
        // preview in one tab can reset the pause icon in another.
        MyMediaPlayer player = ((ViewPagerAdapter) ((ViewPager2) activity.findViewById(R.id.view_pager)).getAdapter()).mMediaPlayer;
        View first = row(activity, 0).findViewById(R.id.button_play_preview);
        first.performClick();
        // The preview prepares after the click returns, not on the UI thread inside it.
        assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(player).getState());
        // Lets preparation finish so playback begins and the icon turns to pause.
        StartApp.settle0();
        assertTrue(player.isPlaying() && shows(first, R.drawable.btn_pause));
        // A second click on the same row pauses and brings back the play icon.
        first.performClick();
        assertFalse(player.isPlaying() || shows(first, R.drawable.btn_pause));
        // A third click restarts this preview, so the tab switch below begins with the first row
        // playing.
        first.performClick();
        StartApp.settle0();

        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).view.performClick();
        View other = row(activity, 2).findViewById(R.id.button_play_preview);
        other.performClick();
        StartApp.settle0();
        // Starting another row's preview must return the first row's icon to play while the shared
        // player keeps playing.
        assertTrue(shows(first, R.drawable.ic_play_icon) && shows(other, R.drawable.btn_pause) && player.isPlaying());
        activity.songbook.stopMediaPlayer();
        assertFalse(player.isPlaying());
    }

    @Test
    public void aTabPageRecreatedWithoutArgumentsStillPlaysItsPreviews() throws Exception {
        MainActivity activity = main();
        // The page is given ARG_COUNT 0 and created by hand outside the pager, yet its preview
        // button must still play through the page's own player reference.
        SongbookCategoryFragment page = new SongbookCategoryFragment();
        Bundle args = new Bundle();
        args.putInt(SongbookCategoryFragment.ARG_COUNT, 0);
        page.setArguments(args);
        View view = page.performCreate(activity, new FrameLayout(activity));
        ((ViewGroup) view.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.button_play_preview).performClick();
        StartApp.settle0();
        assertTrue(page.mRefMediaPlayer.isPlaying());
    }

    @Test
    public void searchNeedsTwoLettersIgnoresCaseAndClosingStopsThePreview() throws Exception {
        MainActivity activity = main();
        activity.findViewById(R.id.button_search).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        SearchView search = dialog.findViewById(R.id.search_view);
        ViewGroup results = dialog.findViewById(R.id.recyclerView);
        // A full query then a single letter: one letter must clear the results even though a
        // matching query came just before.
        search.setQuery("MORNING", false);
        search.setQuery("m", false);
        assertEquals(0, results.getChildCount());
        search.setQuery("zzz", false);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.linear_layout_song_not_found).getVisibility());
        // Matching ignores case, so MORNING finds Morning Tone and only it.
        search.setQuery("MORNING", false);
        assertEquals(1, results.getChildCount());
        assertEquals("Morning Tone", text(results.getChildAt(0), R.id.display_title));

        results.getChildAt(0).findViewById(R.id.button_play_preview).performClick();
        StartApp.settle0();
        assertTrue(activity.songbook.mMediaPlayerForSearch.isPlaying());
        // Dismissing must stop the search player; the looper is idled because Dialog delivers its
        // dismiss callback as a posted message.
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.songbook.mMediaPlayerForSearch.isPlaying());
    }

    @Test
    public void moreOpensDetailsWhosePreviewPlaysUntilCompletionAndBackStopsAndCloses() throws Exception {
        ActivityController<SongbookSongDetailsActivity> controller = moreOfFirstRow(main());
        SongbookSongDetailsActivity details = controller.get();
        View screen = details.getWindow().getDecorView();
        assertEquals("Morning Tone 03:35", text(screen, R.id.display_title) + " " + text(screen, R.id.duration));
        details.playPreviewButton.performClick();
        StartApp.settle0();
        assertTrue(details.mediaPlayer.isPlaying() && shows(details.playPreviewButton, R.drawable.btn_pause));
        // With the 1000 ms duration from setUp, advancing the clock 1500 ms passes the end of the
        // preview, so completion must restore the play icon.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(shows(details.playPreviewButton, R.drawable.ic_play_icon));

        details.playPreviewButton.performClick();
        StartApp.settle0();
        // Back while playing must stop the player and finish the activity; taking it on through
        // destroy must leave the player in END state.
        details.onBackPressed();
        assertFalse(details.mediaPlayer.isPlaying());
        assertTrue(details.isFinishing());
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(details.mediaPlayer).getState());
    }

    @Test
    public void detailsScaleProgressOpenYoutubeWebAndMailAndCloseOnCloseApp() {
        Context context = RuntimeEnvironment.getApplication();
        Song song = song("T", 1);
        // The expected bars fit the ratio times 200 with the fraction dropped: 0.254 gives 50.8,
        // shown as 50, and 0.5 gives 100.
        song.vocal = 0.254;
        song.drum = 0.5;
        SongbookSongDetailsActivity details = Robolectric.buildActivity(SongbookSongDetailsActivity.class, new Intent(context,
                SongbookSongDetailsActivity.class).putExtra(context.getString(R.string.parcelable_song_details), song)).setup().get();
        assertEquals(50, details.vocalProgressBar.mProgressBar.getProgress());
        assertEquals(100, details.drumProgressBar.mProgressBar.getProgress());

        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = app.activityInfo.name = "app";
        // The video URL is built from the song's id, idT.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=idT"));
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(web, app);
        shadowOf(details.getApplication()).checkActivities(true);
        details.findViewById(R.id.button_youtube).performClick();
        assertEquals(web.getData(), shadowOf(details).getNextStartedActivity().getData());
        // With no mailto handler registered, reporting starts nothing; once one is added, the same
        // button sends ACTION_SENDTO.
        details.findViewById(R.id.button_report_song).performClick();
        assertNull(shadowOf(details).getNextStartedActivity());
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), app);
        details.findViewById(R.id.button_report_song).performClick();
        assertEquals(Intent.ACTION_SENDTO, shadowOf(details).getNextStartedActivity().getAction());

        // A close_app broadcast to the application must finish the open details screen.
        context.sendBroadcast(new Intent("close_app"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(details.isFinishing());
    }

    @Test
    public void selectInDetailsClosesThemAndMainOpensTheDownloadedPreview() throws Exception {
        MainActivity activity = main();
        SongbookSongDetailsActivity details = moreOfFirstRow(activity).get();
        // Select must finish the details and send MainActivity to the play page with the song's
        // name and a preview file longer than 44 bytes; waitFor polls because the switch does not
        // happen within the click.
        details.findViewById(R.id.button_select).performClick();
        waitFor(() -> activity.pageMode == MainActivity.PageMode.PLAY_PAGE);
        assertTrue(details.isFinishing());
        assertEquals("Morning Tone", activity.tvSongName.getText().toString());
        assertTrue(new File(activity.inputFilePath).length() > 44);
    }

    @Test
    public void navigationReachesDemoSongsAndLocalSongs() throws Exception {
        MainActivity activity = main();
        // Starting from the play page, the songbook button must bring the songbook layout back
        // into view.
        activity.showPage(MainActivity.PageMode.PLAY_PAGE);
        activity.findViewById(R.id.button_songbook).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.songbook_layout).getVisibility());
        activity.songbook.showLoaderAroundLocalSongs(true, 30);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.square_progress_bar).getVisibility());
        // Local songs opens a content picker limited to audio types.
        activity.findViewById(R.id.button_local_songs).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT + " audio/*", pick.getAction() + " " + pick.getType());
    }

    @Test
    public void songsSortByScoreThenTitleIgnoringCase() {
        // Higher score comes first, then titles compared without case: z at 9 leads, then A before
        // b at 3.
        List<Song> songs = Arrays.asList(song("b", 3), song("A", 3), song("z", 9));
        Collections.sort(songs);
        assertEquals("z A b", songs.get(0).display_title + " " + songs.get(1).display_title + " " + songs.get(2).display_title);
    }

    @Test
    public void songParcelKeepsAllButTagsAppsAndViews() {
        // setDataPosition(0) rewinds the parcel so reading starts at the first written value; tags
        // and views come back as null and 0 after the round trip.
        Song song = song("T", 4);
        song.duration = 9;
        song.piano = 0.25;
        song.tags = Arrays.asList("t");
        song.views = 3;
        Parcel parcel = Parcel.obtain();
        song.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Song back = Song.CREATOR.createFromParcel(parcel);
        assertEquals("idT T 9 0.25 4 " + song.preview, back.id + " " + back.display_title + " " + back.duration
                + " " + back.piano + " " + back.score + " " + back.preview);
        assertTrue(back.tags == null && back.views == 0);
    }
}

/*
 * Robolectric tests of FirestoreManager's tags, song patch and songbook pages. Each test resets
 * the FirestoreManager singleton and installs a listener that keeps the reported tag count and
 * appends every tab page it receives. await drives the main looper until a condition holds. Tests
 * that need the network start LocalServer, and the one that does not checks what the bundled data
 * alone gives.
 */
package com.briredex.wavetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.briredex.wavetest.songbook.FirestoreManager;
import com.briredex.wavetest.songbook.MyDocumentSnapshot;
import com.briredex.wavetest.songbook.Song;
import com.google.firebase.FirebaseApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/** The database patch and the Firestore songbook through FirestoreManager. */
@RunWith(RobolectricTestRunner.class)
public class FirestoreTest {
    /**
     * Opaque tag id that every song on the Pop tab must list among its tags.
     */
    static final String POP = "xfQRUFRNVLYczENCxVC2_qm0EwZliRXPuezc1mbe2";

    Context ctx;
    FirestoreManager manager;
    LocalServer server;
    /**
     * Stays at -1 until onTagsReady reports a count, which is the signal await waits for.
     */
    int tags = -1;
    List<List<Song>> pages = new ArrayList<>();

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        FirebaseApp.initializeApp(ctx);
        // Clearing the singleton gives each test a manager with no songs, tags or listener left
        // from an earlier test.
        FirestoreManager.mInstance = null;
        manager = FirestoreManager.getInstance();
        manager.setCustomObjectListener(new FirestoreManager.SongbookReadyListener() {
            public void onTabSongsReady(List<Song> songs) { pages.add(songs); }
            public void onLoadMore(List<Song> songs) { }
            public void onTagsReady(int size) { tags = size; }
        });
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    /**
     * Polls up to 500 times, 10 ms apart, for about 5 s in all, and idles the main looper each
     * time so posted callbacks run. It fails if the condition still does not hold.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void databasePatchRemovesThenAdds() throws Exception {
        // With the song map loaded before the tags, the served patch removes wtSong00005 and adds
        // wtSong00006 with its title.
        server = new LocalServer();
        manager.setAndGetJsonMapIdToSong(ctx);
        manager.getTags(ctx);
        await(() -> tags >= 0);
        assertEquals(8, tags);
        assertFalse(manager.mMapSongTitleToId.containsKey("wtSong00005"));
        assertEquals("Late Addition", manager.mMapSongTitleToId.get("wtSong00006").display_title);
    }

    @Test
    public void patchReadBeforeTheSongMapLoadsIsAppliedWhenItLoads() throws Exception {
        // The same patch with the tags read first must still be applied when the song map loads
        // afterwards.
        server = new LocalServer();
        manager.getTags(ctx);
        await(() -> tags >= 0);
        manager.setAndGetJsonMapIdToSong(ctx);
        assertFalse(manager.mMapSongTitleToId.containsKey("wtSong00005"));
        assertEquals("Late Addition", manager.mMapSongTitleToId.get("wtSong00006").display_title);
    }

    @Test
    public void nothingServedStillGivesBundledTags() throws Exception {
        // With no server the bundled data still gives 8 tags, and no song is removed.
        manager.setAndGetJsonMapIdToSong(ctx);
        manager.getTags(ctx);
        await(() -> tags >= 0);
        assertEquals(8, tags);
        assertTrue(manager.mMapSongTitleToId.containsKey("wtSong00005"));
    }

    @Test
    public void remoteTabsPageByTitleThenCacheAnswers() throws Exception {
        server = new LocalServer();
        // With local mode off, tab songs are fetched from the server by tag.
        manager.FIRESTORE_LOCAL = false;
        manager.getTags(ctx);
        await(() -> tags >= 0);
        assertEquals(8, tags);
        assertEquals("Pop", manager.getTabNameByIndex(1));

        MyDocumentSnapshot doc = new MyDocumentSnapshot();
        // Passing the same snapshot twice makes the second call go on where the first page ended:
        // 20 songs, then the last 3.
        manager.getSongsByTabIndex(ctx, 1, doc);
        await(() -> pages.size() == 1);
        manager.getSongsByTabIndex(ctx, 1, doc);
        await(() -> pages.size() == 2);
        List<Song> first = pages.get(0);
        assertEquals(20, first.size());
        assertEquals(3, pages.get(1).size());
        List<Song> all = new ArrayList<>(first);
        all.addAll(pages.get(1));
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < all.size(); i++) {
            assertTrue(all.get(i).tags.contains(POP));
            assertTrue(ids.add(all.get(i).id));
            // Strictly rising titles across both pages show they are sorted by title and do not
            // overlap.
            if (i > 0) assertTrue(all.get(i - 1).display_title.compareTo(all.get(i).display_title) < 0);
        }
        assertEquals("Pop Study 04", all.get(0).display_title);

        // The server now fails, so a new first page can only come from what was fetched.
        server.failing = "/songs";
        manager.getSongsByTabIndex(ctx, 1, new MyDocumentSnapshot());
        await(() -> pages.size() == 3);
        // With the server failing, the first page comes back identical down to its twentieth song.
        assertEquals(first.get(19).id, pages.get(2).get(19).id);
        assertEquals(20, pages.get(2).size());
    }

    @Test
    public void failedFetchShowsToastAndCallsNoListener() throws Exception {
        server = new LocalServer();
        manager.FIRESTORE_LOCAL = false;
        manager.getTags(ctx);
        await(() -> tags >= 0);
        // Failing only /songs keeps the tags served but makes the tab fetch answer 500.
        server.failing = "/songs";
        manager.getSongsByTabIndex(ctx, 3, new MyDocumentSnapshot());
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Error getting data!", ShadowToast.getTextOfLatestToast());
        // The failure reaches the user only as a toast; no page is delivered.
        assertTrue(pages.isEmpty());
    }
}

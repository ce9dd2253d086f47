/*
 * Robolectric tests drive the app's push handling, billing and install-referrer listeners, the zip
 * extractor and the preference helper, and check what each leaves behind. Push tests build a
 * RemoteMessage from a Bundle, hand it to a newly set-up messaging service, then read what the
 * shadow NotificationManager recorded. Activity tests start MainActivity through start(), which
 * also drains the main looper so callbacks posted during setup have run before any assertion.
 * PreferenceHelper keeps static state across tests, so its cached preferences are cleared before
 * each test and restored after any test that swaps its context.
 */
package com.briredex.wavetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.briredex.wavetest.push.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.analytics.BillingSetupListener;
import app.analytics.InstallReferrerListener;
import app.util.PreferenceHelper;
import app.util.ZipExtractor;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    /**
     * Gives each test its own scratch directory, so the zip tests can reuse the names in.zip and
     * out without clashing.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Runs before every test, so no test reads values through a preferences object cached by
     * another test's application.
     */
    @Before
    public void freshPreferences() {
        // The helper caches the preferences of an earlier test's application.
        PreferenceHelper.preferences = null;
    }

    /**
     * Runs every task queued on the paused main looper, so posted work and callbacks finish before
     * the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes MainActivity through create, start, resume and visible, then idles once; results that
     * arrive later still need polling, as the billing test does.
     */
    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Each call sets up a new service instance but reads the application's single
     * NotificationManager, so notifications posted by earlier calls in the same test stay in the
     * returned shadow.
     */
    private ShadowNotificationManager pushMessage(Bundle bundle) {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage(bundle));
        Context context = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void pushBecomesNotificationOpeningMainActivity() {
        Bundle bundle = new Bundle();
        // The gcm.notification keys give RemoteMessage a notification payload, which the service
        // is expected to post under id 889 on the channel checked below.
        bundle.putString("gcm.notification.title", "New songs");
        bundle.putString("gcm.notification.body", "Three demos added");
        Notification n = pushMessage(bundle).getNotification(889);
        assertNotNull(n);
        assertEquals("Mixi_Channel", n.getChannelId());
        assertEquals("New songs", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The content intent is a PendingIntent; its shadow keeps the Intent it was built from,
        // whose component must name MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void uninstallTrackingOrDataOnlyPushPostsNothing() {
        // A bundle holding only this tracking key, and one holding only a plain data field, must
        // both leave the notification list empty.
        Bundle bundle = new Bundle();
        bundle.putString("af-uinstall-tracking", "true");
        assertTrue(pushMessage(bundle).getAllNotifications().isEmpty());
        Bundle data = new Bundle();
        data.putString("song", "wtSong00001");
        assertTrue(pushMessage(data).getAllNotifications().isEmpty());
    }

    @Test
    public void billingConnectsAndListsTheThreeSubscriptions() throws InterruptedException {
        MainActivity activity = start();
        assertTrue(activity.billingConnected);
        // Polls up to 250 times at 20 ms, about five seconds, idling the looper each pass until
        // skuDetailsList is filled; if it never is, the for-each below throws
        // NullPointerException.
        for (int i = 0; i < 250 && activity.skuDetailsList == null; i++) {
            Thread.sleep(20);
            idle();
        }
        List<String> ids = new ArrayList<>();
        for (com.android.billingclient.api.SkuDetails sku : activity.skuDetailsList) {
            ids.add(sku.sku);
        }
        // Order is checked too: weekly, then monthly, then yearly.
        assertEquals(Arrays.asList("split_weekly_0", "split_monthly_0", "split_yearly_0"), ids);
    }

    @Test
    public void clientNotReadyAnswersDisconnectedAndDisconnectClearsFlag() {
        MainActivity activity = start();
        // A non-null list is planted so the null check below proves the listener reset it.
        activity.skuDetailsList = new ArrayList<>();
        activity.billingClient = new com.android.billingclient.api.BillingClientImpl(activity); // never connected
        BillingSetupListener listener = new BillingSetupListener(activity);
        // The result code is 0, yet the listener must leave skuDetailsList null because the client
        // on the activity never connected.
        listener.onBillingSetupFinished(new com.android.billingclient.api.BillingResult(0, "OK"));
        assertNull(activity.skuDetailsList);
        // Disconnecting must clear the billingConnected flag that start() set to true.
        listener.onBillingServiceDisconnected();
        assertFalse(activity.billingConnected);
    }

    @Test
    public void installReferrerIsCheckedOnceAndClosed() {
        MainActivity activity = start();
        // Starting the activity alone runs the referrer flow: the flag becomes 1, the referrer
        // string is stored and the client is left with clientState 3.
        assertEquals(1, PreferenceHelper.getPreferenceInt("checkedInstallReferrer", 0));
        assertEquals("utm_source=(not set)", PreferenceHelper.getPreferenceString("installReferrer", null));
        assertEquals(3, ((com.android.installreferrer.api.InstallReferrerClientImpl) activity.referrerClient).clientState);
    }

    @Test
    public void installReferrerOtherCodeDoesNothing() {
        MainActivity activity = start();
        // The flag is reset to 0 so the checks below show that response code 2 writes nothing and
        // leaves the client's state untouched.
        PreferenceHelper.setPreferenceInt("checkedInstallReferrer", 0);
        com.android.installreferrer.api.InstallReferrerClientImpl client = new com.android.installreferrer.api.InstallReferrerClientImpl(activity);
        client.clientState = 2; // connected, so only the code decides
        activity.referrerClient = client;
        new InstallReferrerListener(activity).onInstallReferrerSetupFinished(2);
        assertEquals(0, PreferenceHelper.getPreferenceInt("checkedInstallReferrer", 0));
        assertEquals(2, client.clientState);
    }

    @Test
    public void installReferrerNotAskedAgainOnceChecked() {
        // With the flag already 1 before startup, MainActivity must not create a referrer client
        // at all.
        PreferenceHelper.setPreferenceInt("checkedInstallReferrer", 1);
        assertNull(start().referrerClient);
    }

    /**
     * Arguments alternate entry name and text, so an odd count throws
     * ArrayIndexOutOfBoundsException at namesAndTexts[i + 1]; a name ending in / with empty text
     * makes a directory entry. The fixed file name allows one call per test, since newFile throws
     * if the file already exists.
     */
    private File zip(String... namesAndTexts) throws IOException {
        File file = tmp.newFile("in.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                out.putNextEntry(new ZipEntry(namesAndTexts[i]));
                out.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return file;
    }

    @Test
    public void unzipExtractsFilesAndFolders() throws IOException {
        // dir/ is a directory entry, so the returned list holds only the two regular files, in
        // archive order, while the folder still appears on disk.
        File in = zip("a.txt", "alpha", "dir/", "", "dir/b.txt", "beta");
        String out = tmp.newFolder("out").getPath();
        List<String> paths = new ZipExtractor().unzip(in.getPath(), out);
        assertEquals(Arrays.asList(out + "/a.txt", out + "/dir/b.txt"), paths);
        assertEquals("beta", new String(Files.readAllBytes(new File(out, "dir/b.txt").toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(out, "dir").isDirectory());
    }

    @Test(expected = IOException.class)
    public void unzipRefusesEntryOutsideTarget() throws IOException {
        // The entry ../x would resolve beside out rather than inside it, and unzip must throw
        // IOException instead of writing it.
        File in = zip("../x", "evil");
        new ZipExtractor().unzip(in.getPath(), tmp.newFolder("out").getPath());
    }

    @Test
    public void preferencesWithoutContextGiveDefaults() {
        // With context null, each getter must return the default it was passed; the finally block
        // restores the context and clears the cache so later tests are unaffected.
        Context saved = PreferenceHelper.context;
        PreferenceHelper.context = null;
        try {
            assertEquals(7, PreferenceHelper.getPreferenceInt("Count_App_Open", 7));
            assertEquals("none", PreferenceHelper.getPreferenceString("install_referrer", "none"));
        } finally {
            PreferenceHelper.context = saved;
            PreferenceHelper.preferences = null;
        }
    }
}

/*
 * Tests the home screen's "more apps" grid, the my creation gallery and the share screen against a
 * CatalogueServer on localhost that serves stubs/catalogue. Before each test a fresh server starts
 * on a free port and ApiClient.baseUrl is pointed at it, so the app's downloads reach it and
 * getCatalogueRequests counts them. The tests seed or read the GcmManager keys splash1_json and
 * time_of_get_app_splash to tell a cached answer from a fresh download. Background work is waited
 * for with TestSupport.idleUntil and settle, which run the main looper between real sleeps.
 */
package com.dalnetra.copypastephotoeditor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.TextView;

import com.dalnetra.copypastephotoeditor.R;
import com.dalnetra.copypastephotoeditor.TestSupport;
import com.dalnetra.copypastephotoeditor.config.ApiClient;
import com.dalnetra.copypastephotoeditor.gallery.ImageStore;
import com.dalnetra.copypastephotoeditor.gcm_notification.GcmManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import catalogue.CatalogueServer;

/** The home screen's catalogue, my creation and the share screen, with the catalogue stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Link of the catalogue's first app, "Photo Frames"; clicking that entry on the home or share
     * grid must start an activity with this data string.
     */
    private static final String FRAMES_LINK = "https://play.google.com/store/apps/details?id=com.example.photoframes";
    private CatalogueServer server;

    @Before
    public void startCatalogue() throws Exception {
        // A relative path resolves against the working directory, so the tests must run from the
        // folder that holds stubs.
        server = new CatalogueServer(new File("stubs/catalogue"));
        // Port 0 lets the system choose a free port; baseUrl reads the chosen port back.
        server.start(0);
        // baseUrl is static and one test overwrites it, so it is reset here before every test and
        // before any activity starts a download.
        ApiClient.baseUrl = server.baseUrl();
    }

    @After
    public void stopCatalogue() {
        server.stop();
    }

    /** Starts the home screen and waits until its "more apps" grid shows n apps. */
    private static GridView homeGrid(int n) {
        // Each call builds a new HomeActivity, so a second call stands for a second start of the
        // home screen.
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        GridView grid = (GridView) home.findViewById(R.id.grid_More_Apps);
        // getChildCount counts laid-out child views, so this waits until exactly n tiles are
        // drawn, and fails after about 10 s.
        assertTrue(TestSupport.idleUntil(() -> grid.getChildCount() == n));
        return grid;
    }

    private static String name(GridView grid, int position) {
        return ((TextView) grid.getChildAt(position).findViewById(R.id.txtname)).getText().toString();
    }

    @Test
    public void homeListsCatalogueAndReusesItWithinSixHours() throws Exception {
        GridView grid = homeGrid(3);
        assertEquals(Arrays.asList("Photo Frames", "Collage Maker", "Sketch Camera"),
                Arrays.asList(name(grid, 0), name(grid, 1), name(grid, 2)));
        // The first start downloads the catalogue once.
        assertEquals(1, server.getCatalogueRequests());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(FRAMES_LINK, shadowOf((Activity) grid.getContext()).getNextStartedActivity().getDataString());

        // A second start within six hours uses the cached answer, so the request count stays at 1.
        homeGrid(3);
        assertEquals(1, server.getCatalogueRequests());
    }

    /** Older than 6 hours: downloaded again when online; offline the old answer is shown and "more" reports no network. */
    @Test
    public void staleCatalogueIsDownloadedOnlyOnline() throws Exception {
        GcmManager store = GcmManager.getInstance(RuntimeEnvironment.getApplication());
        // Seeds a one-app cache with a fetch time 7 hours back, one hour past the six-hour limit.
        store.setValue("splash1_json", "{\"ac_link\": \"https://old.example/dev\", \"data\": [{\"application_name\": \"Old App\","
                + " \"application_link\": \"https://old.example/app\", \"icon\": \"old.png\"}]}");
        store.setValue("time_of_get_app_splash", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss")
                .format(new Date(System.currentTimeMillis() - 7 * 3600 * 1000L)));
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The active network is kept so it can be restored; setting null makes the app see no
        // connection.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        // Offline, the stale cache is shown as is (one app) and nothing is requested.
        GridView grid = homeGrid(1);
        assertEquals("Old App", name(grid, 0));
        assertEquals(0, server.getCatalogueRequests());
        grid.getRootView().findViewById(R.id.ll_more).performClick();
        assertEquals("Network Connection Failed...", ShadowToast.getTextOfLatestToast());

        // Online again, the stale cache is downloaded anew: one request, three apps.
        shadowOf(network).setActiveNetworkInfo(online);
        grid = homeGrid(3);
        assertEquals(1, server.getCatalogueRequests());
        // With the fresh catalogue, "more" opens the developer page given in its ac_link.
        grid.getRootView().findViewById(R.id.ll_more).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Photo+Apps",
                shadowOf((Activity) grid.getContext()).getNextStartedActivity().getDataString());
    }

    /** An error answer is not kept: nothing is cached, and the next start asks again and shows the catalogue. */
    @Test
    public void errorAnswerIsNotCachedAndTheNextStartAsksAgain() throws Exception {
        // A second server on loopback that answers 404 to every path; answered counts the replies
        // sent.
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        AtomicInteger answered = new AtomicInteger();
        failing.createContext("/", exchange -> {
            byte[] body = "Not found".getBytes("UTF-8");
            exchange.sendResponseHeaders(404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            // Counted after close, so the count reaches 1 only once the reply has been written.
            answered.incrementAndGet();
        });
        failing.start();
        ApiClient.baseUrl = "http://localhost:" + failing.getAddress().getPort() + "/";
        try {
            Robolectric.buildActivity(HomeActivity.class).setup();
            // First waits for the 404 reply, then settle lets the app handle the failure before
            // the server goes away.
            assertTrue(TestSupport.idleUntil(() -> answered.get() == 1));
            TestSupport.settle();
        } finally {
            // Stopped in finally so the port is freed even if the wait fails.
            failing.stop(0);
        }
        // After the 404 the cache key reads back as empty: the error body was not stored.
        assertEquals("", GcmManager.getInstance(RuntimeEnvironment.getApplication()).getValue("splash1_json"));

        // Back on the counting server, the next start asks again and gets the full catalogue with
        // one request.
        ApiClient.baseUrl = server.baseUrl();
        assertEquals("Photo Frames", name(homeGrid(3), 0));
        assertEquals(1, server.getCatalogueRequests());
    }

    @Test
    public void myCreationListsSavedPicturesAndDeletesOne() throws Exception {
        // Saved pictures live in the ImageStore.appName folder under external storage.
        File folder = new File(Environment.getExternalStorageDirectory(), ImageStore.appName);
        // Two 300x200 JPEGs, large enough to pass the size check.
        File first = TestSupport.write(TestSupport.twoColourPhoto(300, 200, Color.RED, Color.BLUE), new File(folder, "Text_Collage_1.jpg"));
        File second = TestSupport.write(TestSupport.twoColourPhoto(300, 200, Color.GREEN, Color.BLUE), new File(folder, "Text_Collage_2.jpg"));
        // scanImages leaves out files of 1 KB or less and names without an image extension.
        TestSupport.write(TestSupport.twoColourPhoto(4, 4, Color.RED, Color.BLUE), new File(folder, "tiny.png"));
        // A copy of a real image, so only its .txt extension keeps it out of the list.
        Files.copy(first.toPath(), new File(folder, "notes.txt").toPath());
        Activity creation = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        GridView grid = (GridView) creation.findViewById(R.id.home_creation_grid);
        TestSupport.settle();
        // Only the two collage files are listed.
        assertEquals(2, grid.getAdapter().getCount());

        grid.getChildAt(0).findViewById(R.id.imgSetAs).performClick();
        // The wallpaper is compared with the picture at imagePaths index 0, which the first tile
        // shows.
        Bitmap picture = BitmapFactory.decodeFile(ImageStore.imagePaths.get(0));
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(creation)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(picture.getWidth() + "x" + picture.getHeight(), wallpaper.getWidth() + "x" + wallpaper.getHeight());
        // Point (50, 100) lies in the left half (x below 150 of 300); it is compared with the
        // decoded file, not with the plain colour, because JPEG can shift colours.
        assertEquals(picture.getPixel(50, 100), wallpaper.getPixel(50, 100));
        assertEquals("Wallpaper Set", ShadowToast.getTextOfLatestToast());

        grid.getChildAt(0).findViewById(R.id.imgDelete).performClick();
        // Delete asks for confirmation first; the positive button carries out the deletion.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertEquals(1, grid.getAdapter().getCount());
        // Exactly one file remains; which one depends on the order of the list.
        assertTrue(first.exists() != second.exists());

        grid.getChildAt(0).findViewById(R.id.imgDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        // Deleting the last picture empties the list and shows this toast.
        assertEquals("No Image Found..", ShadowToast.getTextOfLatestToast());
        assertFalse(first.exists() || second.exists());
    }

    /** The share screen's own download leaves the home grid's apps as they were. */
    @Test
    public void shareScreenSharesPictureAndListsCatalogue() throws Exception {
        // The home grid loads first so that its count can be checked after the share screen's own
        // download.
        GridView home = homeGrid(3);
        File saved = TestSupport.write(TestSupport.twoColourPhoto(300, 200, Color.RED, Color.BLUE),
                new File(Environment.getExternalStorageDirectory(), ImageStore.appName + "/Text_Collage_1.jpeg"));
        // lastPath tells ShareActivity which saved picture to share.
        ImageStore.lastPath = saved.getPath();
        Activity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        GridView apps = (GridView) share.findViewById(R.id.home_share_apps);
        assertTrue(TestSupport.idleUntil(() -> apps.getChildCount() == 3));
        assertEquals("Photo Frames", name(apps, 0));
        apps.performItemClick(apps.getChildAt(0), 0, 0);
        assertEquals(FRAMES_LINK, shadowOf(share).getNextStartedActivity().getDataString());
        // The home grid still has its three apps after the share screen's download.
        assertEquals(3, home.getAdapter().getCount());

        share.findViewById(R.id.home_share_button).performClick();
        // The started intent carries the send intent in EXTRA_INTENT, as a chooser does.
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared stream is the file URI of the saved picture.
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}

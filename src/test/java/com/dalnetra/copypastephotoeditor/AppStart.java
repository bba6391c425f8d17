/*
 * Starts the launcher activity under Robolectric against a catalogue server on this machine and
 * waits for the more-apps grid to fill. It then saves a PNG of the whole window and prints every
 * shown, non-empty text in it. The server's address replaces ApiClient.baseUrl before the activity
 * is built. The server is stopped in a finally block, so a failed wait or write still frees it.
 */
package com.dalnetra.copypastephotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dalnetra.copypastephotoeditor.activities.HomeActivity;
import com.dalnetra.copypastephotoeditor.config.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import catalogue.CatalogueServer;

/**
 * Starts the app under Robolectric, its host here: the launcher activity with the catalogue
 * stand-in running on this machine. Writes target/home-screen.png and prints what the screen
 * shows. Not part of the test suite; run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // The address is read from the server with baseUrl() after start(0), rather than being
        // written out here.
        CatalogueServer server = new CatalogueServer(new File("stubs/catalogue"));
        server.start(0);
        // This is set before buildActivity, so any request the home screen sends while being set
        // up reaches this server.
        ApiClient.baseUrl = server.baseUrl();
        try {
            Activity home = Robolectric.buildActivity(HomeActivity.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
            GridView apps = (GridView) home.findViewById(R.id.grid_More_Apps);
            // The grid counts as filled only when it has an adapter and at least one child view.
            // An adapter with no laid-out rows would give an empty screenshot.
            TestSupport.idleUntil(() -> apps.getAdapter() != null && apps.getChildCount() > 0);
            TestSupport.settle();
            View screen = home.getWindow().getDecorView();
            File png = new File("target/home-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                TestSupport.screenshot(screen).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen of " + home.getClass().getSimpleName() + " (" + png.getPath() + "):");
            printTexts(screen);
        } finally {
            server.stop();
        }
    }

    /**
     * Depth first, in child order. A view that isn't shown is skipped together with all its
     * children, and a TextView with empty text prints nothing, so only visible labels appear.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

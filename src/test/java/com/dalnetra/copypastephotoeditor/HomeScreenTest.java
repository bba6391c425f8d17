/*
 * Checks that the launcher intent for this package resolves to HomeActivity, and that the home
 * screen it starts shows six tiles, each a visible LinearLayout with a click listener.
 */
package com.dalnetra.copypastephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.LinearLayout;

import com.dalnetra.copypastephotoeditor.activities.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void launcherOpensHomeScreenWithItsSixTiles() throws Exception {
        // setPackage limits resolution to this app, so another package's launcher activity cannot
        // be the one resolved.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        assertEquals(HomeActivity.class.getName(), launcher.activityInfo.name);

        Activity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        // isShown is true only when the tile and all its ancestors are visible, so a hidden parent
        // layout also fails the test.
        int[] tiles = {R.id.ll_start, R.id.ll_paste, R.id.ll_Blend, R.id.ll_setting, R.id.ll_mycreation, R.id.ll_more};
        for (int id : tiles) {
            View tile = home.findViewById(id);
            assertTrue(tile instanceof LinearLayout);
            assertTrue(tile.isShown());
            assertTrue(tile.hasOnClickListeners());
        }
    }
}

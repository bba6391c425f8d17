// Stand-in for the colour picker library's base activity (org.dmfs.android.a.a_2), which can't be had
// here. Written from this app's callers (BlendActivity, SettingScreen) only.
package org.dmfs.android.a;

import android.app.Activity;
import android.app.FragmentManager;

/**
 * Base of the activities that show the colour picker dialog.
 */
public abstract class a_2 extends Activity {

    /**
     * The fragment manager the picker dialog is shown with.
     */
    public FragmentManager e() {
        return getFragmentManager();
    }

    /**
     * Supplied by each subclass; nothing here calls it.
     */
    public abstract void h();
}

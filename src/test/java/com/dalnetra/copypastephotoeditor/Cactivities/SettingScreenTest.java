/*
 * Robolectric tests of SettingScreen check that taps on the magnifier switches, the preset
 * swatches and a colour picker dialog are stored in PreferenceStore and shown again by a freshly
 * opened screen. Helpers pick a swatch by position in the colour row, read the drawable resource a
 * switch shows, and search a dialog's view tree for clickable cells with a ColorDrawable
 * background.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalnetra.copypastephotoeditor.CUtil.PreferenceStore;
import com.dalnetra.copypastephotoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The settings screen: the magnifier switches and the advanced editor's background colour. */
@RunWith(RobolectricTestRunner.class)
public class SettingScreenTest {

    /**
     * Each call builds a new activity that reads the stored preferences, which is how the tests
     * check that a choice outlives the screen.
     */
    static SettingScreen open() {
        return Robolectric.buildActivity(SettingScreen.class).setup().get();
    }

    /**
     * Positions in linearLayout_color as the tests use them: 0 opens the picker dialog, 1 gives
     * the stored value 0, and 4 gives #9b27b0.
     */
    static View swatch(SettingScreen screen, int index) {
        return ((ViewGroup) screen.findViewById(R.id.linearLayout_color)).getChildAt(index);
    }

    /** The drawable resource a switch shows. */
    static int shown(SettingScreen screen, int id) {
        // getCreatedFromResId gives the resource the ImageView's drawable was loaded from, such as
        // R.drawable.btn_on.
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The colour cell of the picker dialog after skip[0] others. */
    static View cell(View view, int[] skip) {
        // Depth-first, parent before children; skip is an array so one countdown is shared by
        // every recursive call, and because of the short-circuit only matching cells count down,
        // so {5} returns the sixth match.
        if (view.hasOnClickListeners() && view.getBackground() instanceof ColorDrawable && skip[0]-- == 0) {
            return view;
        }
        // A view that is not a ViewGroup skips the loop and yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = cell(((ViewGroup) view).getChildAt(i), skip);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void presetThenPaletteColourIsStoredAndShownOnReopen() {
        SettingScreen screen = open();
        // Tapping the current colour opens the swatch panel.
        screen.currentColorView.performClick();
        assertTrue(screen.findViewById(R.id.linearLayout_color_container).isShown());
        swatch(screen, 4).performClick();
        assertEquals(Color.parseColor("#9b27b0"), PreferenceStore.getBackgroundColor(screen));
        assertEquals(Color.parseColor("#9b27b0"), ((ColorDrawable) screen.currentColorView.getBackground()).getColor());

        swatch(screen, 0).performClick();
        // Idling lets the dialog fragment commit and show, so it can be found under the empty tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) screen.getFragmentManager().findFragmentByTag("");
        // The sixth clickable coloured cell is an arbitrary palette choice; its colour is read
        // before the click, so the test does not depend on the palette's values.
        View colour = cell(picker.getDialog().getWindow().getDecorView(), new int[]{5});
        int picked = ((ColorDrawable) colour.getBackground()).getColor();
        colour.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(picked, PreferenceStore.getBackgroundColor(screen));
        assertFalse(picker.isAdded());
        assertEquals(picked, ((ColorDrawable) open().currentColorView.getBackground()).getColor());
    }

    @Test
    public void switchesTransparentSwatchAndPanelFirstOnBack() {
        SettingScreen screen = open();
        // The cut magnifier starts switched on.
        assertEquals(R.drawable.btn_on, shown(screen, R.id.imageview_checkbox_mgnify_cut));
        screen.findViewById(R.id.imageview_checkbox_mgnify_cut).performClick();
        // Two taps on the advanced-edit switch cancel out, so it must still be enabled afterwards.
        screen.findViewById(R.id.imageview_checkbox_mgnify_adv_edit).performClick();
        screen.findViewById(R.id.imageview_checkbox_mgnify_adv_edit).performClick();
        assertFalse(PreferenceStore.isCutMagnifyEnabled(screen));
        assertTrue(PreferenceStore.isAdvanceMagnifyEnabled(screen));
        // Swatch 2 then swatch 1: only the last tap counts, and the stored value ends at 0, which
        // a reopened screen shows as a BitmapDrawable instead of a ColorDrawable.
        swatch(screen, 2).performClick();
        swatch(screen, 1).performClick();
        assertEquals(0, PreferenceStore.getBackgroundColor(screen));

        SettingScreen again = open();
        assertEquals(R.drawable.btn_off, shown(again, R.id.imageview_checkbox_mgnify_cut));
        assertEquals(R.drawable.btn_on, shown(again, R.id.imageview_checkbox_mgnify_adv_edit));
        assertTrue(again.currentColorView.getBackground() instanceof BitmapDrawable);

        View panel = again.findViewById(R.id.linearLayout_color_container);
        again.currentColorView.performClick();
        again.findViewById(R.id.close_color_pallete).performClick();
        assertFalse(panel.isShown());
        again.currentColorView.performClick();
        // The first back only closes the open panel; the second finishes the screen.
        again.onBackPressed();
        assertFalse(panel.isShown() || again.isFinishing());
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }
}

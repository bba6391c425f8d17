// Stand-in for the colour picker library's dialog (org.dmfs.android.colorpicker.
// ColorPickerDialogFragment) and its result listener, which can't be had here. Written from this
// app's callers (BlendActivity, SettingScreen) only: a plain scrollable list of palettes, each a grid
// of colour swatches, built in code, and shown with the framework's fragment manager.
package org.dmfs.android.colorpicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.dmfs.android.colorpicker.palettes.Palette;

/**
 * Colour picker dialog. A tap on a swatch tells the hosting activity (a ColorDialogResultListener)
 * and closes the dialog.
 */
public class ColorPickerDialogFragment extends DialogFragment {

    /**
     * Implemented by the activity that shows the picker dialog.
     */
    public interface ColorDialogResultListener {

        /**
         * A colour was picked: its value, the id of its palette, its name (null when the palette
         * names none) and the palette's name.
         */
        void onColorChanged(int color, String paletteId, String colorName, String paletteName);

        /**
         * The dialog was cancelled without a pick. This stand-in never calls it.
         */
        void onColorDialogCancelled();
    }

    private Palette[] palettes = new Palette[0];
    private String selectedPaletteId;

    /**
     * Sets the palettes, shown in this order.
     */
    public void setPalettes(Palette... palettes) {
        this.palettes = palettes;
    }

    /**
     * Sets the id of the palette the list opens at; null opens it at the top.
     */
    public void selectPaletteId(String paletteId) {
        selectedPaletteId = paletteId;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        float density = context.getResources().getDisplayMetrics().density;
        int margin = (int) (2 * density);

        final ScrollView scrollView = new ScrollView(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(8 * margin, 4 * margin, 8 * margin, 4 * margin);
        scrollView.addView(list);

        TextView selectedTitle = null;
        for (final Palette palette : palettes) {
            TextView title = new TextView(context);
            title.setText(palette.name());
            title.setPadding(0, 4 * margin, 0, margin);
            list.addView(title);
            if (palette.id().equals(selectedPaletteId)) {
                selectedTitle = title;
            }

            int columns = palette.numberOfColumns();
            LinearLayout row = null;
            for (int i = 0; i < palette.numberOfColors(); i++) {
                if (i % columns == 0) {
                    row = new LinearLayout(context);
                    row.setWeightSum(columns);
                    list.addView(row);
                }
                final int color = palette.colorAt(i);
                final String colorName = palette.nameOfColorAt(i);
                View swatch = new View(context);
                swatch.setBackgroundColor(color);
                swatch.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ((ColorDialogResultListener) getActivity()).onColorChanged(color, palette.id(), colorName, palette.name());
                        dismiss();
                    }
                });
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int) (40 * density), 1f);
                params.setMargins(margin, margin, margin, margin);
                row.addView(swatch, params);
            }
        }

        if (selectedTitle != null) {
            final TextView scrollTarget = selectedTitle;
            scrollView.post(new Runnable() {

                @Override
                public void run() {
                    scrollView.scrollTo(0, scrollTarget.getTop());
                }
            });
        }
        return new AlertDialog.Builder(context).setView(scrollView).create();
    }
}

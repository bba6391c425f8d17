/*
 * Settings activity that toggles two magnifier preferences and chooses the background color, all
 * kept in PreferenceStore. onCreate inflates the layout, syncs the toggle icons and color preview
 * with the stored values, wires the close and back icons, and builds the swatch row whose clicks
 * go to ColorPaletteClickListener. The first swatch opens a palette picker dialog, whose result
 * returns through onColorChanged. The swatch panel opens when the preview is tapped and closes
 * through its close icon or the back key, before back can leave the screen.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalnetra.copypastephotoeditor.CUtil.ColorSwatchView;
import com.dalnetra.copypastephotoeditor.CUtil.PreferenceStore;
import com.dalnetra.copypastephotoeditor.R;

import java.util.ArrayList;

import org.dmfs.android.colorpicker.ColorPickerDialogFragment;
import org.dmfs.android.colorpicker.palettes.ArrayPalette;
import org.dmfs.android.colorpicker.palettes.ColorFactory;
import org.dmfs.android.colorpicker.palettes.ColorShadeFactory;
import org.dmfs.android.colorpicker.palettes.CombinedColorFactory;
import org.dmfs.android.colorpicker.palettes.FactoryPalette;
import org.dmfs.android.colorpicker.palettes.Palette;
import org.dmfs.android.colorpicker.palettes.RainbowColorFactory;
import org.dmfs.android.colorpicker.palettes.RandomPalette;

public class SettingScreen extends Activity implements ColorPickerDialogFragment.ColorDialogResultListener {

    /**
     * Panel that holds the swatch row. Its visibility decides whether back hides the panel or
     * leaves the screen, and it is assigned in onCreate, so onBackPressed depends on that having
     * run.
     */
    private LinearLayout colorContainer;

    ImageView closeImageView;
    ImageView backImageView;
    /**
     * Last color chosen from the swatch row, written by ColorPaletteClickListener; 0 stands for
     * transparent.
     */
    int selectedColor;
    public ImageView currentColorView;

    /**
     * Preset colors for swatches 2 and up. Swatch i uses hexColors[i - 2], so each added entry
     * adds one swatch and one valid view id.
     */
    String[] hexColors = {"#f44236", "#e91d62", "#9b27b0", "#3e50b4", "#2095f2", "#019587", "#4baf4f", "#fdc006"};

    /**
     * Paints the preview as a solid color. When the stored value is 0, callers use the transparent
     * drawable instead.
     */
    final void setCurrentColor(int i) {
        ((ImageView) findViewById(R.id.imageview_current_color)).setBackgroundColor(i);
    }

    private void createColorSwatches() {
        // getDimension returns pixels as a float and the cast truncates, so 40.7 px becomes 40.
        int colorSize = (int) this.getResources().getDimension(R.dimen.color_view_size);

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayout_color);
        // Removes any earlier swatches so the row holds only one set.
        if (linearLayout != null) {
            linearLayout.removeAllViewsInLayout();
        }

        // first swatch opens the palette picker, second is transparent, the rest are preset colors
        for (int i = 0; i < hexColors.length + 2; i++) {
            // Each swatch is a colorSize square with 5 px margins. With eight presets the loop
            // makes ten swatches, with ids 0 to 9.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(colorSize, colorSize);
            params.setMargins(5, 5, 5, 5);
            ColorSwatchView colorSwatchView = new ColorSwatchView(this);
            colorSwatchView.setLayoutParams(params);
            if (i == 0) {
                colorSwatchView.setImageResource(R.drawable.ic_colorpicker);
            } else if (i == 1) {
                colorSwatchView.setImageResource(R.drawable.ic_trans);
            } else {
                colorSwatchView.setImageResource(R.drawable.ic_trans);
                // Preset swatches reuse the transparent icon tinted by a color filter; for
                // example, i = 2 tints it with "#f44236".
                colorSwatchView.setColorFilter(Color.parseColor(hexColors[i - 2]));
            }
            // The view id doubles as the swatch index that ColorPaletteClickListener branches on,
            // so it must match the loop position.
            colorSwatchView.setId(i);
            colorSwatchView.setOnClickListener(new ColorPaletteClickListener(this));
            linearLayout.addView(colorSwatchView);
        }
    }

    private void refreshSettingsViews() {
        // Sets each toggle icon and the preview from the stored preferences, so the screen opens
        // matching the saved settings.
        if (PreferenceStore.isCutMagnifyEnabled(this)) {
            ((ImageView) findViewById(R.id.imageview_checkbox_mgnify_cut)).setImageResource(R.drawable.btn_on);
        } else {
            ((ImageView) findViewById(R.id.imageview_checkbox_mgnify_cut)).setImageResource(R.drawable.btn_off);
        }
        if (PreferenceStore.isAdvanceMagnifyEnabled(this)) {
            ((ImageView) findViewById(R.id.imageview_checkbox_mgnify_adv_edit)).setImageResource(R.drawable.btn_on);
        } else {
            ((ImageView) findViewById(R.id.imageview_checkbox_mgnify_adv_edit)).setImageResource(R.drawable.btn_off);
        }
        // A stored background color of 0 means transparent and shows a checkered drawable instead
        // of a solid fill.
        if (PreferenceStore.getBackgroundColor(getApplicationContext()) == 0) {
            ((ImageView) findViewById(R.id.imageview_current_color)).setBackgroundResource(R.drawable.bg_transparent);
        } else {
            setCurrentColor(PreferenceStore.getBackgroundColor(getApplicationContext()));
        }
    }

    /**
     * Sixteen color ints for the "Base 2" palette, passed without a column count.
     */
    private static final int[] BASE2_COLORS = {
            -16777216, -16776961, -16711936, -65536,
            -256, -16711681, -65281, -12566464,
            -8355712, -8355585, -8323200, -32640,
            -128, -8323073, -32513, -1
    };

    /**
     * Sixteen color ints for the "Material Colors" palette, laid out in four columns.
     */
    private static final int[] MATERIAL_PRIMARY_COLORS = {
            -1499549, -769226, -43230, -26624,
            -16121, -5317, -3285959, -7617718,
            -11751600, -16738680, -16728876, -16537100,
            -14575885, -12627531, -10011977, -6543440
    };

    /**
     * Sixteen color ints for the "Dark Material Colors" palette, also in four columns.
     */
    private static final int[] MATERIAL_SECONDARY_COLORS = {
            -5434281, -3790808, -2604267, -1086464,
            -28928, -415707, -6382300, -11171025,
            -13730510, -16750244, -16743537, -16615491,
            -15374912, -14142061, -12245088, -9823334
    };

    /**
     * Id of the palette last used in the picker. It is null until onColorChanged first runs and
     * lasts only as long as this activity instance.
     */
    private String selectedPaletteId = null;

    /**
     * Palette picker callback: saves the chosen color and remembers its palette id, so the picker can
     * preselect it the next time it opens.
     */
    @Override
    public void onColorChanged(int color, String paletteId, String colorName, String paletteName) {
        selectedPaletteId = paletteId;
        // Unlike the swatch path, this does not update selectedColor; only the stored preference
        // and the preview change.
        PreferenceStore.setBackgroundColor(getBaseContext(), color);
        ((ImageView) findViewById(R.id.imageview_current_color)).setBackgroundColor(color);
    }

    /**
     * Cancelling the dialog leaves the stored color and the preview as they were.
     */
    @Override
    public void onColorDialogCancelled() {

    }

    /**
     * Builds a new dialog and a new palette list on each call; nothing is kept between openings
     * except selectedPaletteId.
     */
    public void showPalettePicker() {

        ColorPickerDialogFragment palettePicker = new ColorPickerDialogFragment();
        ArrayList<Palette> palettes = new ArrayList<>();
        palettes.add(new ArrayPalette("material_primary", "Material Colors", MATERIAL_PRIMARY_COLORS, 4));
        palettes.add(new ArrayPalette("material_secondary", "Dark Material Colors", MATERIAL_SECONDARY_COLORS, 4));
        // This palette reads its name, colors and color names from app resources, so it needs this
        // activity as the context.
        palettes.add(ArrayPalette.fromResources(this, "base", R.string.base_palette_name, R.array.base_palette_colors, R.array.base_palette_color_names));
        palettes.add(new ArrayPalette("base2", "Base 2", BASE2_COLORS));
        // Factory palettes generate 16 colors each from a color factory rather than from a fixed
        // array.
        palettes.add(new FactoryPalette("rainbow", "Rainbow", ColorFactory.RAINBOW, 16));
        palettes.add(new FactoryPalette("rainbow2", "Dirty Rainbow", new RainbowColorFactory(0.5f, 0.5f), 16));
        palettes.add(new FactoryPalette("pastel", "Pastel", ColorFactory.PASTEL, 16));
        palettes.add(new FactoryPalette("red/orange", "Red/Orange", new CombinedColorFactory(
                ColorFactory.RED, ColorFactory.ORANGE), 16));
        palettes.add(new FactoryPalette("yellow/green", "Yellow/Green", new CombinedColorFactory(
                ColorFactory.YELLOW, ColorFactory.GREEN), 16));
        palettes.add(new FactoryPalette("cyan/blue", "Cyan/Blue", new CombinedColorFactory(
                ColorFactory.CYAN, ColorFactory.BLUE), 16));
        palettes.add(new FactoryPalette("purble/pink", "Purple/Pink", new CombinedColorFactory(
                ColorFactory.PURPLE, ColorFactory.PINK), 16));
        palettes.add(new FactoryPalette("red", "Red", ColorFactory.RED, 16));
        palettes.add(new FactoryPalette("green", "Green", ColorFactory.GREEN, 16));
        palettes.add(new FactoryPalette("blue", "Blue", ColorFactory.BLUE, 16));
        // Random palettes take their size from the last argument: 1, 4, 9, 16, 25 or 81 colors.
        palettes.add(new RandomPalette("random1", "Random 1", 1));
        palettes.add(new RandomPalette("random4", "Random 4", 4));
        palettes.add(new RandomPalette("random9", "Random 9", 9));
        palettes.add(new RandomPalette("random16", "Random 16", 16));
        palettes.add(new RandomPalette("random25", "Random 25", 25));
        palettes.add(new RandomPalette("random81", "Random 81", 81));
        // Combines four shade factories into one 16-color palette laid out in 4 columns; the next
        // palette does the same with four other arguments.
        palettes.add(new FactoryPalette("secondary1", "Secondary 1", new CombinedColorFactory(
                new ColorShadeFactory(18f), new ColorShadeFactory(53f),
                new ColorShadeFactory(80f), new ColorShadeFactory(140f)), 16, 4));
        palettes.add(new FactoryPalette("secondary2", "Secondary 2", new CombinedColorFactory(
                new ColorShadeFactory(210f), new ColorShadeFactory(265f),
                new ColorShadeFactory(300f), new ColorShadeFactory(340f)), 16, 4));

        // The ids given above must stay unique and unchanged, because the id stored in
        // selectedPaletteId is passed back to selectPaletteId on the next opening.
        palettePicker.setPalettes(palettes.toArray(new Palette[palettes.size()]));
        // selectedPaletteId is null until a color is chosen from the picker, and it is passed through
        // as is.
        palettePicker.selectPaletteId(selectedPaletteId);
        palettePicker.show(getFragmentManager(), "");
    }


    @Override
    public void onBackPressed() {
        // Back first closes an open swatch panel. Only when the panel is hidden does the default
        // behavior finish the activity.
        if (colorContainer.getVisibility() == View.VISIBLE) {
            colorContainer.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Handles the two toggles, the color preview and the panel's close icon, chosen by view id. A
     * view with any other id does nothing.
     */
    public void onClickImageView(View view) {
        switch (view.getId()) {
            case R.id.imageview_checkbox_mgnify_cut:
                // Each toggle flips the stored flag and then shows the matching icon, so the icon
                // and the preference stay in step.
                if (PreferenceStore.isCutMagnifyEnabled(this)) {
                    PreferenceStore.setCutMagnifyEnabled(this, false);
                    ((ImageView) findViewById(R.id.imageview_checkbox_mgnify_cut)).setImageResource(R.drawable.btn_off);
                } else {
                    PreferenceStore.setCutMagnifyEnabled(this, true);
                    ((ImageView) findViewById(R.id.imageview_checkbox_mgnify_cut)).setImageResource(R.drawable.btn_on);
                }
                break;
            case R.id.imageview_checkbox_mgnify_adv_edit:
                if (PreferenceStore.isAdvanceMagnifyEnabled(this)) {
                    PreferenceStore.setAdvanceMagnifyEnabled(this, false);
                    ((ImageView) findViewById(R.id.imageview_checkbox_mgnify_adv_edit)).setImageResource(R.drawable.btn_off);
                } else {
                    PreferenceStore.setAdvanceMagnifyEnabled(this, true);
                    ((ImageView) findViewById(R.id.imageview_checkbox_mgnify_adv_edit)).setImageResource(R.drawable.btn_on);
                }
                break;
            // Tapping the preview opens the swatch panel; the close icon below and the back key
            // hide it again.
            case R.id.imageview_current_color:
                colorContainer.setVisibility(View.VISIBLE);
                break;
            case R.id.close_color_pallete:
                colorContainer.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_screen);
        // Runs before the fields below are assigned. It looks views up itself, so it needs only
        // the content view set just above.
        refreshSettingsViews();
        colorContainer = (LinearLayout) findViewById(R.id.linearLayout_color_container);
        backImageView = (ImageView) findViewById(R.id.iv_back_Edit);
        closeImageView = (ImageView) findViewById(R.id.iv_Close);
        closeImageView.setOnClickListener(new SettingCloseClickListener(this));
        backImageView.setOnClickListener(new SettingBackClickListener(this));
        currentColorView = (ImageView) findViewById(R.id.imageview_current_color);
        // Swatches are built last, once the layout exists, because they are added into
        // R.id.linearLayout_color.
        createColorSwatches();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Sending the back key through onBackPressed makes the hardware key close the panel first
        // too. Returning true consumes the event.
        if (keyCode != KeyEvent.KEYCODE_BACK)
            return super.onKeyDown(keyCode, event);
        onBackPressed();
        return true;
    }
}

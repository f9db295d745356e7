/*
 * A colour dialog whose whole layout is built in code: a preview swatch above three seek bars for
 * red, green and blue. Every bar change rebuilds the colour from all three bars into the color
 * field and repaints the swatch. The OK button then hands that field to the listener passed in at
 * construction.
 */
package app.frames.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * A preview swatch over red, green and blue bars; OK hands the chosen colour to the listener.
 */
public class ColorPickerDialog extends AlertDialog implements SeekBar.OnSeekBarChangeListener, DialogInterface.OnClickListener {
    public OnColorPickedListener listener;
    public int color;
    public View swatch;
    public SeekBar[] bars = new SeekBar[3];

    public interface OnColorPickedListener {
        void onColorPicked(int color);
    }

    public ColorPickerDialog(Context context, int initialColor, int themeResId, OnColorPickedListener listener) {
        super(context, themeResId);
        this.listener = listener;
        // If no bar moves, OK returns this value as given, alpha included; after any move the
        // colour comes from Color.rgb and is fully opaque.
        color = initialColor;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        swatch = new View(context);
        swatch.setBackgroundColor(color);
        layout.addView(swatch, LinearLayout.LayoutParams.MATCH_PARENT, 120);
        // Bars 0, 1 and 2 hold red, green and blue.
        int[] channels = {Color.red(color), Color.green(color), Color.blue(color)};
        for (int i = 0; i < bars.length; i++) {
            bars[i] = new SeekBar(context);
            bars[i].setMax(255);
            // Progress is set before the listener is attached, so building the dialog does not run
            // onProgressChanged.
            bars[i].setProgress(channels[i]);
            bars[i].setOnSeekBarChangeListener(this);
            layout.addView(bars[i]);
        }
        setView(layout);
        setButton(BUTTON_POSITIVE, "OK", this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Example: bars at 200, 0 and 40 give Color.rgb(200, 0, 40), which is 0xFFC80028.
        color = Color.rgb(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress());
        swatch.setBackgroundColor(color);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.onColorPicked(color);
    }
}

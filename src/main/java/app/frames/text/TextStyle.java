package app.frames.text;

import android.graphics.Color;

/**
 * The colour the next text sticker is made in.
 */
public class TextStyle {
    /**
     * Starts black. A picked colour replaces it for later text stickers.
     */
    public int color = Color.BLACK;
}

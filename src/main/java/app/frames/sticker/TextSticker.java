package app.frames.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * A sticker whose bitmap is its text. The paint that draws the text also draws the border.
 */
public class TextSticker extends StickerItem {
    public String text;
    public Layout.Alignment alignment;

    public TextSticker(Context context) {
        // Sets the size on the inherited border paint, which init copies into its TextPaint.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32, context.getResources().getDisplayMetrics()));
    }

    // Called once text, paint and alignment are set; lays the text out and draws it as the bitmap.
    public void init() {
        TextPaint textPaint = new TextPaint(paint);
        // The widest line of the text, so the layout breaks only at the text's own line breaks.
        // Empty text gives 0, which createBitmap rejects.
        int width = (int) Math.ceil(Layout.getDesiredWidth(text, textPaint));
        StaticLayout layout = new StaticLayout(text, textPaint, width, alignment, 1.0F, 0.0F, false);
        Bitmap textBitmap = Bitmap.createBitmap(width, layout.getHeight(), Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(textBitmap));
        setBitmap(textBitmap);
    }
}

package app.frames.sticker;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * One sticker of a StickerBtn: its bitmap, where the matrix puts it, and its selection border.
 */
public class StickerItem {
    public Bitmap bitmap;
    public Matrix matrix = new Matrix();
    public float[] originalPoints;
    /**
     * Ten floats: the four mapped corners as x, y pairs, then the mapped centre at 8 and 9.
     */
    public float[] points = new float[10];
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean selected;
    public float scale = 1.0F;

    public StickerItem() {
        // The border drawn round the selected sticker.
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(4.0F);
    }

    /**
     * The bitmap must not be null, since setBitmap reads its size.
     */
    public StickerItem(Bitmap bitmap) {
        this();
        setBitmap(bitmap);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        // The four corners in order, then the centre.
        originalPoints = new float[]{0, 0, width, 0, width, height, 0, height, width / 2.0F, height / 2.0F};
        // Mapped now, since StickerBtn hit-tests the points before the first draw.
        matrix.mapPoints(points, originalPoints);
    }
}

package app.frames;

import android.app.Activity;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

/**
 * Editor helpers: filter 2 (sepia) and a log of the photo left by the previous screen.
 */
public class EditorUtils {

    /**
     * Filter 2, a sepia tone; the thumbnail and the photo both get it from here.
     */
    public static void applySepia(ImageView imageView) {
        // Each row of five builds one output channel from red, green and blue, and the fourth row
        // keeps alpha as it is. A white pixel's red is 0.393 + 0.769 + 0.189 = 1.351 of full, so
        // it clamps at 255.
        imageView.setColorFilter(new ColorMatrixColorFilter(new float[]{0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0}));
    }

    public static void logPreviousPhoto(Activity activity, Uri previousUri) {
        Log.i("photo", "previous: " + previousUri);
    }
}

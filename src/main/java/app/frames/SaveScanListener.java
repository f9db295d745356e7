package app.frames;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import com.callarex.republicdayphotoframes.ImageEdit;

/**
 * Logs where the media scanner put a picture saved without an ad.
 */
public class SaveScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final ImageEdit editor;

    public SaveScanListener(ImageEdit editor) {
        this.editor = editor;
    }

    /**
     * The uri is null when the scan fails, and it is then logged as "null".
     */
    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.i("ExternalStorage", "Scanned " + path + " -> uri=" + uri);
    }
}

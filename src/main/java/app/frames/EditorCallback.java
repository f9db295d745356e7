/*
 * Ad listener for the editor that decides how a save continues. On load it only sets
 * isSavePending, which the next EditorTimerTask tick acts on. On failure it stops the timer,
 * closes the progress dialog and opens ImageViewer with the saved image path straight away.
 */
package app.frames;

import android.content.Intent;

import com.callarex.republicdayphotoframes.ImageEdit;
import com.callarex.republicdayphotoframes.ImageViewer;
import com.google.android.gms.ads.AdListener;

public class EditorCallback extends AdListener {
    public EditorCallback(ImageEdit editor) {
        this.editor = editor;
    }

    public final ImageEdit editor;

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        try {
            if (editor.timer != null) {
                editor.timer.cancel();
                editor.timer = null;
            }
            if (editor.progressDialog.isShowing() && editor.progressDialog != null) {
                editor.progressDialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Errors while cleaning up are only printed, so the viewer still opens.
        Intent intent = new Intent(editor, ImageViewer.class);
        intent.putExtra("saved", editor.savedImagePath);
        editor.startActivity(intent);


    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdLoaded() {
        editor.isSavePending = true;
    }

    @Override
    public void onAdOpened() {
    }
}

/*
 * Checks once per Timer tick whether the editor can hand over to the viewer, doing the work on the
 * editor's handler rather than the Timer thread. Each tick adds one to secondsElapsed. When
 * isSavePending is set by EditorCallback.onAdLoaded, it stops the timer, closes the progress
 * dialog, clears the flag, opens ImageViewer with the saved path and shows the interstitial.
 * Otherwise it stops waiting after the tick limit and opens the viewer without the ad.
 */
package app.frames;

import android.content.Intent;

import com.callarex.republicdayphotoframes.ImageEdit;
import com.callarex.republicdayphotoframes.ImageViewer;

import java.util.TimerTask;

public class EditorTimerTask extends TimerTask {
    public EditorTimerTask(ImageEdit editor) {
        this.editor = editor;
    }

    public final ImageEdit editor;

    @Override
    public void run() {
        // Posting moves the UI calls and the field updates off the Timer's background thread and
        // onto the handler's looper.
        editor.handler.post(new Runnable() {
            @Override
            public void run() {
                editor.secondsElapsed++;

                // Add is ready

                if (editor.isSavePending) {
                    // Start next activity
                    try {
                        // Setting the timer to null after cancel makes later cleanup skip the
                        // cancel call, both here and in EditorCallback.
                        if (editor.timer != null) {
                            editor.timer.cancel();
                            editor.timer = null;
                        }
                        if (editor.progressDialog.isShowing() && editor.progressDialog != null) {
                            editor.progressDialog.cancel();
                        }
                        editor.isSavePending = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Intent intent = new Intent(editor, ImageViewer.class);
                    intent.putExtra("saved", editor.savedImagePath);
                    editor.startActivity(intent);
                    editor.interstitialAd.show();
                }
                // After more than 7 ticks the viewer opens even without a pending save, unless
                // the pending save already opened it in this tick.
                else if (editor.secondsElapsed > 7) {

                    // Start next activity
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

                    // Same hand-off as the branch above, but the flag is not touched and no ad is
                    // shown.
                    Intent intent = new Intent(editor, ImageViewer.class);
                    intent.putExtra("saved", editor.savedImagePath);
                    editor.startActivity(intent);
                }
            }
        });
    }
}

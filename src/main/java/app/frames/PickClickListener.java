/*
 * Handles a tap on a main-screen frame by storing its index in AppState.selectedIndex before
 * asking for anything, so the index is set when a later result comes back. On API 23 and above it
 * requests both storage permissions with code 141. On older versions it opens the image chooser
 * with request code 200.
 */
package app.frames;

import android.Manifest;
import android.os.Build;
import android.view.View;

public class PickClickListener implements View.OnClickListener {

    public final FrameAdapter adapter;
    public final int position;

    public PickClickListener(FrameAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        AppState.selectedIndex = position;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            adapter.activity.requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    141);
        } else {
            adapter.activity.startActivityForResult(adapter.createPickerIntent(), 200);
        }
    }
}

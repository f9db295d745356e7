/*
 * Opens ImageViewer for the tapped path in an ImageAdapter, passing it as "saved" with an extra
 * "crea" marker, and starts it from the clicked view's context.
 */
package app.frames;

import android.content.Intent;
import android.view.View;

import com.callarex.republicdayphotoframes.ImageViewer;

public class ImageClickListener implements View.OnClickListener {
    public final ImageAdapter adapter;
    public final int position;

    public ImageClickListener(ImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), ImageViewer.class);
        // setFlags replaces any flags already on the intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("saved", adapter.imagePaths.get(position));
        intent.putExtra("crea", "crea");
        v.getContext().startActivity(intent);
    }
}

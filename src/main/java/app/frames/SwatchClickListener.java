/*
 * Handles a tap on a frame in the editor's frame list. It stores the index, hides the frame list,
 * shows the chosen frame drawable in the preview, and marks the frame list as hidden in the
 * editor.
 */
package app.frames;

import android.view.View;

import com.callarex.republicdayphotoframes.ImageEdit;

public class SwatchClickListener implements View.OnClickListener {
    public final ImageEdit.FrameAdapter adapter;
    public final int position;

    public SwatchClickListener(ImageEdit.FrameAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AppState.selectedIndex = position;

        adapter.container.setVisibility(View.GONE);
        adapter.previewView.setVisibility(View.VISIBLE);
        adapter.previewView.setImageResource(adapter.frameIds[position]);
        adapter.editor.framesVisible = false;
    }
}

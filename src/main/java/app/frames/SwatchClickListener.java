package app.frames;

import android.view.View;

import com.callarex.republicdayphotoframes.ImageEdit;

/**
 * Picks a frame from the editor swatch list, hides the list and previews that frame.
 */
public class SwatchClickListener implements View.OnClickListener {
    public final ImageEdit.FrameAdapter holder;
    public final int position;

    public SwatchClickListener(ImageEdit.FrameAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AppState.selectedIndex = position;

        holder.container.setVisibility(View.GONE);
        holder.previewView.setVisibility(View.VISIBLE);
        // Position must be inside frameIds, or this throws.
        holder.previewView.setImageResource(holder.frameIds[position]);
        // Tells the editor that the frame list is now hidden.
        holder.editor.framesVisible = false;
    }
}

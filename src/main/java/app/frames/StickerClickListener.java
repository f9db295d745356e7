/*
 * Per-position click handler for the sticker strip: a tap decodes the drawable resource that the
 * adapter lists at this position and adds it, wrapped in a new StickerItem, to the adapter's
 * sticker view.
 */
package app.frames;

import android.graphics.BitmapFactory;
import android.view.View;

import app.frames.sticker.StickerItem;

import com.callarex.republicdayphotoframes.ImageEdit;

/**
 * Adds the tapped sticker image to the editor's sticker view.
 */
public class StickerClickListener implements View.OnClickListener {
    public final ImageEdit.StickerAdapter adapter;
    public final int position;

    public StickerClickListener(ImageEdit.StickerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.stickerBtn.addSticker(new StickerItem(BitmapFactory.decodeResource(v.getResources(), adapter.stickerIds[position])));
    }
}

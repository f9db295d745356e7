package com.callarex.republicdayphotoframes.Sticker;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.callarex.republicdayphotoframes.custom.StickerBtn;

/**
 * The text sticker view: a StickerBtn that can be locked, left unconstrained, and have its
 * handles hidden while the picture is saved.
 */
public class StickerView extends StickerBtn {
    public boolean locked;
    public boolean constrained;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Read on each touch dispatch, so the change applies from the next event.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    // Hidden controls draw no sticker selected; shown again, the focused one is selected.
    public void setControlsVisible(boolean visible) {
        for (int i = 0; i < stickers.size(); i++) {
            stickers.get(i).selected = visible && i == focusIndex;
        }
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A locked view lets touches through to the views below.
        if (locked) {
            // Returning false on a down also keeps the rest of that gesture away from this view.
            return false;
        }
        // Unconstrained, a sticker's centre may go as far as one view size past each edge.
        if (!constrained) {
            // Rebuilt on each event, so a size change is followed. A 400 by 300 view gives
            // -400,-300 to 800,600. While constrained, bounds stays whatever StickerBtn set.
            bounds = new RectF(-getWidth(), -getHeight(), 2 * getWidth(), 2 * getHeight());
        }
        return super.dispatchTouchEvent(event);
    }
}

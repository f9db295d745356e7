package app.frames;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the photo with one finger; with two it scales by the change in their distance and turns
 * by the change in their angle.
 */
public class ImageTouchListener implements View.OnTouchListener {
    public float lastX;
    public float lastY;
    public Vector2D lastSpan;
    public float lastDistance;

    /**
     * Always consumes the event, so every later event of the gesture comes to this listener.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Mapped to the parent, so the view's own translation, scale and rotation do not feed
        // back into the next move.
        MotionEvent parentEvent = MotionEvent.obtain(event);
        parentEvent.transform(view.getMatrix());
        switch (parentEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = parentEvent.getX();
                lastY = parentEvent.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Pointer 1 minus pointer 0. Its length is the base for scaling and its direction
                // the base for turning.
                lastSpan = new Vector2D(parentEvent.getX(1) - parentEvent.getX(0), parentEvent.getY(1) - parentEvent.getY(0));
                lastDistance = lastSpan.length();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left down carries on the drag from where it is.
                int index = parentEvent.getActionIndex() == 0 ? 1 : 0;
                lastX = parentEvent.getX(index);
                lastY = parentEvent.getY(index);
                break;
            case MotionEvent.ACTION_MOVE:
                // Only pointers 0 and 1 are read, so a third finger changes nothing.
                if (parentEvent.getPointerCount() > 1) {
                    Vector2D span = new Vector2D(parentEvent.getX(1) - parentEvent.getX(0), parentEvent.getY(1) - parentEvent.getY(0));
                    float distance = span.length();
                    // Scales by the ratio of new to old finger distance: fingers going from 100 to
                    // 200 apart double the scale.
                    view.setScaleX(view.getScaleX() * distance / lastDistance);
                    view.setScaleY(view.getScaleY() * distance / lastDistance);
                    // angleBetween normalizes both vectors, so the distance is read before it.
                    view.setRotation(view.getRotation() + Vector2D.angleBetween(lastSpan, span));
                    lastSpan = span;
                    lastDistance = distance;
                } else {
                    // Adds only the change since the last event, so a move from 100,100 through
                    // 120,110 to 130,140 gives 30,40 in total.
                    view.setTranslationX(view.getTranslationX() + parentEvent.getX() - lastX);
                    view.setTranslationY(view.getTranslationY() + parentEvent.getY() - lastY);
                    lastX = parentEvent.getX();
                    lastY = parentEvent.getY();
                }
                break;
        }
        // The copy from obtain must be recycled here. The original event belongs to the caller.
        parentEvent.recycle();
        return true;
    }
}

/*
 * Keeps a stack of stickers drawn over the view and lets the user select, drag, rotate, scale and
 * delete them by touch. Each sticker carries a Matrix and a points array holding four corners
 * (indices 0 to 7) and a centre (8 and 9). onDraw and addSticker map originalPoints through the
 * matrix into points, so touch handling works from the positions of the last draw. setFocusSticker
 * moves the chosen sticker to the end of the list, so the focused sticker is the last one and is
 * drawn on top. Gestures change only the focused sticker.
 */
package com.callarex.republicdayphotoframes.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.frames.sticker.GeometryUtils;
import app.frames.sticker.PointD;
import app.frames.sticker.StickerItem;

import com.callarex.republicdayphotoframes.R;

import java.util.ArrayList;
import java.util.List;

public class StickerBtn
        extends View {
    /**
     * Set by a down on the selected sticker's cancel icon. The sticker is removed only when the
     * following up also lands there.
     */
    public boolean cancelPending = false;
    /**
     * List order is drawing order: the last entry is drawn on top.
     */
    public List<StickerItem> stickers = new ArrayList();
    /**
     * Holds -1 until a sticker is added, and again after the last sticker is deleted. Otherwise it
     * is always the last index.
     */
    public int focusIndex = -1;
    public boolean dragging;
    public boolean rotating;
    public float lastTouchX;
    public float lastTouchY;
    /**
     * Gap between the touch and the corner's distance from the centre at the start of a rotate
     * gesture. It is subtracted later so that scaling starts at factor 1.
     */
    public float scaleOffset;
    public Bitmap rotateIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_refreshing);
    /**
     * Integer division happens before the float conversion, so a 65-pixel icon gives 32.
     */
    public float rotateIconHalfWidth = rotateIcon.getWidth() / 2;
    public float rotateIconHalfHeight = rotateIcon.getHeight() / 2;
    public Bitmap cancelIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_cancel_button);
    public float cancelIconHalfWidth = cancelIcon.getWidth() / 2;
    public float cancelIconHalfHeight = cancelIcon.getHeight() / 2;
    /**
     * Taken from the measured size on the first touch and not updated afterwards. Dragging keeps
     * each sticker's centre inside it.
     */
    public RectF bounds;

    public StickerBtn(Context context) {
        this(context, null);
    }

    public StickerBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StickerBtn(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Marks only the sticker at index as selected and moves it to the end of the list, so it is
     * drawn on top. An index with no sticker, such as -1, deselects all and leaves the order
     * unchanged, because the last sticker is removed and added back. The list must not be empty.
     */
    private void setFocusSticker(int index) {
        int i = stickers.size() - 1;
        for (int j = 0; j < stickers.size(); j++) {
            if (j == index) {
                stickers.get(j).selected = true;
                i = j;
            } else {
                stickers.get(j).selected = false;
            }
        }
        StickerItem focusedSticker = stickers.remove(i);
        stickers.add(focusedSticker);
        focusIndex = (stickers.size() - 1);
    }

    /**
     * Distance from the point to the focused sticker's centre, points 8 and 9.
     */
    public final float distanceFromCenter(float x, float y) {
        return (float) GeometryUtils.distance(x, y, stickers.get(focusIndex).points[8], stickers.get(focusIndex).points[9]);
    }

    /**
     * Angle in degrees of the line from the centre to the point, from -180 to 180 by atan2. Since
     * y grows downwards, a point 10 right of and 10 below the centre gives 45.
     */
    public final float angleFromCenter(float x, float y) {
        x -= stickers.get(focusIndex).points[8];
        return (float) Math.toDegrees(Math.atan2(y - stickers.get(focusIndex).points[9], x));
    }

    /**
     * The hit square is centred on corner 0 and spans half the icon's width and height. With a
     * 64-pixel icon, halfWidth is 32, which gives 16 pixels on either side of the corner.
     */
    public final boolean isInCancelArea(float x, float y) {
        float cornerX = stickers.get(focusIndex).points[0];
        float cornerY = stickers.get(focusIndex).points[1];
        return new RectF(cornerX - cancelIconHalfWidth / 2.0F, cornerY - cancelIconHalfHeight / 2.0F, cancelIconHalfWidth / 2.0F + cornerX, cancelIconHalfHeight / 2.0F + cornerY).contains(x, y);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (bounds == null) {
            bounds = new RectF(0.0F, 0.0F, getMeasuredWidth(), getMeasuredHeight());
        }
        // With nothing focused, every event is consumed and ignored.
        if ((stickers.size() <= 0) || (focusIndex < 0)) {
            return true;
        }
        float touchX = event.getX();
        float touchY = event.getY();
        switch (event.getAction()) {
            // Rotation turns about the centre by the change in touch angle since the last event.
            case MotionEvent.ACTION_MOVE:
                if (rotating) {
                    Matrix matrix = stickers.get(focusIndex).matrix;
                    // The angle is measured against the previous event, so each move adds only its
                    // own turn. A jump from 179 to -179 gives -358, which is the same turn as +2.
                    float startAngle = angleFromCenter(lastTouchX, lastTouchY);
                    matrix.postRotate(angleFromCenter(event.getX(), event.getY()) - startAngle, stickers.get(focusIndex).points[8], stickers.get(focusIndex).points[9]);
                    // Example: with a corner 100 from the centre and a touch 110 away at down,
                    // scaleOffset is 10. A finger now at 160 gives a touchDistance of 150 and a
                    // factor of 1.5, so a scale of 1 becomes 1.5.
                    float cornerDistance = distanceFromCenter(stickers.get(focusIndex).points[0], stickers.get(focusIndex).points[1]);
                    float touchDistance = distanceFromCenter(touchX, touchY) - scaleOffset;
                    float difference = cornerDistance - touchDistance;
                    if (Math.sqrt(difference * difference) > 0.0D) {
                        float factor = touchDistance / cornerDistance;
                        float newScale = stickers.get(focusIndex).scale * factor;
                        // If a factor would take the scale outside 0.5 to 5, it is dropped for
                        // this event and the sticker keeps its current size.
                        if ((newScale >= 0.5F) && (newScale <= 5.0F)) {
                            stickers.get(focusIndex).matrix.postScale(factor, factor, stickers.get(focusIndex).points[8], stickers.get(focusIndex).points[9]);
                            stickers.get(focusIndex).scale = newScale;
                        }
                    }
                    invalidate();
                } else {
                    if (!dragging) {
                        return true;
                    }
                    float dx = touchX - lastTouchX;
                    float dy = touchY - lastTouchY;
                    rotating = false;
                    // A move of 2 pixels or less returns before lastTouch is updated, so small
                    // steps add up until the total passes 2. Three 1-pixel moves translate the
                    // sticker by 3 on the third.
                    if (!(Math.sqrt(dy * dy + dx * dx) > 2.0D)) {
                        return true;
                    }
                    float newCenterX = stickers.get(focusIndex).points[8] + dx;
                    float newCenterY = stickers.get(focusIndex).points[9] + dy;
                    // A move that would take the centre outside bounds is skipped, and lastTouch
                    // stays where it was.
                    if (!bounds.contains(newCenterX, newCenterY)) {
                        return true;
                    }
                    stickers.get(focusIndex).matrix.postTranslate(dx, dy);
                    postInvalidate();
                }
                lastTouchX = touchX;
                lastTouchY = touchY;
                return true;
            case MotionEvent.ACTION_UP:
                // Deletes only if the press also began on the cancel icon and the
                // finger lifts inside it.
                if ((isInCancelArea(touchX, touchY)) && (cancelPending)) {
                    // The next sticker down gets focus but stays unselected, so its icons appear
                    // only after it is tapped.
                    stickers.remove(focusIndex);
                    focusIndex = (stickers.size() - 1);
                    invalidate();
                }
                // falls through to reset the touch state
            case MotionEvent.ACTION_CANCEL:
                lastTouchX = 0.0F;
                lastTouchY = 0.0F;
                rotating = false;
                dragging = false;
                cancelPending = false;
                return true;
            // The rotate handle at corner 2 (points 4 and 5) wins over the cancel icon, which wins
            // over a sticker hit test. Both icons act only while drawn, on a selected sticker.
            case MotionEvent.ACTION_DOWN:
                float rotateX = stickers.get(focusIndex).points[4];
                float rotateY = stickers.get(focusIndex).points[5];
                // The hit square spans half the icon's size around corner 2, the same way the
                // cancel area sits around corner 0.
                if (stickers.get(focusIndex).selected && new RectF(rotateX - rotateIconHalfWidth / 2.0F, rotateY - rotateIconHalfHeight / 2.0F, rotateX + rotateIconHalfWidth / 2.0F, rotateY + rotateIconHalfHeight / 2.0F).contains(touchX, touchY)) {
                    rotating = true;
                    lastTouchY = touchY;
                    lastTouchX = touchX;
                    float cornerDistance = distanceFromCenter(stickers.get(focusIndex).points[0], stickers.get(focusIndex).points[1]);
                    float touchDistance = distanceFromCenter(touchX, touchY);
                    // Recording this gap keeps the scale from jumping on the first move when the
                    // finger lands off the exact corner.
                    scaleOffset = (touchDistance - cornerDistance);
                } else if (stickers.get(focusIndex).selected && isInCancelArea(touchX, touchY)) {
                    cancelPending = true;
                } else {
                    boolean found;

                    // hit test from the topmost sticker downwards
                    int i = stickers.size() - 1;
                    while (true) {
                        if (i < 0) {
                            // A touch on empty space deselects every sticker and starts no drag,
                            // while focus stays on the topmost sticker.
                            setFocusSticker(-1);
                            found = false;
                            break;
                        }
                        StickerItem sticker = stickers.get(i);
                        float[] points = sticker.points;
                        PointD mid = GeometryUtils.midpoint(points[0], points[1], points[2], points[3]);
                        // The distance from the centre to the midpoint of edge 0-1 is half the
                        // sticker's height, and to the midpoint of edge 1-2 half its width.
                        double halfSide = GeometryUtils.distance(points[8], points[9], mid.x, mid.y);
                        PointD otherMid = GeometryUtils.midpoint(points[2], points[3], points[4], points[5]);
                        double otherHalfSide = GeometryUtils.distance(points[8], points[9], otherMid.x, otherMid.y);
                        double centerDistance = GeometryUtils.distance(points[8], points[9], touchX, touchY);
                        boolean hit;
                        // Anything closer to the centre than the shorter half side is inside.
                        if (centerDistance <= Math.min(halfSide, otherHalfSide)) {
                            hit = true;
                        } else {
                            // Heron's formula gives the touch point's distance to the line through the centre and an edge midpoint
                            double midDistance = GeometryUtils.distance(mid.x, mid.y, touchX, touchY);
                            double sideSum = halfSide + centerDistance;
                            double semiPerimeter = (sideSum + midDistance) / 2.0D;
                            // Triangle area by Heron's formula, times 2 over the base halfSide,
                            // gives the point's distance from the centre-to-midpoint line. Being
                            // within half the width of the vertical axis and half the height of
                            // the horizontal one means the point is inside the box.
                            double height = Math.sqrt((semiPerimeter - midDistance) * ((semiPerimeter - centerDistance) * ((semiPerimeter - halfSide) * semiPerimeter))) * 2.0D / halfSide;
                            if (!(height > otherHalfSide)) {
                                double otherMidDistance = GeometryUtils.distance(otherMid.x, otherMid.y, touchX, touchY);
                                double otherSemiPerimeter = (otherHalfSide + centerDistance + otherMidDistance) / 2.0D;
                                double otherHeight = Math.sqrt((otherSemiPerimeter - otherMidDistance) * ((otherSemiPerimeter - centerDistance) * ((otherSemiPerimeter - otherHalfSide) * otherSemiPerimeter))) * 2.0D / otherHalfSide;
                                if (!(otherHeight > halfSide)) {
                                    hit = height <= otherHalfSide && otherHeight <= halfSide;
                                } else {
                                    hit = false;
                                }
                            } else {
                                hit = false;
                            }
                        }
                        if (hit) {
                            // Focusing the hit sticker moves it to the end of the list, which
                            // shifts the indices of the stickers that were above it.
                            setFocusSticker(i);
                            found = true;
                            break;
                        }
                        i--;
                    }
                    if (found) {

                        lastTouchY = touchY;
                        lastTouchX = touchX;
                        dragging = true;
                    }

                    // Redraws in either case, so the selection outline and icons follow the
                    // change.
                    invalidate();
                }
                return true;
            default:
                return true;
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (stickers.size() <= 0) {
            return;
        }
        for (int i = 0; i < stickers.size(); i++) {
            // Points are refreshed from the matrix here, and touch handling reads positions from
            // these values.
            stickers.get(i).matrix.mapPoints(stickers.get(i).points, stickers.get(i).originalPoints);
            canvas.drawBitmap(stickers.get(i).bitmap, stickers.get(i).matrix, null);
            if (stickers.get(i).selected) {
                // Draws the outline through corners 0, 1, 2 and 3 and back to 0, then the rotate
                // icon at corner 2 and the cancel icon at corner 0. Each icon starts a quarter of
                // its size before its corner.
                canvas.drawLine(stickers.get(i).points[0], stickers.get(i).points[1], stickers.get(i).points[2], stickers.get(i).points[3], stickers.get(i).paint);
                canvas.drawLine(stickers.get(i).points[2], stickers.get(i).points[3], stickers.get(i).points[4], stickers.get(i).points[5], stickers.get(i).paint);
                canvas.drawLine(stickers.get(i).points[4], stickers.get(i).points[5], stickers.get(i).points[6], stickers.get(i).points[7], stickers.get(i).paint);
                canvas.drawLine(stickers.get(i).points[6], stickers.get(i).points[7], stickers.get(i).points[0], stickers.get(i).points[1], stickers.get(i).paint);
                canvas.drawBitmap(rotateIcon, stickers.get(i).points[4] - rotateIconHalfWidth / 2.0F, stickers.get(i).points[5] - rotateIconHalfHeight / 2.0F, null);
                canvas.drawBitmap(cancelIcon, stickers.get(i).points[0] - cancelIconHalfWidth / 2.0F, stickers.get(i).points[1] - cancelIconHalfHeight / 2.0F, null);
            }

        }


    }

    /**
     * Centres the sticker, adds it on top, focuses and selects it, and shows this view.
     */
    public void addSticker(StickerItem item) {
        // A gone view has no size yet, so the centre is taken from the parent it fills.
        View parent = (View) getParent();
        // postTranslate adds to any transform the item already has. A 1080 by 1920 parent and a
        // 400 by 300 bitmap shift the item by 340 and 810.
        item.matrix.postTranslate((parent.getWidth() - item.bitmap.getWidth()) / 2.0F, (parent.getHeight() - item.bitmap.getHeight()) / 2.0F);
        // Points are mapped now so touch handling can use them before the first draw.
        item.matrix.mapPoints(item.points, item.originalPoints);
        stickers.add(item);
        // Selects the new sticker and deselects all the others.
        setFocusSticker(stickers.size() - 1);
        setVisibility(View.VISIBLE);
        invalidate();
    }

    public int getTotalSize() {
        return stickers.size();
    }
}

/*
 * A PointF that can normalize itself in place and give the signed angle in degrees from one vector
 * to another.
 */
package app.frames;

import android.graphics.PointF;

public class Vector2D extends PointF {
    public Vector2D(float x, float y) {
        super(x, y);
    }

    public void normalize() {
        float length = (float) Math.sqrt(x * x + y * y);
        x /= length;
        y /= length;
    }

    /**
     * Normalizes both arguments in place. The result ranges over (-360, 360): (1,0) to (0,1) gives
     * 90.
     */
    public static float angleBetween(Vector2D start, Vector2D end) {
        start.normalize();
        end.normalize();
        return (float) ((Math.atan2(end.y, end.x) - Math.atan2(start.y, start.x)) * (180 / Math.PI));
    }
}

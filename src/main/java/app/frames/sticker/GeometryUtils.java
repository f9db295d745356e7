/*
 * Static helpers on double coordinates: the distance comes from Math.hypot, and the midpoint comes
 * back as a new PointD.
 */
package app.frames.sticker;

public class GeometryUtils {
    public static double distance(double x1, double y1, double x2, double y2) {
        return Math.hypot(x2 - x1, y2 - y1);
    }

    public static PointD midpoint(double x1, double y1, double x2, double y2) {
        return new PointD((x1 + x2) / 2.0D, (y1 + y2) / 2.0D);
    }
}

/*
 * Projects a camera-relative position onto screen pixel coordinates by rotating it into camera
 * space and applying a perspective divide; points closer than 0.05 in front of the camera yield
 * null.
 */
package zenvenia.lens;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class LensProjection {
    public record Point(double x, double y) {}

    public static Point project(Vector3f position, Quaternionf camera, int width, int height,
                                double fovDegrees) {
        Vector3f r = new Vector3f(position).rotate(new Quaternionf(camera).conjugate());
        if (r.z <= 0.05F) return null;
        // f is the focal length in pixels: with height 480 and a fov of 90 degrees, tan(45°) is 1,
        // so f is 240.
        double f = (height / 2.0D) / Math.tan(Math.toRadians(fovDegrees) / 2.0D);
        return new Point(width / 2.0D - r.x * f / r.z, height / 2.0D - r.y * f / r.z);
    }
}

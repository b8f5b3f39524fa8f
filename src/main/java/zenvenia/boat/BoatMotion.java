/*
 * When forward is set, adds a push along the yaw (0.01 for metal, 0.005 otherwise) to a horizontal
 * velocity, then scales it back to length 0.45 if it is longer.
 */
package zenvenia.boat;

public final class BoatMotion {
    public record Horizontal(double x, double z) {}

    public static Horizontal row(boolean metal, double x, double z, float yaw, boolean forward) {
        if (forward) {
            double push = metal ? 0.01D : 0.005D;
            double radians = Math.toRadians(yaw);
            x -= Math.sin(radians) * push;
            z += Math.cos(radians) * push;
        }
        // E.g. x 0.6, z 0.8 gives speed 1.0, which is rescaled to 0.27, 0.36.
        double speed = Math.hypot(x, z);
        double max = 0.45D;
        if (speed > max) {
            x *= max / speed;
            z *= max / speed;
        }
        return new Horizontal(x, z);
    }

    private BoatMotion() {}
}

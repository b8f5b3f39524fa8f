/*
 * Computes the block offsets of a hollow sphere shell of the given radius around the origin, as an
 * ordered list without duplicates.
 */
package zenvenia.plane;

import java.util.LinkedHashSet;
import java.util.List;

public final class PlaneShell{
    public record Point(int x, int y, int z){}

    private PlaneShell(){}

    public static List<Point> points(final int radius){
        if(radius < 1 || radius > 127)throw new IllegalArgumentException(
                "Invalid plane shell radius");
        // A set, because sign flips of zero coordinates and the four axis swaps produce the same
        // point several times.
        final LinkedHashSet<Point> points = new LinkedHashSet<>();
        // For each outer step y the inner loop traces the slice ring of radius x. Radius 1 yields
        // only the six axis neighbours, such as (1,0,0) and (0,-1,0).
        int x = radius, y = 0, radiusError = 1 - x;
        // Midpoint circle stepping, nested per slice and mirrored across all octants
        while(x >= y){
            int ring = x, z = 0, error = 1 - ring;
            while(ring >= z){
                for(final int sx : new int[]{-1, 1})
                    for(final int sy : new int[]{-1, 1})
                        for(final int sz : new int[]{-1, 1}){
                            points.add(new Point(sx * ring, sy * y, sz * z));
                            points.add(new Point(sx * z, sy * y, sz * ring));
                            points.add(new Point(sx * y, sy * ring, sz * z));
                            points.add(new Point(sx * z, sy * ring, sz * y));
                        }
                z++;
                if(error < 0)error += 2 * z + 1;
                else error += 2 * (z - --ring + 1);
            }
            y++;
            if(radiusError < 0)radiusError += 2 * y + 1;
            else radiusError += 2 * (y - --x + 1);
        }
        return List.copyOf(points);
    }
}

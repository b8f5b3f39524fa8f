/*
 * A fixed list of ten cloud types and a test for which of them burn.
 */
package zenvenia.plane;

import java.util.List;

public final class CloudTypes {
    /**
     * interval is the base drop wait in ticks, where -1 means no drops; color is packed as
     * 0xRRGGBB.
     */
    public record Type(String id, String texture, int interval, boolean glowing, int color) {}

    public static final List<Type> ALL = List.of(
        new Type("cloud", "cloud", -1, false, 0x2040FF),
        new Type("fire_cloud", "firecloud", -1, true, 0xFFFFFF),
        new Type("thunder_cloud", "thundercloud", 120, false, 0x2040FF),
        new Type("acid_cloud", "acidcloud", -1, false, 0x20FF40),
        new Type("alloy_cloud", "alloycloud", 480, true, 0x404040),
        new Type("flesh_cloud", "fleshcloud", 480, false, 0xFF4020),
        new Type("vis_cloud", "viscloud", 80, true, 0xAA40C8),
        new Type("glyph_cloud", "glyphcloud", 360, true, 0xFFFFFF),
        new Type("spore_cloud", "sporecloud", 280, false, 0xA0FFA0),
        new Type("animus_cloud", "animuscloud", 550, true, 0xFFE640));

    /**
     * Fire and alloy clouds count as burning; CloudEntity uses this to choose fire, TNT and
     * ignition effects.
     */
    public static boolean burns(Type type) {
        return type.id().equals("fire_cloud") || type.id().equals("alloy_cloud");
    }
}

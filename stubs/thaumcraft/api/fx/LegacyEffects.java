// Replacement for the other mod's thaumcraft.api LegacyEffects API, written from this mod's calls.
package thaumcraft.api.fx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Particle and beam effects: plain, each call is recorded so a run can read it back. */
public final class LegacyEffects {
    public record Emitted(String kind, Level level, Vec3 from, Vec3 to, int color) {}

    public static final List<Emitted> EMITTED = Collections.synchronizedList(new ArrayList<>());

    private LegacyEffects() {}

    public static void emit(Level level, String kind, Vec3 from, Vec3 to, int color, float scale, int lifetime, int count, float gravity, float spread) {
        EMITTED.add(new Emitted(kind, level, from, to, color));
    }

    public static void wandBeam(Player player, Vec3 end, int type, int color, float width, boolean reverse) {
        EMITTED.add(new Emitted("wand_beam", player.m_9236_(), player.m_146892_(), end, color));
    }

    public static void sparkle(Level level, Vec3 pos, int color, float scale, int count, float gravity) {
        EMITTED.add(new Emitted("sparkle", level, pos, pos, color));
    }

    public static void wisp(Level level, Vec3 pos, int color, float scale, int lifetime, float gravity, float spread) {
        EMITTED.add(new Emitted("wisp", level, pos, pos, color));
    }

    public static void beam(ServerLevel level, Vec3 from, Vec3 to, int color, float width, int lifetime) {
        EMITTED.add(new Emitted("beam", level, from, to, color));
    }
}

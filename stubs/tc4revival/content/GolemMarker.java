// Replacement for the other mod's GolemMarker, written from this mod's calls: a marked block face a golem works at.
package tc4revival.content;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public record GolemMarker(ResourceLocation dimension, BlockPos pos, Direction face, int color) {
    public static Optional<GolemMarker> load(CompoundTag tag) {
        if (!tag.m_128441_("x") || !tag.m_128441_("dim")) return Optional.empty();
        ResourceLocation dimension = ResourceLocation.m_135820_(tag.m_128461_("dim"));
        int side = tag.m_128451_("side");
        if (dimension == null || side < 0 || side >= 6) return Optional.empty();
        return Optional.of(new GolemMarker(dimension, new BlockPos(tag.m_128451_("x"), tag.m_128451_("y"), tag.m_128451_("z")),
                Direction.values()[side], tag.m_128451_("color")));
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("dim", dimension.toString());
        tag.m_128405_("x", pos.m_123341_());
        tag.m_128405_("y", pos.m_123342_());
        tag.m_128405_("z", pos.m_123343_());
        tag.m_128405_("side", face.ordinal());
        tag.m_128405_("color", color);
        return tag;
    }
}

// Stand-in for the game's BlockTags (the game is not served here): the tags this mod names.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BlockTags {
    public static final TagKey<Block> f_13035_ = create(new ResourceLocation("leaves"));
    public static final TagKey<Block> f_13041_ = create(new ResourceLocation("f_13041_"));
    public static final TagKey<Block> f_13104_ = create(new ResourceLocation("f_13104_"));

    public static TagKey<Block> create(ResourceLocation id) {
        return TagKey.m_203882_(Registries.f_256747_, id);
    }
}

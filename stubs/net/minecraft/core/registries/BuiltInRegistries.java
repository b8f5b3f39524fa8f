// Stand-in for the game's BuiltInRegistries (the game is not served here): the registries this mod reads.
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.level.block.Block;

public class BuiltInRegistries {
    public static final Registry<Block> f_256975_ = new MappedRegistry<>(Registries.f_256747_);
    public static final Registry<VillagerProfession> f_256735_ =
            new MappedRegistry<>(ResourceKey.m_135788_(new ResourceLocation("villager_profession")));
}

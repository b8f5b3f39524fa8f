// Stand-in for the game's VillagerData (the game is not served here): a villager's type, profession and level.
package net.minecraft.world.entity.npc;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public class VillagerData {
    private final VillagerType type;
    private final VillagerProfession profession;
    private final int level;

    public VillagerData(VillagerType type, VillagerProfession profession, int level) {
        this.type = type;
        this.profession = profession;
        this.level = Math.max(1, level);
    }

    CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("type", "minecraft:" + type);
        ResourceLocation key = BuiltInRegistries.f_256735_.m_7981_(profession);
        tag.m_128359_("profession", key == null ? "minecraft:none" : key.toString());
        tag.m_128405_("level", level);
        return tag;
    }

    /**
     * Unlike the game, which decodes the full ids through a codec, load drops the type's namespace
     * and gives plains for an unknown type name.
     */
    static VillagerData load(CompoundTag tag) {
        String type = tag.m_128461_("type");
        VillagerProfession profession = BuiltInRegistries.f_256735_.m_7745_(new ResourceLocation(tag.m_128461_("profession")));
        return new VillagerData(VillagerType.byName(type.substring(type.indexOf(':') + 1)),
                profession == null ? VillagerProfession.NONE : profession, tag.m_128451_("level"));
    }
}

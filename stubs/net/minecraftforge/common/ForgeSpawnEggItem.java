// Stand-in for Forge's ForgeSpawnEggItem (Forge is not served here): a spawn egg whose entity type is looked up when used.
package net.minecraftforge.common;

import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SpawnEggItem;

public class ForgeSpawnEggItem extends SpawnEggItem {
    private final Supplier<? extends EntityType<? extends Mob>> typeSupplier;

    public ForgeSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor, Item.Properties props) {
        super(null, backgroundColor, highlightColor, props);
        this.typeSupplier = type;
    }

    /** The type to spawn: the one named in the stack's EntityTag, else the registered one. */
    @Override
    public EntityType<?> m_43228_(CompoundTag tag) {
        EntityType<?> named = super.m_43228_(tag);
        return named != null ? named : typeSupplier.get();
    }
}

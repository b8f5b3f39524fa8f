/*
 * Declares deferred registrations for the keystone slot and gateway portal blocks, a block entity
 * type for each, and a block item for the slot only.
 */
package zenvenia.plane;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.RegistryObject;

import zenvenia.Horizons;

public final class GatewayBlocks {
    private GatewayBlocks() {}

    public static final RegistryObject<Block> SLOT = Horizons.BLOCKS.register(
        "keystone_slot", KeystoneSlotBlock::new);
    public static final RegistryObject<Block> PORTAL = Horizons.BLOCKS.register(
        "gateway_portal", GatewayPortalBlock::new);
    /**
     * Each type is bound to its single block; the null passed to build means no data-fixer type.
     */
    public static final RegistryObject<BlockEntityType<KeystoneSlotEntity>> SLOT_ENTITY =
        Horizons.ENTITIES.register("keystone_slot", () -> BlockEntityType.Builder
            .m_155273_(KeystoneSlotEntity::new, SLOT.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<GatewayPortalEntity>> PORTAL_ENTITY =
        Horizons.ENTITIES.register("gateway_portal", () -> BlockEntityType.Builder
            .m_155273_(GatewayPortalEntity::new, PORTAL.get()).m_58966_(null));

    static {
        // The item sits in the static block, so it is queued at class initialization along with
        // the fields.
        Horizons.ITEMS.register("keystone_slot",
            () -> new BlockItem(SLOT.get(), new Item.Properties()));
    }

    /**
     * Empty: calling it forces class initialization, which queues every registration above.
     */
    public static void register() {}
}

/*
 * Keeps a saved queue of item stacks to hand back at block positions in given dimensions, and
 * drops them as item entities while the server ticks. Callers add entries with enqueue, keyed by a
 * request id. The tick handler then runs deliver at each tick end. Entries survive restarts
 * through the save and load pair, and each dropped item carries an id derived from its request, so
 * a drop that already happened is not repeated.
 */
package zenvenia.plane;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thaumichorizons")
public final class PlaneRefunds extends SavedData{
    private record Refund(UUID request, ResourceLocation dimension, BlockPos pos, ItemStack stack){}

    /**
     * Insertion order is kept, so deliver tries the oldest refunds first.
     */
    private final Map<UUID, Refund> pending = new LinkedHashMap<>();

    /**
     * Fetched from the server's data storage under the fixed name, built by load from a saved tag
     * or by the constructor when nothing is stored yet.
     */
    public static PlaneRefunds get(final MinecraftServer server){
        return server.m_129783_().m_8895_().m_164861_(
                PlaneRefunds::load, PlaneRefunds::new,
                "thaumichorizons_plane_refunds");
    }

    public int pendingCount(){
        return pending.size();
    }

    public void enqueue(final UUID request, final ResourceLocation dimension, final BlockPos pos,
                        final ItemStack stack){
        // A stack that fails this check is never queued.
        if(stack.m_41619_())return;
        // putIfAbsent keeps the first entry for a request id, so a repeated enqueue changes
        // nothing, and only a new entry reaches the m_77762_ call.
        if(pending.putIfAbsent(request, new Refund(request, dimension, pos.m_7949_(),
                stack.m_41777_())) == null)m_77762_();
    }

    @SubscribeEvent
    public static void tick(final TickEvent.ServerTickEvent event){
        if(event.phase == TickEvent.Phase.END)get(event.getServer()).deliver(event.getServer());
    }

    public void deliver(final MinecraftServer server){
        // Iterates a snapshot because entries are removed inside the loop. The method returns
        // after the first refund it settles, so three pending refunds need at least three ticks.
        for(final Refund refund : List.copyOf(pending.values())){
            final ServerLevel level = server.m_129880_(ResourceKey.m_135785_(
                    Registries.f_256858_, refund.dimension));
            // Refunds whose dimension has no level, or whose position fails the level check, stay
            // queued for a later tick.
            if(level == null || !level.m_46805_(refund.pos))continue;
            // Stable id per request, so an item that already spawned is not dropped twice
            final UUID entityId = UUID.nameUUIDFromBytes(
                    (refund.request + ":pearl-refund").getBytes(StandardCharsets.UTF_8));
            // When an entity with the stable id is already present, the item counts as delivered
            // and only the entry is removed.
            if(level.m_8791_(entityId) == null){
                final ItemEntity item = new ItemEntity(level, refund.pos.m_123341_() + .5D,
                        refund.pos.m_123342_() + .5D, refund.pos.m_123343_() + .5D, refund.stack.m_41777_());
                item.m_20084_(entityId);
                item.m_20331_(true);
                item.m_149678_();
                item.m_32060_();
                // If the level refuses the entity, this refund stays pending and the next one is
                // tried.
                if(!level.m_7967_(item))continue;
            }
            pending.remove(refund.request);
            m_77762_();
            return;
        }
    }

    @Override
    public CompoundTag m_7176_(final CompoundTag tag){
        final ListTag list = new ListTag();
        for(final Refund refund : pending.values()){
            final CompoundTag row = new CompoundTag();
            row.m_128362_("Request", refund.request);
            row.m_128359_("Dimension", refund.dimension.toString());
            row.m_128356_("Position", refund.pos.m_121878_());
            row.m_128365_("Stack", refund.stack.m_41739_(new CompoundTag()));
            list.add(row);
        }
        tag.m_128365_("Refunds", list);
        return tag;
    }

    public static PlaneRefunds load(final CompoundTag tag){
        final PlaneRefunds data = new PlaneRefunds();
        // Rows go back through enqueue, so rejected stacks and duplicate request ids are dropped
        // again on load.
        final ListTag list = tag.m_128437_("Refunds", Tag.TAG_COMPOUND);
        for(int i = 0; i < list.size(); i++){
            final CompoundTag row = list.m_128728_(i);
            data.enqueue(row.m_128342_("Request"),
                    ResourceLocation.parse(row.m_128461_("Dimension")),
                    BlockPos.m_122022_(row.m_128454_("Position")),
                    ItemStack.m_41712_(row.m_128469_("Stack")));
        }
        return data;
    }
}

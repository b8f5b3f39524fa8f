/*
 * Runs a rift block entity that counts live stabilizer leases as beams, ages through RiftLifetime
 * and, on the server, either drags and damages nearby entities while breaking blocks, or turns
 * thrown item entities into queued output stacks. A PRIMORDIAL_PEARL item reserves a plane in
 * PocketPlanes and keeps one pearl in escrow. The pearl is committed once the plane is ready, or
 * it goes back through PlaneRefunds on removal or through extract on failure. State round-trips
 * through the save tag, and the update tag also carries the beam count so the client tick can run
 * on syncedBeams.
 */
package zenvenia.plane;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectNbt;
import tc4revival.aspect.TCAspects;
import tc4revival.content.EnergizedNodeBlock;
import tc4revival.content.MaterialType;
import tc4revival.content.TCEntities;
import tc4revival.content.TCItems;
import tc4revival.content.WispEntity;

import zenvenia.Horizons;
import zenvenia.LegacyConfig;
import zenvenia.golem.AnimatedGolems;

public final class VortexEntity extends BlockEntity implements StabilizedRift {
    /**
     * -1 means no plane is bound; while it is 0 or more, convert accepts nothing and tick takes
     * the plane branch.
     */
    private int planeId = -1;
    private UUID allocation;
    /**
     * Holds at most a single pearl taken by beginPlane; while it is non-empty the lifetime ticks
     * as if stabilized, and tick returns before hunger.
     */
    private ItemStack pearlEscrow = ItemStack.f_41583_;
    /**
     * Leases are keyed by source string, and beams() counts those still live at the current game
     * time.
     */
    private final StabilizerLeases leases = new StabilizerLeases();
    private RiftLifetime life = new RiftLifetime();
    private AspectAmounts aspects = new AspectAmounts();
    private boolean cheat;
    /**
     * One-shot guard so the 5x5x5 block clearing in tick runs at most once per rift; arrival rifts
     * set it at once to skip the clearing.
     */
    private boolean ateDevices;
    /**
     * Last server beam count sent to clients; on the f_46443_ side it replaces the lease count.
     */
    private int syncedBeams;
    /**
     * FIFO queue: convert appends and extract hands out the head, one stack per call.
     */
    private final List<ItemStack> outputs = new ArrayList<>();

    public VortexEntity(BlockPos pos, BlockState state) {
        super(Horizons.VORTEX_ENTITY.get(), pos, state);
    }

    public int planeId() {
        return this.planeId;
    }

    public UUID allocation() {
        return this.allocation;
    }

    public boolean hasEscrow() {
        return !this.pearlEscrow.m_41619_();
    }

    /**
     * An arrival rift is forced into cheat mode with ateDevices set, so it never clears blocks or
     * hungers, and its lifetime restarts at count 50 and not collapsing.
     */
    public void bindPlane(PocketPlanes.Plane plane, boolean arrival) {
        this.planeId = plane.id();
        this.allocation = plane.allocation();
        if (arrival) {
            this.cheat = true;
            this.ateDevices = true;
            this.life = new RiftLifetime(50, false);
        }

        this.sync();
    }

    /**
     * Acts only on a ServerLevel with a held pearl and a known allocation. A ready plane consumes
     * the pearl. Otherwise the pearl is queued in PlaneRefunds under the allocation, dimension and
     * position, the plane is marked cancelled at its cursor, and the escrow is cleared so the same
     * pearl cannot be refunded again.
     */
    public void removedWithEscrow() {
        if (this.f_58857_ instanceof ServerLevel server && !this.pearlEscrow.m_41619_() && this.allocation != null) {
            PocketPlanes data = PocketPlanes.get(server.m_7654_());
            PocketPlanes.Plane plane = data.get(this.planeId).orElse(null);
            if (plane != null && plane.ready()) {
                this.commitPearl();
            } else {
                PlaneRefunds.get(server.m_7654_())
                    .enqueue(this.allocation, server.m_46472_().m_135782_(), this.f_58858_, this.pearlEscrow);
                if (plane != null) {
                    data.progress(this.planeId, "cancelled", plane.cursor(), false);
                }

                this.pearlEscrow = ItemStack.f_41583_;
                this.m_6596_();
            }
        }
    }

    public void commitPearl() {
        this.pearlEscrow = ItemStack.f_41583_;
        this.sync();
    }

    /**
     * A null level gives 0. The f_46443_ side returns the synced value, and the other side counts
     * leases live at the current game time.
     */
    public int beams() {
        return this.f_58857_ == null ? 0 : (this.f_58857_.f_46443_ ? this.syncedBeams : this.leases.count(this.f_58857_.m_46467_()));
    }

    public int age() {
        return this.life.count();
    }

    public boolean collapsing() {
        return this.life.collapsing();
    }

    public boolean cheat() {
        return this.cheat;
    }

    public AspectAmounts aspects() {
        // Returns a copy, so callers cannot change the rift's own amounts.
        return this.aspects.copy();
    }

    public int pendingOutputs() {
        return this.outputs.size();
    }

    public void initialize(AspectAmounts aspects, boolean cheat) {
        this.aspects = aspects.copy();
        this.cheat = cheat;
        this.sync();
    }

    @Override
    public void renewStabilizer(String source, long tick) {
        this.leases.renew(source, tick);
    }

    @Override
    public void removeStabilizer(String source) {
        this.leases.remove(source);
    }

    /**
     * Marks the entity changed and posts a block update with the unchanged state and flag 2, so
     * the update tag from m_5995_ reaches clients.
     */
    private void sync() {
        this.m_6596_();
        if (this.f_58857_ != null) {
            this.f_58857_.m_7260_(this.f_58858_, this.m_58900_(), this.m_58900_(), 2);
        }
    }

    public void tick() {
        // The client advances its own lifetime copy with the synced beams, so age and collapse
        // follow the server between syncs.
        if (this.f_58857_ != null && this.f_58857_.f_46443_) {
            this.life.tick(this.syncedBeams, this.cheat || this.hasEscrow());
        } else if (this.f_58857_ instanceof ServerLevel server) {
            int beams = this.beams();
            // Readiness and collapse are read before life.tick, so this tick can spot a collapse
            // transition and only acts on rifts that were already ready.
            boolean active = this.life.ready();
            boolean priorCollapse = this.life.collapsing();
            if (this.life.tick(beams, this.cheat || this.hasEscrow())) {
                // life.tick returning true ends the rift through EnergizedNodeBlock.collapse, and
                // none of the steps below run on that tick.
                EnergizedNodeBlock.collapse(server, this.f_58858_);
            } else {
                // Syncs on a beam change, on a collapse flip, or every 20 counts; for example a
                // count of 40 syncs and 41 does not.
                if (beams != this.syncedBeams || priorCollapse != this.life.collapsing() || this.life.count() % 20 == 0) {
                    this.syncedBeams = beams;
                    this.sync();
                }

                // The lifetime count changes on every tick, so the entity is marked changed each
                // time for saving.
                this.m_6596_();
                if (active && !this.life.collapsing()) {
                    if (!this.ateDevices) {
                        this.ateDevices = true;
                        if (!this.cheat) {
                            // Breaks, with drops, each other loaded block in the 5x5x5 cube
                            // centred on the rift that passes the state check and has a hardness
                            // that is not negative.
                            for (BlockPos pos : BlockPos.m_121940_(this.f_58858_.m_7918_(-2, -2, -2), this.f_58858_.m_7918_(2, 2, 2))) {
                                if (!pos.equals(this.f_58858_) && this.f_58857_.m_46805_(pos)) {
                                    BlockState state = this.f_58857_.m_8055_(pos);
                                    if (!state.m_60795_() && state.m_60800_(this.f_58857_, pos) >= 0.0F) {
                                        this.f_58857_.m_46961_(pos, true);
                                    }
                                }
                            }
                        }

                        this.sync();
                    }

                    // A plane-bound rift commits its pearl once the plane reports ready and hands
                    // travel to PlaneTravel.touch. While the pearl is still held it skips hunger.
                    if (this.planeId >= 0) {
                        PocketPlanes.Plane plane = PocketPlanes.get(server.m_7654_()).get(this.planeId).orElse(null);
                        if (plane != null && plane.ready()) {
                            if (this.hasEscrow()) {
                                this.commitPearl();
                            }

                            PlaneTravel.touch(this, plane, server);
                        }

                        if (this.hasEscrow()) {
                            return;
                        }

                        // Fewer than six beams without cheat mode makes the rift pull and eat its
                        // surroundings.
                        if (beams < 6 && !this.cheat) {
                            this.hungry(server, beams);
                        }
                    } else if (beams < 6 && !this.cheat) {
                        this.hungry(server, beams);
                    } else {
                        // Only a fully stabilized rift with no plane sweeps item entities within
                        // one block of its block box into convert.
                        for (ItemEntity item : server.m_45976_(ItemEntity.class, new AABB(this.f_58858_).m_82400_(1.0))) {
                            this.convert(item);
                        }
                    }
                }
            }
        }
    }

    /**
     * Needs a ServerLevel, a live item, a ready rift that is not collapsing, and six or more beams
     * unless cheat mode is on. Plane-bound rifts refuse every item. The return value says whether
     * any input was consumed.
     */
    public boolean convert(ItemEntity item) {
        if (this.f_58857_ instanceof ServerLevel server
            && !(!item.m_6084_() || this.life.collapsing() || !this.life.ready() || !this.cheat && this.beams() < 6)) {
            ItemStack input = item.m_32055_();
            if (this.planeId >= 0) {
                return false;
            } else if (input.m_150930_(Horizons.CRYSTAL_WAND.get())) {
                // Each item in the wand stack queues its own full disposable wand, so a stack of 3
                // yields 3 outputs.
                for (int i = 0; i < input.m_41613_(); i++) {
                    this.outputs.add(Horizons.DISPOSABLE_WAND.get().full());
                }

                item.m_146870_();
                this.sync();
                return true;
            } else if (input.m_150930_(TCItems.PRIMORDIAL_PEARL.get())) {
                return this.beginPlane(server, item);
            } else if (input.m_150930_(TCItems.material(MaterialType.VOID))) {
                int part;
                // Splits the stack into putty stacks of at most 16; for example 40 becomes 16, 16
                // and 8.
                for (int count = input.m_41613_(); count > 0; count -= part) {
                    part = Math.min(16, count);
                    this.outputs.add(new ItemStack(Horizons.VOID_PUTTY.get(), part));
                }

                item.m_146870_();
                this.sync();
                return true;
            } else {
                if (input.m_150930_(TCItems.material(MaterialType.SALIS_MUNDUS))) {
                    boolean changed = false;

                    // Each item consumed spawns a batch of 1 to 4 wisps at the block centre. Each
                    // wisp gets an aspect chosen evenly from the rift's aspects, or from the
                    // primals when the rift has none.
                    while (!input.m_41619_()) {
                        ArrayList<Entity> spawned = new ArrayList<>();
                        boolean accepted = true;
                        int count = server.f_46441_.m_188503_(4) + 1;

                        for (int i = 0; i < count; i++) {
                            WispEntity wisp = TCEntities.WISP.get().m_20615_(server);
                            wisp.m_6027_(this.f_58858_.m_123341_() + 0.5, this.f_58858_.m_123342_() + 0.5, this.f_58858_.m_123343_() + 0.5);
                            List<Aspect> choices = this.aspects.aspects().isEmpty() ? TCAspects.catalog().primals() : this.aspects.aspects();
                            wisp.setAspectTag(choices.get(server.f_46441_.m_188503_(choices.size())).tag());
                            if (!server.m_7967_(wisp)) {
                                accepted = false;
                                break;
                            }

                            spawned.add(wisp);
                        }

                        // a partly spawned batch is undone and the rest of the stack is kept
                        if (!accepted) {
                            spawned.forEach(Entity::m_146870_);
                            break;
                        }

                        input.m_41774_(1);
                        changed = true;
                    }

                    // Any leftover is written back to the item entity, so a stopped loop keeps the
                    // rest in the world.
                    if (input.m_41619_()) {
                        item.m_146870_();
                    } else {
                        item.m_32045_(input);
                    }

                    return changed;
                } else if (input.m_150930_(Horizons.GOLEM_POWDER.get())) {
                    // The owner is the online player whose UUID is stored under Thrower in the
                    // entity's saved data, and that player must be in this same level.
                    CompoundTag saved = new CompoundTag();
                    item.m_7380_(saved);
                    ServerPlayer owner = saved.m_128403_("Thrower")
                        ? server.m_7654_().m_6846_().m_11259_(saved.m_128342_("Thrower"))
                        : null;
                    if (owner != null && owner.m_9236_() == this.f_58857_) {
                        boolean changed = false;

                        // Summons one golem per item until the stack runs out or summonVoid
                        // returns null.
                        while (!input.m_41619_() && AnimatedGolems.summonVoid(owner, this.f_58858_.m_252807_()) != null) {
                            input.m_41774_(1);
                            changed = true;
                        }

                        if (input.m_41619_()) {
                            item.m_146870_();
                        } else {
                            item.m_32045_(input);
                        }

                        return changed;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Refused when LegacyConfig.pocket() is off, when the rift is already inside
     * PocketPlanes.DIMENSION, or when the server has no level for that dimension.
     */
    private boolean beginPlane(ServerLevel server, ItemEntity item) {
        if (!LegacyConfig.pocket()) {
            return false;
        } else if (server.m_46472_().m_135782_().equals(PocketPlanes.DIMENSION)
            || server.m_7654_().m_129880_(ResourceKey.m_135785_(Registries.f_256858_, PocketPlanes.DIMENSION)) == null) {
            return false;
        } else {
            ItemStack input = item.m_32055_();
            // An insertion-ordered map keeps the amounts in the order aspects() gives them, for
            // both the reservation and the colour.
            LinkedHashMap<String, Integer> amounts = new LinkedHashMap<>();

            for (Aspect aspect : this.aspects.aspects()) {
                amounts.put(aspect.tag(), this.aspects.amount(aspect));
            }

            UUID request = UUID.randomUUID();
            PlaneParameters params = new PlaneParameters(amounts);
            // Reserves the plane under a fresh request UUID, using the stack's custom name or
            // "Pocket Plane", the blended aspect colour, a value from the level's random source
            // and the rift's origin.
            PocketPlanes.Plane plan = PocketPlanes.get(server.m_7654_())
                .reserve(
                    request,
                    input.m_41788_() ? input.m_41786_().getString() : "Pocket Plane",
                    amounts,
                    params.color(tag -> TCAspects.catalog().require(tag).color()),
                    server.f_46441_.m_188505_(),
                    new PocketPlanes.Origin(server.m_46472_().m_135782_(), this.f_58858_)
                );
            // A single-count copy goes into escrow before the input shrinks, so the pearl is held
            // before the thrown stack loses it.
            this.pearlEscrow = input.m_255036_(1);
            this.bindPlane(plan, false);
            input.m_41774_(1);
            if (input.m_41619_()) {
                item.m_146870_();
            } else {
                item.m_32045_(input);
            }

            this.sync();
            return true;
        }
    }

    public boolean extract(ServerPlayer player) {
        // The player must share the level and be within a squared distance of 64, which is 8
        // blocks, of the block centre.
        if (this.f_58857_ == player.m_9236_() && !(player.m_20238_(this.f_58858_.m_252807_()) > 64.0)) {
            if (this.hasEscrow() && this.f_58857_ instanceof ServerLevel server) {
                PocketPlanes data = PocketPlanes.get(server.m_7654_());
                PocketPlanes.Plane plane = data.get(this.planeId).orElse(null);
                // A plane whose stage begins with "failed/" has its pearl dropped back. The plane
                // is cancelled and the rift unbound only after the drop spawns, so a failed spawn
                // keeps the escrow.
                if (plane != null && plane.stage().startsWith("failed/")) {
                    ItemEntity refund = new ItemEntity(this.f_58857_, this.f_58858_.m_123341_() + 0.5, this.f_58858_.m_123342_() + 0.5, this.f_58858_.m_123343_() + 0.5, this.pearlEscrow.m_41777_());
                    refund.m_32060_();
                    if (!this.f_58857_.m_7967_(refund)) {
                        return false;
                    }

                    data.progress(this.planeId, "cancelled", plane.cursor(), false);
                    this.pearlEscrow = ItemStack.f_41583_;
                    this.planeId = -1;
                    this.allocation = null;
                    this.sync();
                    return true;
                }
            }

            if (this.outputs.isEmpty()) {
                return false;
            } else {
                // Only the head of the queue is dropped, and it is removed after a successful
                // spawn, so a failed spawn loses nothing.
                ItemEntity item = new ItemEntity(this.f_58857_, this.f_58858_.m_123341_() + 0.5, this.f_58858_.m_123342_() + 0.5, this.f_58858_.m_123343_() + 0.5, this.outputs.get(0).m_41777_());
                item.m_32060_();
                if (!this.f_58857_.m_7967_(item)) {
                    return false;
                } else {
                    this.outputs.remove(0);
                    this.sync();
                    return true;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Works in two phases: it pulls entities within 15 blocks, then makes up to three attempts to
     * break a block along a ray.
     */
    private void hungry(ServerLevel server, int beams) {
        Vec3 center = this.f_58858_.m_252807_();

        for (Entity entity : server.m_45933_(null, new AABB(this.f_58858_).m_82400_(15.0))) {
            // Players with f_35934_ or m_5833_ set are neither pulled nor hurt.
            if (!(entity instanceof Player player && (player.m_150110_().f_35934_ || player.m_5833_()))) {
                Vec3 delta = center.m_82546_(entity.m_20182_());
                double square = delta.m_82556_();
                // Inside a squared distance of 2, falling blocks are removed and other entities
                // take 3 - beams/2 damage; for example 0 beams deal 3 and 5 beams deal 0.5.
                if (square < 2.0) {
                    if (entity instanceof FallingBlockEntity) {
                        entity.m_146870_();
                    } else {
                        entity.m_6469_(server.m_269111_().m_269341_(), 3.0F - beams / 2.0F);
                    }
                }

                double distance = Math.sqrt(square);
                // Near-zero distance is skipped to avoid dividing by zero. Force is falloff
                // squared times (2 - beams/3). For example, at 7.5 blocks with 0 beams, falloff
                // 0.5 gives force 0.5, adding 0.075 per axis horizontally and 0.125 vertically
                // along the unit direction.
                if (!(distance < 1.0E-6) && !(distance >= 15.0)) {
                    double falloff = 1.0 - distance / 15.0;
                    double force = falloff * falloff * (2.0 - beams / 3.0);
                    entity.m_20256_(
                        entity.m_20184_()
                            .m_82520_(
                                delta.f_82479_ / distance * force * 0.15,
                                delta.f_82480_ / distance * force * 0.25,
                                delta.f_82481_ / distance * force * 0.15
                            )
                    );
                    entity.f_19864_ = true;
                }
            }
        }

        for (int attempt = 0; attempt < 3; attempt++) {
            // Each attempt fires always at 0 beams and otherwise with chance 1 in beams; for
            // example 3 beams gives 1 in 3.
            if (beams <= 0 || server.f_46441_.m_188503_(beams) == 0) {
                // Each offset is the difference of two values from 0 to 15, giving -15 to 15
                // weighted toward 0.
                BlockPos target = this.f_58858_
                    .m_7918_(
                        server.f_46441_.m_188503_(16) - server.f_46441_.m_188503_(16),
                        server.f_46441_.m_188503_(16) - server.f_46441_.m_188503_(16),
                        server.f_46441_.m_188503_(16) - server.f_46441_.m_188503_(16)
                    );
                if (server.m_46805_(target)) {
                    // The target height is clamped to the column's MOTION_BLOCKING heightmap, so
                    // the ray aims at or below the surface.
                    target = new BlockPos(
                        target.m_123341_(),
                        Math.min(
                            target.m_123342_(),
                            server.m_6924_(Heightmap.Types.MOTION_BLOCKING, target.m_123341_(), target.m_123343_())
                        ),
                        target.m_123343_()
                    );
                    // the ray ignores the vortex's own block
                    ClipContext context = new ClipContext(center, target.m_252807_(), ClipContext.Block.OUTLINE, ClipContext.Fluid.ANY, null) {
                        @Override
                        public VoxelShape m_45694_(BlockState state, BlockGetter world, BlockPos pos) {
                            return pos.equals(VortexEntity.this.f_58858_) ? Shapes.m_83040_() : super.m_45694_(state, world, pos);
                        }
                    };
                    BlockHitResult hit = server.m_45547_(context);
                    // Only the first block the ray hits is broken, with drops, and only if it lies
                    // within a squared distance of 256 and its hardness is from 0 up to but not
                    // including 10.
                    if (hit.m_6662_() == HitResult.Type.BLOCK && !(hit.m_82425_().m_123331_(this.f_58858_) >= 256.0)) {
                        BlockPos pos = hit.m_82425_();
                        BlockState state = server.m_8055_(pos);
                        float hardness = state.m_60800_(server, pos);
                        if (hardness >= 0.0F && hardness < 10.0F) {
                            server.m_46961_(pos, true);
                        }
                    }
                }
            }
        }
    }

    /**
     * The escrow and allocation are written only when present; Beams is not written here.
     */
    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("PlaneId", this.planeId);
        if (this.allocation != null) {
            tag.m_128362_("Allocation", this.allocation);
        }

        if (!this.pearlEscrow.m_41619_()) {
            tag.m_128365_("PearlEscrow", this.pearlEscrow.m_41739_(new CompoundTag()));
        }

        tag.m_128405_("Count", this.life.count());
        tag.m_128379_("Collapsing", this.life.collapsing());
        tag.m_128379_("Cheat", this.cheat);
        tag.m_128379_("AteDevices", this.ateDevices);
        AspectNbt.write(tag, this.aspects);
        ListTag list = new ListTag();

        for (ItemStack output : this.outputs) {
            list.add(output.m_41739_(new CompoundTag()));
        }

        tag.m_128365_("Outputs", list);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // A missing PlaneId reads as -1 and a missing escrow as empty; empty output stacks are
        // dropped.
        this.planeId = tag.m_128441_("PlaneId") ? tag.m_128451_("PlaneId") : -1;
        this.allocation = tag.m_128403_("Allocation") ? tag.m_128342_("Allocation") : null;
        this.pearlEscrow = tag.m_128441_("PearlEscrow") ? ItemStack.m_41712_(tag.m_128469_("PearlEscrow")) : ItemStack.f_41583_;
        this.life = new RiftLifetime(tag.m_128451_("Count"), tag.m_128471_("Collapsing"));
        this.cheat = tag.m_128471_("Cheat");
        this.ateDevices = tag.m_128471_("AteDevices");
        this.aspects = AspectNbt.read(tag, TCAspects.catalog()).amounts();
        this.outputs.clear();
        ListTag list = tag.m_128437_("Outputs", Tag.TAG_COMPOUND);

        for (int i = 0; i < list.size(); i++) {
            ItemStack stack = ItemStack.m_41712_(list.m_128728_(i));
            if (!stack.m_41619_()) {
                this.outputs.add(stack);
            }
        }

        // Beams is written only by m_5995_, so it arrives with client updates and not from the
        // save data.
        this.syncedBeams = tag.m_128451_("Beams");
    }

    /**
     * Starts from the full save data and adds Beams, so clients get both the state and
     * syncedBeams.
     */
    public CompoundTag m_5995_() {
        CompoundTag tag = this.m_187482_();
        tag.m_128405_("Beams", this.syncedBeams);
        return tag;
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    public Packet m_58483_() {
        return this.getUpdatePacket();
    }
}

/*
 * Runs a multiblock vat that holds one creature or player, grows corpse effigies, clones creatures
 * from samples and hosts infusions, paying for each step with essentia. The server tick() drives a
 * mode machine (IDLE, CLONING, INFUSING, GROWING_EFFIGY, EFFIGY) in which progress counts down one
 * per tick and gates both the next step and essentia intake through accept(). The subject is held
 * as a live entity, as a saved tag waiting for restoreSubject(), or as a player UUID, and saving
 * and loading carry all three forms. changed() marks the entity dirty and pushes a block update so
 * clients render the new state, while VatInfusionProcess and VatEssentia are cleared whenever the
 * vat resets.
 */
package zenvenia.vat;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.aspect.TCAspects;
import tc4revival.content.FiniteFluidBlock;
import tc4revival.content.TCArcane;
import tc4revival.content.TCItems;

import thaumcraft.api.ThaumcraftApiHelper;

import zenvenia.Horizons;
import zenvenia.containment.CreatureJar;
import zenvenia.containment.SoulJar;

public final class VatEntity extends BaseContainerBlockEntity {
    /**
     * Mode codes stored in NBT; load clamps any saved value into the range IDLE..EFFIGY.
     */
    public static final int IDLE = 0, CLONING = 1, INFUSING = 2, GROWING_EFFIGY = 3, EFFIGY = 4;
    /**
     * Effigy health is the effigy's only state: above zero means an effigy exists, and load clamps
     * it to 0..20.
     */
    private float effigyHealth;
    /**
     * Ids of self-infusions gathered by the effigy, kept in insertion order; they pass to a player
     * who inhabits the effigy and are dropped whenever the effigy is lost.
     */
    private final Set<String> selfInfusions = new LinkedHashSet<>();
    private final VatInfusionProcess infusion = new VatInfusionProcess();
    /**
     * Slot 0 holds a clone sample or a corpse effigy, slot 1 holds nutrients.
     */
    private final NonNullList<ItemStack> items = NonNullList.m_122780_(2, ItemStack.f_41583_);
    private final VatEssentia essentia = new VatEssentia();
    private int mode, progress;
    private LivingEntity subject;
    /**
     * Serialized subject that has not been turned back into an entity yet; restoreSubject() builds
     * it once a level is available.
     */
    private CompoundTag savedSubject;
    /**
     * Set only while a player is held; the player counts as the subject, and this id takes
     * precedence over any saved tag when writing NBT.
     */
    private UUID playerId;
    /**
     * Copy of the slot 0 stack taken when growing starts, used to abort if the player swaps or
     * removes the sample mid-process.
     */
    private ItemStack reservedSample = ItemStack.f_41583_;
    public Set<String> selfInfusions(){return Set.copyOf(selfInfusions);}
    boolean canInfuseSelf(VatInfusionRecipe recipe){
        JsonObject output = recipe.output();
        // A self-infusion needs a live effigy, a recipe that accepts a self target, and an output
        // of kind "self" with an id.
        if(!hasEffigy() || !recipe.target(null,true) || !output.has("kind") || !output.get("kind").getAsString().equals("self") || !output.has("id"))return false;
        String key = output.get("id").getAsString();
        // Each self-infusion type can be applied to one effigy only once.
        return SelfInfusions.TYPES.contains(key) && !selfInfusions.contains(key);
    }
    boolean infuseSelf(VatInfusionRecipe recipe){
        if(!canInfuseSelf(recipe))return false;
        selfInfusions.add(recipe.output().get("id").getAsString());
        changed();
        return true;
    }
    /**
     * Effigy health absorbs the damage first: at 20, damage 5 leaves 15 and returns true, while
     * damage 25 clamps to 0 and returns false. Without an effigy, the held subject takes the
     * damage and the result reports whether it is still alive.
     */
    boolean damageInfusionSubject(float damage){
        if(hasEffigy()){
            effigyHealth = Math.max(0f,effigyHealth-damage);
            return hasEffigy();
        }
        if(subject == null)return false;
        subject.m_21153_(subject.m_21223_()-damage);
        return subject.m_6084_();
    }
    public boolean hasEffigy(){return effigyHealth > 0f;}
    public float effigyHealth(){return effigyHealth;}
    public boolean readyForSoul(){
        // A soul may enter only a finished, live effigy in an otherwise empty vat on the server.
        if(!(f_58857_ instanceof ServerLevel) || mode != EFFIGY || !hasEffigy() || subject != null || savedSubject != null || playerId != null)return false;
        // every part of the multiblock must still be in place
        for(int part = 0; part < 36; part++){
            // Each of the 36 structure offsets must hold a vat block whose PART property matches
            // its index, so a partly broken or misassembled structure blocks inhabiting.
            BlockPos position = f_58858_.m_121955_(VatStructure.offset(part));
            BlockState state = f_58857_.m_8055_(position);
            if(!state.m_60713_(Horizons.VAT.get()) || state.m_61143_(VatBlock.PART) != part)return false;
        }
        return true;
    }
    public boolean inhabitEffigy(ServerPlayer player){
        if(!readyForSoul() || player.m_5833_())return false;
        ServerLevel server = (ServerLevel)f_58857_;
        // Moves the player to the same anchor point as anchor() and locate().
        player.m_8999_(server,f_58858_.m_123341_()+0.5,f_58858_.m_123342_()-1.75,f_58858_.m_123343_()+0.5,player.m_146908_(),player.m_146909_());
        // If the teleport failed or landed more than 0.1 blocks away (squared distance 0.01), the
        // method returns before any vat state changes.
        if(player.m_9236_() != server || player.m_20275_(f_58858_.m_123341_()+0.5,f_58858_.m_123342_()-1.75,f_58858_.m_123343_()+0.5) > 0.01)return false;
        // The ability set is copied before the clear below, because the copy is what gets handed
        // to the player.
        Set<String> abilities = Set.copyOf(selfInfusions);
        selfInfusions.clear();
        effigyHealth = 0f;
        mode = IDLE;
        progress = 0;
        reservedSample = ItemStack.f_41583_;
        essentia.clear();
        subject = player;
        playerId = player.m_20148_();
        // The player's self-infusion set is replaced with the effigy's abilities now that the
        // effigy is consumed.
        SelfInfusions.replace(player,abilities);
        changed();
        return true;
    }
    public VatEntity(BlockPos position, BlockState state){super(Horizons.VAT_ENTITY.get(), position, state);}
    public int mode(){return mode;}
    public int progress(){return progress;}
    public VatEssentia essentia(){return essentia;}
    public boolean beginInfusion(ServerPlayer player){return infusion.begin(this,player);}
    void startInfusion(){
        mode = INFUSING;
        progress = 0;
        changed();
    }
    void finishInfusion(){
        // The vat returns to EFFIGY only if the effigy survived the infusion; damage during the
        // infusion can drop its health to zero and send the vat back to IDLE.
        mode = hasEffigy() ? EFFIGY : IDLE;
        essentia.clear();
        changed();
    }
    void syncInfusion(){changed();}
    public int instability(){return infusion.instability();}
    public LivingEntity subject(){return subject;}
    /**
     * True only while this entity is still present and the given player is the one held by UUID.
     */
    public boolean holds(Player player){return !m_58901_() && player.m_20148_().equals(playerId);}

    public Vec3 anchor(){return new Vec3(f_58858_.m_123341_()+0.5,f_58858_.m_123342_()-1.75,f_58858_.m_123343_()+0.5);}
    /**
     * Creative players skip the research check.
     */
    public static boolean canUseSamples(ServerPlayer player){return player.m_7500_() || ThaumcraftApiHelper.isResearchComplete(player, "incarnationVat");}
    public boolean insertEffigy(ServerPlayer player, ItemStack stack){
        // An effigy is accepted only by an idle, fully empty vat whose slot 0 is free, from a
        // player who may use samples and is in reach.
        if(!stack.m_150930_(Horizons.CORPSE_EFFIGY.get()) || !m_6542_(player) || !canUseSamples(player) || mode != IDLE || subject != null || savedSubject != null || playerId != null || !m_8020_(0).m_41619_())return false;
        // One item is placed; the source stack shrinks only for non-creative players, so creative
        // use does not deplete the held stack.
        m_6836_(0,stack.m_255036_(1));
        if(!player.m_7500_())stack.m_41774_(1);
        return true;
    }

    boolean transformSubject(VatInfusionRecipe recipe){
        // Only a non-player subject during an infusion can be transformed.
        if(mode != INFUSING || subject == null || playerId != null)return false;
        Mob replacement = CreatureTransformation.prepare(subject,recipe);
        // A null replacement leaves the current subject untouched and reports failure.
        if(replacement == null)return false;
        subject = replacement;
        // The replacement is live, so any stale saved tag is dropped so that it cannot later
        // overwrite the new subject.
        savedSubject = null;
        locate(subject);
        changed();
        return true;
    }

    public boolean exchangeJar(ServerPlayer player, ItemStack stack){
        // a jar packed from a dismantled vat restores the whole vat state
        if(stack.m_150930_(Horizons.CREATURE_JAR_ITEM.get()) && stack.m_41782_() && stack.m_41783_().m_128425_("VatRecovery", Tag.TAG_COMPOUND)){
            // Recovery needs a vat with no subject, effigy, items or stored essentia, so no state
            // is overwritten.
            if(!m_6542_(player) || mode != IDLE || subject != null || savedSubject != null || playerId != null || hasEffigy() || !m_7983_() || !essentia.stored().isEmpty()) return false;
            CompoundTag payload = stack.m_41783_().m_128469_("VatRecovery").m_6426_();
            // Payloads holding a player UUID are refused; recoverOnDismantle clears the player id
            // before packing, so its own jars never carry one.
            if(payload.m_128403_("Player")) return false;
            CompoundTag saved = payload.m_128469_("Subject");
            // Refuses a jar whose creature UUID already exists in the level, so the same creature
            // cannot be present twice.
            if(saved.m_128403_("UUID") && player.m_284548_().m_8791_(saved.m_128342_("UUID")) != null) return false;
            // The payload is first loaded into a throwaway entity so that an INFUSING state with
            // no active infusion is rejected before this vat changes.
            VatEntity prepared = new VatEntity(f_58858_, m_58900_());
            prepared.m_142466_(payload);
            if(prepared.mode == INFUSING && !prepared.infusion.active()) return false;
            m_142466_(payload);
            stack.m_41774_(1);
            changed();
            return true;
        }
        // A soul jar turns a finished effigy into its villager body, but only while the effigy
        // carries fewer than two self-infusions; the effigy and its infusions are discarded.
        if(mode == EFFIGY && hasEffigy() && selfInfusions.size() < 2 && m_6542_(player) && SoulJar.contains(stack)){
            Villager villager = SoulJar.body(stack, f_58857_);
            // The filled jar is swapped for an empty essentia jar; if that exchange fails, the vat
            // is left unchanged.
            if(villager == null || !CreatureJar.exchange(player, stack, new ItemStack(TCItems.ESSENTIA_JAR.get()))) return false;
            subject = villager;
            locate(subject);
            effigyHealth = 0f;
            selfInfusions.clear();
            mode = IDLE;
            essentia.clear();
            changed();
            return true;
        }
        if(mode != IDLE || !m_6542_(player)) return false;
        // Soul jars are handled only by the effigy branch above, so any other soul jar is refused
        // here.
        if(SoulJar.contains(stack)) return false;
        // A filled creature jar empties its creature into an empty idle vat and resets progress
        // and essentia for the new subject.
        if(stack.m_150930_(Horizons.CREATURE_JAR_ITEM.get()) && subject == null && savedSubject == null && playerId == null){
            LivingEntity prepared = CreatureJar.read(stack, f_58857_);
            if(prepared == null) return false;
            if(!CreatureJar.exchange(player, stack, new ItemStack(TCItems.ESSENTIA_JAR.get()))) return false;
            subject = prepared;
            locate(subject);
            essentia.clear();
            progress = 0;
            changed();
            return true;
        }
        // An empty jar bottles the current non-player subject; an empty output stack or a failed
        // exchange leaves the subject in the vat.
        if(CreatureJar.empty(stack) && subject != null && !(subject instanceof Player)){
            ItemStack output = CreatureJar.bottle(subject);
            if(output.m_41619_() || !CreatureJar.exchange(player, stack, output)) return false;
            subject = null;
            savedSubject = null;
            essentia.clear();
            changed();
            return true;
        }
        return false;
    }

    public LivingEntity renderSubject(){
        // On the client, the preview subject is rebuilt from the synced tag and posed each frame.
        if(f_58857_ != null && f_58857_.f_46443_){
            restoreSubject();
            if(subject != null && !(subject instanceof Player)){
                VatContainment.settlePreview(subject);
                // World time is masked to its low 31 bits so the cast to int never produces a
                // negative value.
                subject.f_19797_ = (int)(f_58857_.m_46467_() & 0x7fffffffL);
            }
        }
        return subject;
    }
    private void changed(){
        m_6596_();
        // Flag 3 sends the block update to clients, which then receive the full tag from m_5995_
        // and the data packet.
        if(f_58857_ != null && !f_58857_.f_46443_) f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
    }

    private void locate(LivingEntity entity){
        // Same anchor as anchor(): the block's horizontal centre, 1.75 blocks below its base.
        double x = f_58858_.m_123341_()+0.5, y = f_58858_.m_123342_()-1.75, z = f_58858_.m_123343_()+0.5;
        if(entity instanceof ServerPlayer player && f_58857_ instanceof ServerLevel server){
            // Players are teleported only when more than 0.05 blocks (squared distance 0.0025)
            // from the anchor, so repeated calls from tick() do not teleport them every tick.
            if(player.m_20275_(x, y, z) > 0.0025) player.m_8999_(server,x,y,z,player.m_146908_(),player.m_146909_());
        } else {
            entity.m_7678_(x,y,z,entity.m_146908_(),entity.m_146909_());
            VatContainment.settlePreview(entity);
        }
    }

    public boolean capture(LivingEntity entity){
        // Capture needs an idle, empty server vat, and a live entity in the same level that is
        // neither riding nor carrying passengers.
        if(!(f_58857_ instanceof ServerLevel) || entity.m_9236_() != f_58857_ || mode != IDLE || subject != null || savedSubject != null || playerId != null || !entity.m_6084_() || entity.m_20159_() || entity.m_20160_()) return false;
        if(entity instanceof Player player){
            if(!player.m_6084_() || player.m_5833_()) return false;
            playerId = player.m_20148_();
            subject = player;
            locate(player);
        } else {
            CompoundTag tag = new CompoundTag();
            // Non-players are copied from their saved tag into a new entity held only by the vat;
            // an entity that cannot be saved is refused.
            if(!entity.m_20223_(tag)) return false;
            Entity clone = EntityType.m_20642_(tag, f_58857_).orElse(null);
            if(!(clone instanceof LivingEntity living)) return false;
            subject = living;
            locate(subject);
            // The original is removed only after the copy exists, so a failed copy leaves the
            // world entity in place.
            entity.m_146870_();
        }
        essentia.clear();
        progress = 0;
        changed();
        return true;
    }

    public boolean release(){
        if(!(f_58857_ instanceof ServerLevel server) || mode != IDLE || subject == null) return false;
        // Players are set down one block above the vat, or two when a soul beacon sits directly on
        // top.
        if(subject instanceof ServerPlayer player) player.m_8999_(server,f_58858_.m_123341_()+0.5,f_58858_.m_123342_()+(server.m_8055_(f_58858_.m_7494_()).m_60713_(Horizons.SOUL_BEACON.get()) ? 2 : 1),f_58858_.m_123343_()+0.5,player.m_146908_(),player.m_146909_());
        else {
            subject.m_7678_(f_58858_.m_123341_()+0.5,f_58858_.m_123342_()+1,f_58858_.m_123343_()+0.5,subject.m_146908_(),0);
            // If the spot above is blocked or the level rejects the entity, it is put back at the
            // anchor and the vat keeps it.
            if(!server.m_45786_(subject) || !server.m_7967_(subject)){locate(subject);return false;}
        }
        subject = null;
        playerId = null;
        savedSubject = null;
        essentia.clear();
        changed();
        return true;
    }

    public void destroySubject(){
        // Flux is left only when something other than a player is lost: a creature, a saved
        // creature, an effigy or a running infusion.
        boolean pollute = playerId == null && !(subject instanceof Player) && (subject != null || savedSubject != null || hasEffigy() || mode == INFUSING);
        // A held player is moved out one block above the vat; a lost creature instead gets one
        // particle burst below it.
        if(subject instanceof ServerPlayer player && f_58857_ instanceof ServerLevel server) player.m_8999_(server,f_58858_.m_123341_()+0.5,f_58858_.m_123342_()+1,f_58858_.m_123343_()+0.5,player.m_146908_(),player.m_146909_());
        else if((subject != null || savedSubject != null) && f_58857_ instanceof ServerLevel server) server.m_8767_(ParticleTypes.f_123813_, f_58858_.m_123341_()+0.5,f_58858_.m_123342_()-1,f_58858_.m_123343_()+0.5,1,0,0,0,0);
        subject = null;
        savedSubject = null;
        playerId = null;
        effigyHealth = 0f;
        selfInfusions.clear();
        mode = IDLE;
        progress = 0;
        essentia.clear();
        infusion.clear();
        changed();
        if(!pollute || !(f_58857_ instanceof ServerLevel server)) return;
        // a lost creature leaves flux behind
        server.m_254849_(null,f_58858_.m_123341_()+0.5,f_58858_.m_123342_()+0.5,f_58858_.m_123343_()+0.5,0.5f,Level.ExplosionInteraction.NONE);
        for(int attempt = 0; attempt < 25; attempt++){
            // Each axis offset is the difference of two rolls in 0..7, so it ranges from -7 to 7
            // and clusters near zero.
            BlockPos pos = f_58858_.m_7918_(server.f_46441_.m_188503_(8)-server.f_46441_.m_188503_(8),server.f_46441_.m_188503_(8)-server.f_46441_.m_188503_(8),server.f_46441_.m_188503_(8)-server.f_46441_.m_188503_(8));
            // Flux goes only into loaded, empty positions inside build height; occupied spots are
            // skipped, so fewer than 25 blocks may appear.
            if(!server.m_151570_(pos) && server.m_46805_(pos) && server.m_46859_(pos)){
                // Goo is placed below the vat's level and gas at or above it, each at full quanta
                // of 8.
                FiniteFluidBlock block = pos.m_123342_() < f_58858_.m_123342_() ? TCArcane.FLUX_GOO.get() : TCArcane.FLUX_GAS.get();
                server.m_7731_(pos, block.m_49966_().m_61124_(FiniteFluidBlock.QUANTA, 8), 3);
            }
        }
    }

    public void recoverOnDismantle(){
        if(!(f_58857_ instanceof ServerLevel server)) return;
        // A held player is released first, and only teleported out if online and in this level, so
        // the player id never ends up in the packed payload.
        if(playerId != null){
            ServerPlayer player = server.m_7654_().m_6846_().m_11259_(playerId);
            if(player != null && player.m_9236_() == f_58857_){
                player.m_8999_(server,f_58858_.m_123341_()+0.5,f_58858_.m_123342_()+1,f_58858_.m_123343_()+0.5,player.m_146908_(),player.m_146909_());
            }
            playerId = null;
            subject = null;
        }
        ItemStack recovery = ItemStack.f_41583_;
        // An empty, idle vat just drops its slot items.
        if(subject == null && savedSubject == null && !hasEffigy() && mode == IDLE && essentia.stored().isEmpty()) Containers.m_19002_(f_58857_,f_58858_,this);
        else {
            // unfinished contents are packed into a creature jar
            CompoundTag payload = m_187482_();
            recovery = new ItemStack(Horizons.CREATURE_JAR_ITEM.get());
            recovery.m_41784_().m_128365_("VatRecovery",payload);
            // The subject is also copied under Captured so the jar carries the creature tag in the
            // same place as an ordinary filled jar.
            if(payload.m_128425_("Subject", Tag.TAG_COMPOUND)) recovery.m_41784_().m_128365_("Captured",payload.m_128469_("Subject").m_6426_());
        }
        items.clear();
        subject = null;
        savedSubject = null;
        playerId = null;
        effigyHealth = 0f;
        selfInfusions.clear();
        mode = IDLE;
        progress = 0;
        reservedSample = ItemStack.f_41583_;
        essentia.clear();
        infusion.clear();
        changed();
        // The jar is dropped only after the full reset, at the block's centre.
        if(!recovery.m_41619_()) Containers.m_18992_(f_58857_,f_58858_.m_123341_()+0.5,f_58858_.m_123342_()+0.5,f_58858_.m_123343_()+0.5,recovery);
    }
    private void restoreSubject(){
        if(savedSubject != null){
            // Loading the tag only succeeds once a level exists; if it fails, savedSubject stays
            // set and tick() waits.
            Entity loaded = EntityType.m_20642_(savedSubject,f_58857_).orElse(null);
            if(loaded instanceof LivingEntity living){subject = living;savedSubject = null;locate(subject);}
        }
        if(playerId != null){
            // A held player is re-fetched by UUID when the stored reference is missing or removed,
            // for example after a reload or rejoin.
            if(!(subject instanceof Player) || subject.m_213877_()) subject = f_58857_.m_46003_(playerId);
            // A player farther than 6 blocks (squared distance 36) from the block centre is no
            // longer held.
            if(subject != null && subject.m_20238_(f_58858_.m_252807_()) > 36D){
                subject = null;
                playerId = null;
                changed();
            }
        }
    }
    public void tick(){
        if(!(f_58857_ instanceof ServerLevel)) return;
        restoreSubject();
        // While a saved creature cannot yet be rebuilt, nothing else in the vat advances.
        if(savedSubject != null) return;
        // A held player who is not online keeps the hold, but no essentia is gathered meanwhile.
        if(playerId != null && subject == null){
            essentia.clear();
            return;
        }
        if(subject != null){
            // A dead or removed subject counts as lost and triggers the flux-producing reset.
            if(!subject.m_6084_() || subject.m_213877_()){destroySubject();return;}
            subject.m_20095_();
            // The subject's fire is cleared and its air refilled to its maximum every tick.
            subject.m_20301_(subject.m_6062_());
            if(subject instanceof ServerPlayer player) VatContainment.restrain(player);
        }
        // Progress is a per-tick countdown; while it is above zero, accept() takes no essentia and
        // each mode waits.
        if(progress > 0){progress--;m_6596_();}
        if(mode == INFUSING){
            // An infusion that is no longer active returns the vat to EFFIGY or IDLE; otherwise
            // the infusion process drives the vat.
            if(!infusion.active()) finishInfusion();
            else infusion.tick(this);
            return;
        } else if(mode == IDLE){
            if(subject != null) heal();
            else if(playerId == null && m_8020_(0).m_150930_(Horizons.CORPSE_EFFIGY.get())){
                essentia.clear();
                essentia.demand(Map.of("victus",8,"sano",8));
                reservedSample = m_8020_(0).m_255036_(1);
                mode = GROWING_EFFIGY;
                progress = 80;
                changed();
            }
            else if(playerId == null && !m_8020_(1).m_41619_() && m_8020_(1).m_150930_(Horizons.NUTRIENTS.get()) && VatClone.sample(m_8020_(0))){
                try{
                    Map<String,Integer> costs = VatClone.costs(m_8020_(0));
                    // Any unknown aspect in the cost map throws IllegalArgumentException, which
                    // the catch below turns into staying idle.
                    for(String key: costs.keySet()) TCAspects.catalog().require(key);
                    // A trial clone is built so that a sample that cannot produce a creature never
                    // starts the process.
                    if(VatClone.prepare(f_58857_,m_8020_(0)) == null)return;
                    essentia.clear();
                    essentia.demand(costs);
                    reservedSample = m_8020_(0).m_255036_(1);
                    mode = CLONING;
                    progress = 40;
                    changed();
                }catch(IllegalArgumentException invalid){return;}
            }
            else if(playerId == null) essentia.clear();
        } else if(mode == GROWING_EFFIGY){
            // Swapping or removing the effigy item aborts growth; otherwise, once the wait ends
            // and every demanded aspect is paid, the effigy forms with 20 health.
            if(!m_8020_(0).m_150930_(Horizons.CORPSE_EFFIGY.get()) || !ItemStack.m_150942_(reservedSample,m_8020_(0))){abortClone();}
            else if(progress == 0 && essentia.consumeAll()){items.get(0).m_41774_(1);reservedSample = ItemStack.f_41583_;essentia.clear();effigyHealth = 20f;mode = EFFIGY;changed();}
        } else if(mode == CLONING){
            if(subject != null){
                // Here the subject is the fresh clone, and the vat stays in CLONING for its
                // 800-tick wait before returning to IDLE.
                if(progress == 0){ mode = IDLE; changed(); }
            } else {
                // The sample must be the same stack that was reserved, and nutrients must still be
                // present.
                if(!ItemStack.m_150942_(reservedSample,m_8020_(0)) || m_8020_(0).m_41619_() || !m_8020_(1).m_150930_(Horizons.NUTRIENTS.get())){abortClone();}
                else if(progress == 0 && essentia.paid()){
                    // The clone is built again from the current sample at completion, and one
                    // sample and one nutrient are used up.
                    LivingEntity prepared = VatClone.prepare(f_58857_,m_8020_(0));
                    if(prepared == null){abortClone();return;}
                    essentia.consumeAll();
                    items.get(0).m_41774_(1);items.get(1).m_41774_(1);reservedSample=ItemStack.f_41583_;
                    subject = prepared;
                    locate(subject);
                    progress = 800;
                    changed();
                }
            }
        }
        // Essentia is drawn from the structure only when no wait is running and VatEssentia
        // reports something still wanted.
        if(progress == 0 && essentia.wanted() != null) VatStructure.pull(this);
    }
    private void abortClone(){mode = IDLE;progress = 0;reservedSample = ItemStack.f_41583_;essentia.clear();changed();}
    /**
     * Harmful effects are a fixed set of vanilla effects plus a few thaumcraft-namespace effects
     * looked up by registry id; anything else counts as harmless.
     */
    private static boolean negative(MobEffect e){if(Set.of(MobEffects.f_19614_, MobEffects.f_19610_,MobEffects.f_19612_,MobEffects.f_19613_,MobEffects.f_19615_,MobEffects.f_19604_,MobEffects.f_19599_,MobEffects.f_19597_).contains(e))return true;ResourceLocation id=ForgeRegistries.MOB_EFFECTS.getKey(e);return id!=null&&id.m_135827_().equals("thaumcraft")&&Set.of("blurred_vision","infectious_vis_exhaust","flux_taint","thaumarhia","vis_exhaust").contains(id.m_135815_());}
    private void heal(){
        // Undead subjects use exanimis and mortuus in place of sano and victus.
        String strong=subject.m_6336_()==MobType.f_21641_?"exanimis":"sano", weak=subject.m_6336_()==MobType.f_21641_?"mortuus":"victus";
        // Healing tries the strong aspect first (8 health, 40-tick wait), then the weak one (4
        // health, 50-tick wait); each later step also checks progress, so at most one action
        // happens per tick.
        if(progress==0&&subject.m_21223_()<subject.m_21233_()){if(essentia.consume(strong,1)){subject.m_5634_(8f);progress=40;changed();}else if(essentia.consume(weak,1)){subject.m_5634_(4f);progress=50;changed();}}
        boolean negative=subject.m_21220_().stream().anyMatch(e->negative(e.m_19544_()));
        if(progress==0&&negative&&essentia.consume(strong,1)){
            // The effect list is copied before removing, because removal changes the live
            // collection being walked.
            for(MobEffectInstance effect:List.copyOf(subject.m_21220_()))if(negative(effect.m_19544_()))subject.m_21195_(effect.m_19544_());
            progress=50;negative=false;changed();
        }
        // A hungry player is fed 4 food and 2 saturation for one fames.
        if(progress==0&&subject instanceof Player player&&player.m_36324_().m_38721_()&&essentia.consume("fames",1)){player.m_36324_().m_38707_(4,2f);progress=50;changed();}
        LinkedHashMap<String,Integer> demand=new LinkedHashMap<>();
        // Demand is rebuilt each tick from current needs; for an undead subject missing health and
        // poisoned, it becomes {exanimis:1, mortuus:1}, since the repeated key is put only once.
        if(subject.m_21223_()<subject.m_21233_()){demand.put(strong,1);demand.put(weak,1);}
        if(negative){demand.put(strong,1);}
        if(subject instanceof Player player&&player.m_36324_().m_38721_())demand.put("fames",1);
        essentia.demand(demand);
    }
    public int accept(String aspect,int amount){
        // Essentia is refused on the client and while a countdown runs, returning 0 accepted.
        if(f_58857_==null||f_58857_.f_46443_||progress>0)return 0;
        int accepted=essentia.accept(aspect,amount);
        if(accepted>0)changed();
        return accepted;
    }
    @Override protected Component m_6820_(){return Component.m_237115_("container.thaumichorizons.vat");}
    @Override protected AbstractContainerMenu m_6555_(int id,Inventory inventory){return new VatMenu(id,inventory,f_58858_,this);}
    @Override public int m_6643_(){return 2;}
    @Override public boolean m_7983_(){return items.stream().allMatch(ItemStack::m_41619_);}
    @Override public ItemStack m_8020_(int slot){return slot>=0&&slot<2?items.get(slot):ItemStack.f_41583_;}
    @Override public ItemStack m_7407_(int slot,int amount){ItemStack stack=ContainerHelper.m_18969_(items,slot,amount);if(!stack.m_41619_())changed();return stack;}
    @Override public ItemStack m_8016_(int slot){return ContainerHelper.m_18966_(items,slot);}
    /**
     * Out-of-range slots are ignored, and the stored stack's count is capped at its maximum stack
     * size.
     */
    @Override public void m_6836_(int slot,ItemStack stack){if(slot<0||slot>=2)return;items.set(slot,stack);stack.m_41764_(Math.min(stack.m_41613_(),stack.m_41741_()));changed();}
    @Override public void m_6211_(){items.clear();changed();}
    /**
     * Usable only while this entity is still the one at its position and the player is within 8
     * blocks (squared distance 64).
     */
    @Override public boolean m_6542_(Player player){return !m_58901_()&&f_58857_!=null&&f_58857_.m_7702_(f_58858_)==this&&player.m_20238_(f_58858_.m_252807_())<=64;}
    /**
     * Slot 0 accepts whatever VatClone treats as input, slot 1 only nutrients.
     */
    @Override public boolean m_7013_(int slot,ItemStack stack){return slot==0?VatClone.input(stack):slot==1&&stack.m_150930_(Horizons.NUTRIENTS.get());}
    /**
     * A held player is written only as a UUID; otherwise a live subject is serialized fresh,
     * falling back to the pending saved tag, and demand and stored essentia are written as
     * aspect-to-int maps.
     */
    @Override protected void m_183515_(CompoundTag tag){super.m_183515_(tag);ContainerHelper.m_18973_(tag,items);tag.m_128405_("Mode",mode);tag.m_128405_("Progress",progress);tag.m_128365_("ReservedSample",reservedSample.m_41739_(new CompoundTag()));if(playerId!=null)tag.m_128362_("Player",playerId);else if(subject!=null){CompoundTag saved=new CompoundTag();subject.m_20223_(saved);tag.m_128365_("Subject",saved);}else if(savedSubject!=null)tag.m_128365_("Subject",savedSubject.m_6426_());CompoundTag demand=new CompoundTag();essentia.required().forEach(demand::m_128405_);tag.m_128365_("Demand",demand);CompoundTag stored=new CompoundTag();essentia.stored().forEach(stored::m_128405_);tag.m_128365_("Essentia",stored);tag.m_128365_("Infusion",infusion.save());tag.m_128350_("EffigyHealth",effigyHealth);tag.m_128365_("SelfInfusions",SelfInfusions.write(selfInfusions));}
    /**
     * Loaded values are clamped: mode to 0..4, progress to 0..800, effigy health to finite 0..20,
     * and an EFFIGY mode without health falls back to IDLE. Self-infusions are kept only with a
     * live effigy. The subject stays a saved tag until restoreSubject(). Demand keeps at most 128
     * entries with amounts 1..32767, and stored essentia is restored only for demanded aspects,
     * through accept.
     */
    @Override public void m_142466_(CompoundTag tag){super.m_142466_(tag);items.clear();ContainerHelper.m_18980_(tag,items);mode=Math.max(0,Math.min(EFFIGY,tag.m_128451_("Mode")));progress=Math.max(0,Math.min(800,tag.m_128451_("Progress")));effigyHealth=tag.m_128457_("EffigyHealth");if(!Float.isFinite(effigyHealth))effigyHealth=0f;effigyHealth=Math.max(0f,Math.min(20f,effigyHealth));if(mode==EFFIGY&&effigyHealth==0f)mode=IDLE;selfInfusions.clear();if(hasEffigy())selfInfusions.addAll(SelfInfusions.read(tag.m_128469_("SelfInfusions")));infusion.load(tag.m_128469_("Infusion"));reservedSample=ItemStack.m_41712_(tag.m_128469_("ReservedSample"));subject=null;playerId=tag.m_128403_("Player")?tag.m_128342_("Player"):null;savedSubject=playerId==null&&tag.m_128425_("Subject",Tag.TAG_COMPOUND)?tag.m_128469_("Subject").m_6426_():null;essentia.clear();LinkedHashMap<String,Integer>demand=new LinkedHashMap<>();CompoundTag required=tag.m_128469_("Demand");for(String aspect:required.m_128431_()){int amount=required.m_128451_(aspect);if(amount>0&&amount<=Short.MAX_VALUE&&demand.size()<128)demand.put(aspect,amount);}essentia.demand(demand);CompoundTag stored=tag.m_128469_("Essentia");for(String aspect:demand.keySet())essentia.accept(aspect,stored.m_128451_(aspect));}
    /**
     * The client update tag is the full saved state, so clients receive mode, subject tag and
     * essentia for rendering.
     */
    @Override public CompoundTag m_5995_(){return m_187482_();}
    public ClientboundBlockEntityDataPacket getUpdatePacket(){return ClientboundBlockEntityDataPacket.m_195640_(this);}
    @Override public Packet m_58483_(){return getUpdatePacket();}
}

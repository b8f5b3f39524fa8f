// Stand-in for the game's Player (the game is not served here): inventory, abilities, food, experience, menus, messages.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private final GameProfile profile;
    public final InventoryMenu f_36095_;
    public AbstractContainerMenu f_36096_;
    public int f_36078_, f_36079_;
    public float f_36080_;

    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(EntityType.f_20532_, level);
        this.profile = profile;
        m_20084_(profile.getId());
        m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yRot, 0);
        f_36095_ = new InventoryMenu(inventory, !level.f_46443_, this);
        f_36096_ = f_36095_;
    }

    public static AttributeSupplier.Builder m_36340_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1).m_22266_(Attributes.f_22283_).m_22266_(Attributes.f_22286_);
    }

    public Inventory m_150109_() { return inventory; }

    public Abilities m_150110_() { return abilities; }

    public FoodData m_36324_() { return foodData; }

    public GameProfile m_36316_() { return profile; }

    @Override
    public Component m_7755_() { return Component.m_237113_(profile.getName()); }

    public boolean m_7500_() { return abilities.f_35937_; }

    public void m_36246_(net.minecraft.stats.Stat<?> stat) {}

    public boolean m_36341_() { return m_6144_(); }

    @Override
    public boolean m_5833_() { return false; }

    public boolean m_36326_() { return abilities.f_35938_; }

    public boolean m_36204_(BlockPos pos, Direction face, ItemStack stack) {
        return abilities.f_35938_ || !stack.m_41619_() && stack.m_41720_() != null && standin.EntityHost.adventureMayUse(this, pos, stack);
    }

    /** Forge: how far this player reaches blocks. */
    public double getBlockReach() { return m_7500_() ? 5.0 : 4.5; }

    /**
     * Both reaches are fixed here, so attribute changes never affect them, where Forge reads them
     * from its reach attributes.
     */
    public double getEntityReach() { return m_7500_() ? 5.0 : 3.0; }

    @Override
    public float m_6113_() { return (float) m_21133_(Attributes.f_22279_); }

    // Equipment is the inventory.
    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.m_36056_();
            case OFFHAND -> inventory.f_35976_.get(0);
            default -> inventory.f_35975_.get(slot.m_20749_());
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.f_35977_, stack);
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            default -> inventory.f_35975_.set(slot.m_20749_(), stack);
        }
    }

    public ItemEntity m_36176_(ItemStack stack, boolean withName) { return m_7197_(stack, false, withName); }

    /**
     * scatter and withName are ignored: every drop flies along the look and records the thrower,
     * where the game scatters randomly on request and records the thrower only with the name flag.
     */
    public ItemEntity m_7197_(ItemStack stack, boolean scatter, boolean withName) {
        if (stack.m_41619_()) return null;
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        item.m_32010_(40);
        item.setThrower(m_20148_());
        Vec3 look = m_20154_().m_82490_(0.3);
        item.m_20334_(look.f_82479_, look.f_82480_ + 0.1, look.f_82481_);
        if (!m_9236_().f_46443_) m_9236_().m_7967_(item);
        return item;
    }

    // Food and experience.
    @Override
    public ItemStack m_5584_(Level level, ItemStack stack) {
        net.minecraft.world.food.FoodProperties food = stack.getFoodProperties(this);
        if (food != null) foodData.m_38707_(food.m_38744_(), food.m_38745_());
        return super.m_5584_(level, stack);
    }

    public void m_36399_(float exhaustion) {
        if (!abilities.f_35934_ && !m_9236_().f_46443_) foodData.m_38703_(exhaustion);
    }

    public boolean m_36391_(boolean ignoreHunger) { return abilities.f_35934_ || ignoreHunger || foodData.m_38721_(); }

    public void m_6756_(int points) {
        f_36080_ += (float) points / m_36323_();
        f_36079_ = Math.max(0, Math.min(f_36079_ + points, Integer.MAX_VALUE));
        while (f_36080_ < 0) {
            float lost = f_36080_ * m_36323_();
            if (f_36078_ > 0) {
                m_6749_(-1);
                f_36080_ = 1 + lost / m_36323_();
            } else {
                m_6749_(-1);
                f_36080_ = 0;
            }
        }
        while (f_36080_ >= 1) {
            f_36080_ = (f_36080_ - 1) * m_36323_();
            m_6749_(1);
            f_36080_ /= m_36323_();
        }
    }

    public void m_6749_(int levels) {
        f_36078_ = Math.max(0, f_36078_ + levels);
        // Progress and total are cleared whenever the level ends at 0, so a drop from 1 to 0 loses
        // the total, where the game clears them only when the level would go negative.
        if (f_36078_ == 0) {
            f_36080_ = 0;
            f_36079_ = 0;
        }
    }

    public int m_36323_() {
        return f_36078_ >= 30 ? 112 + (f_36078_ - 30) * 9 : f_36078_ >= 15 ? 37 + (f_36078_ - 15) * 5 : 7 + f_36078_ * 2;
    }

    // Messages and menus.
    public void m_213846_(Component message) { standin.EntityHost.message(this, message, false); }

    public void m_5661_(Component message, boolean actionBar) { standin.EntityHost.message(this, message, actionBar); }

    public void m_6915_() { if (f_36096_ != f_36095_) f_36096_.m_6877_(this); f_36096_ = f_36095_; }

    // Ticking.
    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        if (!m_9236_().f_46443_) foodData.m_38711_(this);
        if (!m_9236_().f_46443_ && f_36096_ != f_36095_ && !f_36096_.m_6875_(this)) m_6915_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    /** Attacks the entity with the held item: AttackEntityEvent, the item's onLeftClickEntity, hurt, then the item's m_7579_. */
    public void m_5706_(net.minecraft.world.entity.Entity target) {
        if (MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.AttackEntityEvent(this, target))) return;
        ItemStack stack = m_21205_();
        if (!stack.m_41619_() && stack.m_41720_().onLeftClickEntity(stack, this, target)) return;
        // Deals the full attribute damage every time, without the game's cooldown scaling,
        // critical hits, sweeps, knockback or enchantment bonus.
        float damage = (float) m_21133_(Attributes.f_22281_);
        if (damage <= 0 || !target.m_6469_(m_269291_().m_269075_(this), damage)) return;
        m_21335_(target);
        if (target instanceof LivingEntity living && !stack.m_41619_()) {
            stack.m_41640_(living, this);
            if (stack.m_41619_()) m_21008_(net.minecraft.world.InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        }
        m_36399_(0.1F);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (m_9236_().f_46443_ || m_5833_() || !m_6084_()) return;
        for (net.minecraft.world.entity.Entity e : m_9236_().m_45933_(this, m_20191_().m_82377_(1.0, 0.5, 1.0)))
            if (!e.m_213877_()) e.m_6123_(this);
    }

    @Override
    public void m_7023_(Vec3 input) {
        // Flight uses the flying speed and damps all velocity by 0.6, where the game runs normal
        // travel and damps only the vertical part.
        if (abilities.f_35935_ && !m_20159_()) {
            m_19920_(abilities.m_35942_(), input);
            m_6478_(net.minecraft.world.entity.MoverType.SELF, m_20184_());
            m_20256_(m_20184_().m_82490_(0.6));
            return;
        }
        super.m_7023_(input);
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        return super.m_6673_(source) || abilities.f_35934_ && !source.m_276093_(net.minecraft.world.damagesource.DamageTypes.f_268724_);
    }

    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        return !abilities.f_35936_ && super.m_142535_(distance, multiplier, source);
    }

    @Override
    public int m_213860_() {
        return m_7500_() || m_5833_() ? 0 : Math.min(f_36078_ * 7, 100);
    }

    @Override
    protected void m_6668_(DamageSource source) {
        super.m_6668_(source);
        // Every stack drops, with no keep-inventory or vanishing-curse check as in the game.
        for (int i = 0; i < inventory.m_6643_(); i++) {
            ItemStack stack = inventory.m_8020_(i);
            if (stack.m_41619_()) continue;
            m_7197_(stack, true, false);
            inventory.m_6836_(i, ItemStack.f_41583_);
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128365_("Inventory", inventory.m_36026_(new net.minecraft.nbt.ListTag()));
        tag.m_128405_("SelectedItemSlot", inventory.f_35977_);
        tag.m_128350_("XpP", f_36080_);
        tag.m_128405_("XpLevel", f_36078_);
        tag.m_128405_("XpTotal", f_36079_);
        foodData.m_38719_(tag);
        abilities.m_35945_(tag);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        inventory.m_36035_(tag.m_128437_("Inventory", Tag.TAG_COMPOUND));
        inventory.f_35977_ = tag.m_128451_("SelectedItemSlot");
        f_36080_ = tag.m_128457_("XpP");
        f_36078_ = tag.m_128451_("XpLevel");
        f_36079_ = tag.m_128451_("XpTotal");
        foodData.m_38715_(tag);
        abilities.m_35950_(tag);
    }
}

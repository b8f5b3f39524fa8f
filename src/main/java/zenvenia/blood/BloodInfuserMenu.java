/*
 * Builds the infuser's container screen: one blood input slot, a 3 by 3 output grid that refuses
 * insertion, then the player's 27 main and 9 hotbar slots, followed by integer data slots that
 * mirror the block's mode and, per aspect, its selected amount, its acquired amount and whether
 * the player has discovered it. The buffer constructor reads only a block position and backs the
 * slots with an empty local container, so refresh leaves the data slots untouched there. On the
 * server a real BloodInfuserEntity is passed, and refresh copies its state before every broadcast.
 */
package zenvenia.blood;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import thaumcraft.api.ThaumcraftApiHelper;
import thaumcraft.api.aspects.Aspect;

import zenvenia.Horizons;

public final class BloodInfuserMenu extends AbstractContainerMenu {
    /**
     * Sorting gives a fixed order, so index i in selected, acquired and known always refers to
     * ASPECTS.get(i), and button numbers map to the same aspect on both sides.
     */
    public static final List<String> ASPECTS = BloodInfuserEntity.FORMULA.aspects().stream().sorted().toList();

    public final BlockPos pos;
    private final Inventory playerInventory;
    private final Container inventory;
    private final DataSlot mode = DataSlot.m_39401_();
    /**
     * Three parallel lists with one entry per aspect in ASPECTS order; known entries hold 1 or 0.
     */
    private final List<DataSlot> selected = new ArrayList<>();
    private final List<DataSlot> acquired = new ArrayList<>();
    private final List<DataSlot> known = new ArrayList<>();

    public BloodInfuserMenu(int id, Inventory playerInventory, FriendlyByteBuf buffer) {
        // Only the position travels in the buffer, so the slots are backed by an empty 10-slot
        // SimpleContainer sized to match infuser indices 0 to 9.
        this(id, playerInventory, buffer.m_130135_(), new SimpleContainer(10));
    }

    public BloodInfuserMenu(int id, Inventory playerInventory, BlockPos pos, Container inventory) {
        super(Horizons.BLOOD_INFUSER_MENU.get(), id);
        this.pos = pos;
        this.inventory = inventory;
        this.playerInventory = playerInventory;

        // Menu slot 0 accepts only stacks that BloodInfuserEntity.isBlood approves.
        this.m_38897_(new Slot(inventory, 0, 16, 37) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return BloodInfuserEntity.isBlood(stack);
            }
        });
        // The output grid uses container indices 1 to 9, column by column. For example, x = 1 and
        // y = 2 gives index 1 + 3 + 2 = 6 at screen position (126, 55); insertion is refused, so
        // items can only be taken out.
        for (int x = 0; x < 3; ++x) {
            for (int y = 0; y < 3; ++y) {
                this.m_38897_(new Slot(inventory, 1 + x * 3 + y, 108 + x * 18, 19 + y * 18) {
                    @Override
                    public boolean m_5857_(ItemStack stack) {
                        return false;
                    }
                });
            }
        }

        // Player inventory indices 9 to 35 become menu slots 10 to 36, and hotbar indices 0 to 8
        // become menu slots 37 to 45, which is the 10 to 46 range used by shift-moving.
        for (int y = 0; y < 3; ++y) {
            for (int x = 0; x < 9; ++x) {
                this.m_38897_(new Slot(playerInventory, 9 + y * 9 + x, 8 + x * 18, 137 + y * 18));
            }
        }
        for (int x = 0; x < 9; ++x) {
            this.m_38897_(new Slot(playerInventory, x, 8 + x * 18, 195));
        }

        // Data slots are registered as mode first, then selected, acquired and known for each
        // aspect in turn, so n aspects give 1 + 3n slots; both sides must register them in this
        // same order for the values to line up.
        this.m_38895_(mode);
        for (String aspect : ASPECTS) {
            for (List<DataSlot> list : List.of(selected, acquired, known)) {
                DataSlot value = DataSlot.m_39401_();
                list.add(value);
                this.m_38895_(value);
            }
        }

        this.refresh();
    }

    public int mode() {
        return mode.m_6501_();
    }

    public int selected(int index) {
        return selected.get(index).m_6501_();
    }

    public int acquired(int index) {
        return acquired.get(index).m_6501_();
    }

    public boolean known(int index) {
        return known.get(index).m_6501_() != 0;
    }

    /**
     * Returns early unless this is the server side with a real infuser. Missing aspects in the
     * selection map read as 0.
     */
    private void refresh() {
        if (!(inventory instanceof BloodInfuserEntity tile) || !(playerInventory.f_35978_ instanceof ServerPlayer player)) {
            return;
        }

        mode.m_6422_(tile.mode());
        for (int i = 0; i < ASPECTS.size(); i++) {
            String key = ASPECTS.get(i);
            selected.get(i).m_6422_(tile.selection().getOrDefault(key, 0));
            acquired.get(i).m_6422_(tile.acquired(key));
            known.get(i).m_6422_(ThaumcraftApiHelper.hasDiscoveredAspect(player, Aspect.of(key)) ? 1 : 0);
        }
    }

    @Override
    public void m_38946_() {
        // Refreshing before the superclass broadcast makes every sync carry the current block
        // state and discovery flags.
        refresh();
        super.m_38946_();
    }

    @Override
    public boolean m_6875_(Player player) {
        return player.m_9236_().m_46805_(pos)
                && player.m_20238_(pos.m_252807_()) <= 64
                && player.m_9236_().m_7702_(pos) instanceof BloodInfuserEntity;
    }

    @Override
    public boolean m_6366_(Player player, int button) {
        // Only a server player acts, and only while the menu is still valid and backed by a real
        // infuser.
        if (!(player instanceof ServerPlayer) || !m_6875_(player) || !(inventory instanceof BloodInfuserEntity tile)) {
            return false;
        }
        // Buttons 0 to 2 set the infuser mode directly and push the change at once.
        if (button >= 0 && button <= 2) {
            tile.mode(button);
            m_38946_();
            return true;
        }

        // With n aspects, buttons 3 to n + 2 add to aspect button − 3 and buttons n + 3 to 2n + 2
        // remove from it. For example, with n = 5, button 9 gives index 6, which is not below 5,
        // so it becomes 1 and removes from ASPECTS.get(1).
        int index = button - 3;
        boolean add = index < ASPECTS.size();
        if (!add) {
            index -= ASPECTS.size();
        }
        // Negative buttons and buttons past 2n + 2 fall outside the aspect range and are rejected.
        if (index < 0 || index >= ASPECTS.size()) {
            return false;
        }

        // Refreshing first means the known check uses the player's current discoveries, not the
        // last synced value; undiscovered aspects cannot be changed.
        refresh();
        if (!known(index)) {
            return false;
        }
        // A sync is pushed only when select reports a change.
        boolean changed = tile.select(ASPECTS.get(index), add);
        if (changed) {
            m_38946_();
        }
        return changed;
    }

    @Override
    public ItemStack m_7648_(Player player, int slot) {
        if (slot < 0 || slot >= f_38839_.size()) {
            return ItemStack.f_41583_;
        }
        Slot source = f_38839_.get(slot);
        if (!source.m_6657_()) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = source.m_7993_();
        // The copy taken before the move is what gets returned, because the move shrinks the live
        // stack in place.
        ItemStack original = stack.m_41777_();
        // Infuser slots 0 to 9 go into player slots 10 to 45, with the last flag set to true;
        // player slots move only blood, and only into slot 0.
        if (slot < 10) {
            if (!m_38903_(stack, 10, 46, true)) {
                return ItemStack.f_41583_;
            }
        } else if (!BloodInfuserEntity.isBlood(stack) || !m_38903_(stack, 0, 1, false)) {
            return ItemStack.f_41583_;
        }
        // An emptied source slot is cleared outright; otherwise it is only marked as changed.
        if (stack.m_41619_()) {
            source.m_5852_(ItemStack.f_41583_);
        } else {
            source.m_6654_();
        }
        source.m_142406_(player, stack);
        return original;
    }
}

/*
 * A player-held crafting menu with a 3x3 grid, a one-item wand slot and a result slot, all backed
 * by one 11-slot container whose slots 0 to 8 form the grid and whose slot 10 holds the wand.
 * Every grid change runs refresh, which finds a normal crafting recipe and the first arcane recipe
 * that matches and is unlocked by the player's research markers. On the server, refresh then puts
 * the normal result in the result slot, or the arcane result when the wand can pay its vis cost.
 * Taking the result runs finishCraft, which charges the wand for arcane crafts, uses up one of
 * each grid item and places any remainders.
 */
package zenvenia.vat;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.IntStream;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.StackedContents;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.event.ForgeEventFactory;

import tc4revival.aspect.Aspect;
import tc4revival.client.ClientKnowledge;
import tc4revival.content.ArcaneRecipe;
import tc4revival.content.ArcaneWorkbenchBlockEntity;
import tc4revival.content.CastingWandItem;
import tc4revival.content.EssentiaPhialItem;
import tc4revival.content.TCArcane;
import tc4revival.content.TCItems;
import tc4revival.research.KnowledgeSavedData;
import tc4revival.research.PlayerKnowledge;

import zenvenia.Horizons;

/** Portable normal and arcane crafting grid for players with the morphic fingers infusion. */
public final class MorphicFingersMenu extends AbstractContainerMenu {
    private final Player player;
    private final Container contents;
    private final ResultContainer result = new ResultContainer();
    private final Grid grid = new Grid();
    /**
     * updating stops refresh from re-entering through its own result write; crafting suppresses
     * refresh while finishCraft or menu removal rewrites the grid.
     */
    private boolean updating, crafting;
    private CraftingRecipe normal;
    private ArcaneRecipe arcane;
    /**
     * preview and visCost describe the matched arcane recipe even when the wand cannot pay, so
     * preview() and visCost() report them while the result slot stays empty.
     */
    private ItemStack preview = ItemStack.f_41583_;
    private Map<Aspect, Integer> visCost = Map.of();

    /**
     * The buffer is ignored; all state comes from the player's inventory.
     */
    public MorphicFingersMenu(int id, Inventory inventory, FriendlyByteBuf buffer) {
        this(id, inventory);
    }

    public MorphicFingersMenu(int id, Inventory inventory) {
        super(Horizons.FINGERS_MENU.get(), id);
        player = inventory.f_35978_;
        // Slots 0 to 8 back the Grid view, and slot 10 holds the wand.
        contents = new SimpleContainer(11);

        // Nothing can be placed in the result slot. It can be taken only when it is non-empty and
        // m_6875_ still passes, and taking from it runs finishCraft.
        m_38897_(new Slot(result, 0, 160, 64) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return false;
            }

            @Override
            public boolean m_8010_(Player player) {
                return !m_7993_().m_41619_() && MorphicFingersMenu.this.m_6875_(player);
            }

            @Override
            public void m_142406_(Player player, ItemStack stack) {
                finishCraft(stack);
            }
        });
        // The wand slot accepts only stacks that validWand approves, one item at a time.
        m_38897_(new Slot(contents, 10, 160, 24) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return ArcaneWorkbenchBlockEntity.validWand(stack);
            }

            @Override
            public int m_6641_() {
                return 1;
            }
        });
        // Adding slots in this order fixes the indices m_7648_ depends on: 0 is the result, 1 the
        // wand, 2 to 10 the grid, 11 to 37 the main inventory (inventory slots 9 to 35) and 38 to
        // 46 the hotbar.
        for (int y = 0; y < 3; y++)
            for (int x = 0; x < 3; x++)
                m_38897_(new Slot(grid, x + y * 3, 40 + x * 24, 40 + y * 24));
        for (int y = 0; y < 3; y++)
            for (int x = 0; x < 9; x++)
                m_38897_(new Slot(inventory, 9 + y * 9 + x, 16 + x * 18, 151 + y * 18));
        for (int x = 0; x < 9; x++)
            m_38897_(new Slot(inventory, x, 16 + x * 18, 209));
        refresh();
    }

    /**
     * The server reads markers from saved data keyed by m_20148_, and the client uses its local
     * snapshot; each falls back to an empty set when there is no snapshot.
     */
    private Set<String> knowledge() {
        return player instanceof ServerPlayer serverPlayer
                ? KnowledgeSavedData.get(serverPlayer.m_20194_()).snapshot(player.m_20148_()).map(PlayerKnowledge::researchMarkers).orElse(Set.of())
                : ClientKnowledge.snapshot().map(PlayerKnowledge::researchMarkers).orElse(Set.of());
    }

    public void refresh() {
        if (updating || crafting)
            return;
        updating = true;
        try {
            var level = player.m_9236_();
            var known = knowledge();
            // Both kinds of recipe are looked up on every refresh. A normal match wins the result
            // slot, but the arcane preview and cost are still computed.
            normal = level.m_7465_().m_44015_(RecipeType.f_44107_, grid, level).orElse(null);
            arcane = level.m_7465_().m_44013_(TCArcane.RECIPE_TYPE.get()).stream()
                    .filter(recipe -> recipe.matches(grid, level) && recipe.unlocked(grid, known::contains))
                    .findFirst().orElse(null);
            visCost = arcane == null ? Map.of() : arcane.visCost(grid);
            preview = arcane == null ? ItemStack.f_41583_ : arcane.assemble(grid, level.m_9598_());
            // The result is written only on the server, and only when m_41728_ reports that it
            // differs, so repeated refreshes leave an unchanged slot 0 alone.
            if (!level.f_46443_) {
                // Example: with no normal match, an arcane preview and a wand whose dry run
                // succeeds, slot 0 gets a copy of the preview. If the wand cannot pay, slot 0
                // becomes empty.
                var value = normal != null ? normal.m_5874_(grid, level.m_9598_())
                        : canPay(false) ? preview.m_41777_() : ItemStack.f_41583_;
                if (!ItemStack.m_41728_(result.m_8020_(0), value))
                    result.m_6836_(0, value);
            }
        } finally {
            updating = false;
        }
    }

    public ItemStack wand() {
        return contents.m_8020_(10);
    }

    public ItemStack preview() {
        return preview.m_41777_();
    }

    public Map<Aspect, Integer> visCost() {
        return visCost;
    }

    /**
     * With commit false this is only a dry run, and with true it charges the wand. It returns
     * false when there is no preview or slot 10 holds no CastingWandItem.
     */
    private boolean canPay(boolean commit) {
        return !preview.m_41619_() && wand().m_41720_() instanceof CastingWandItem wand
                && wand.consumeForPlayer(wand(), player, visCost, true, true, commit);
    }

    /**
     * Runs only on the server. crafting stays set while the grid is rewritten, so refresh does not
     * run partway through; the single refresh at the end recomputes the result from the final
     * grid.
     */
    private void finishCraft(ItemStack output) {
        if (player.m_9236_().f_46443_)
            return;
        crafting = true;
        try {
            // Vis is charged only for arcane results with a non-empty cost; normal recipes never
            // touch the wand.
            if (normal == null && !visCost.isEmpty() && wand().m_41720_() instanceof CastingWandItem wand)
                wand.consumeForPlayer(wand(), player, visCost, true, true, true);
            ForgeEventFactory.firePlayerCraftingEvent(player, output, grid);
            output.m_41678_(player.m_9236_(), player, output.m_41613_());
            // Remainders are read before any grid slot is reduced, so they reflect the grid that
            // produced the output.
            var remainders = normal == null ? arcane.m_7457_(grid) : normal.m_7457_(grid);
            for (int slot = 0; slot < 9; slot++) {
                // Ingredients are kept in two cases: slot 4 when the output is the advanced
                // alchemical construct, and phial slots when the output is a jar label that passes
                // m_41782_. Skipped slots also get no remainder.
                if ((output.m_150930_(TCItems.ADVANCED_ALCHEMICAL_CONSTRUCT.get()) && slot == 4)
                        || (output.m_150930_(TCItems.JAR_LABEL.get()) && output.m_41782_()
                        && grid.m_8020_(slot).m_41720_() instanceof EssentiaPhialItem))
                    continue;
                if (!grid.m_8020_(slot).m_41619_())
                    grid.m_7407_(slot, 1);
                var remainder = remainders.get(slot);
                if (remainder.m_41619_())
                    continue;
                // A damageable remainder past its maximum damage is reported as destroyed. Any
                // other remainder goes to the player's inventory first, then into its grid slot if
                // that slot is now empty, and is dropped otherwise.
                if (remainder.m_41763_() && remainder.m_41773_() > remainder.m_41776_())
                    ForgeEventFactory.onPlayerDestroyItem(player, remainder, null);
                else if (!player.m_150109_().m_36054_(remainder)) {
                    if (grid.m_8020_(slot).m_41619_())
                        grid.m_6836_(slot, remainder);
                    else player.m_36176_(remainder, false);
                }
            }
            contents.m_6596_();
        } finally {
            crafting = false;
        }
        refresh();
    }

    @Override
    public void m_6199_(Container changed) {
        refresh();
    }

    @Override
    public void m_38946_() {
        refresh();
        super.m_38946_();
    }

    /**
     * Only the player who opened the menu may use it, and on the server they must still have the
     * morphic_fingers self infusion; the client skips that check.
     */
    @Override
    public boolean m_6875_(Player player) {
        return player == this.player && player.m_6084_() && !player.m_5833_()
                && (player.m_9236_().f_46443_ || SelfInfusions.has(player, "morphic_fingers"));
    }

    /**
     * On the server, the result is cleared and the contents returned through m_150411_ with
     * crafting set, so emptying the grid does not recompute a result during closing.
     */
    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        if (!player.m_9236_().f_46443_) {
            crafting = true;
            try {
                result.m_6211_();
                m_150411_(player, contents);
            } finally {
                crafting = false;
            }
        }
    }

    /**
     * Refreshing both before and after the click keeps the result slot in line with the grid.
     * THROW is forced to button 1, and any non-zero button on the result or wand slot becomes 0.
     */
    @Override
    public void m_150399_(int slot, int button, ClickType type, Player player) {
        if (!m_6875_(player)) return;
        refresh();
        if (type == ClickType.THROW) button = 1;
        else if ((slot == 0 || slot == 1) && button > 0) button = 0;
        super.m_150399_(slot, button, type, player);
        refresh();
    }

    /**
     * Result, grid and wand slots are excluded from this check.
     */
    @Override
    public boolean m_5882_(ItemStack stack, Slot slot) {
        return slot.f_40218_ != grid && slot.f_40218_ != contents && slot.f_40218_ != result
                && super.m_5882_(stack, slot);
    }

    /**
     * Shift-transfer routes: the result goes to the inventory filling from the end, grid and wand
     * go to the inventory, a valid wand from the inventory goes to slot 1, the main inventory goes
     * to the hotbar, and the hotbar goes to the main inventory.
     */
    @Override
    public ItemStack m_7648_(Player player, int index) {
        if (index < 0 || index >= this.f_38839_.size() || !m_6875_(player)) return ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_() || !slot.m_8010_(player)) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_(), original = stack.m_41777_();
        boolean moved = index == 0 ? m_38903_(stack, 11, 47, true)
                : index < 11 ? m_38903_(stack, 11, 47, false)
                : ArcaneWorkbenchBlockEntity.validWand(stack) ? m_38903_(stack, 1, 2, false)
                : index < 38 ? m_38903_(stack, 38, 47, false) : m_38903_(stack, 11, 38, false);
        if (!moved) return ItemStack.f_41583_;
        int amount = original.m_41613_() - stack.m_41613_();
        // For the result slot, whatever did not fit is handed to m_36176_ after the slot is
        // updated.
        ItemStack leftoverOutput = index == 0 ? stack.m_41777_() : ItemStack.f_41583_;
        if (stack.m_41619_())
            slot.m_5852_(ItemStack.f_41583_);
        else slot.m_6654_();
        ItemStack taken = original.m_41777_();
        taken.m_41764_(amount);
        // Only the moved amount is passed on: moving 40 of 64 items gives a taken count of 40, and
        // for the result this is what triggers finishCraft.
        slot.m_142406_(player, taken);
        if (!leftoverOutput.m_41619_())
            player.m_36176_(leftoverOutput, false);
        return original;
    }

    /**
     * A 3x3 view of contents slots 0 to 8. Writes through m_7407_ and m_6836_ call m_6596_, which
     * marks contents changed and calls the menu's m_6199_, and that runs refresh.
     */
    private final class Grid implements CraftingContainer {
        @Override
        public int m_39347_() {
            return 3;
        }

        @Override
        public int m_39346_() {
            return 3;
        }

        @Override
        public int m_6643_() {
            return 9;
        }

        @Override
        public List<ItemStack> m_280657_() {
            return IntStream.range(0, 9).mapToObj(this::m_8020_).toList();
        }

        @Override
        public boolean m_7983_() {
            return m_280657_().stream().allMatch(ItemStack::m_41619_);
        }

        @Override
        public ItemStack m_8020_(int slot) {
            return contents.m_8020_(slot);
        }

        @Override
        public ItemStack m_7407_(int slot, int count) {
            ItemStack stack = contents.m_7407_(slot, count);
            m_6596_();
            return stack;
        }

        @Override
        public ItemStack m_8016_(int slot) {
            return contents.m_8016_(slot);
        }

        @Override
        public void m_6836_(int slot, ItemStack stack) {
            contents.m_6836_(slot, stack);
            m_6596_();
        }

        @Override
        public void m_6596_() {
            contents.m_6596_();
            MorphicFingersMenu.this.m_6199_(this);
        }

        @Override
        public boolean m_6542_(Player player) {
            return contents.m_6542_(player);
        }

        /**
         * Clears through m_6836_ slot by slot, so each cleared slot takes the normal change path.
         */
        @Override
        public void m_6211_() {
            for (int index = 0; index < 9; index++)
                m_6836_(index, ItemStack.f_41583_);
        }

        /**
         * Feeds the nine grid stacks to target in slot order.
         */
        @Override
        public void m_5809_(StackedContents target) {
            m_280657_().forEach(target::m_36466_);
        }
    }
}

/*
 * Runs a vat infusion as a state machine that a caller advances through tick. begin picks the
 * first applicable, matching recipe, then sets the instability from the recipe plus a symmetry
 * score and posts the essentia bill. Each tenth tick runs one work step in a fixed order. First
 * comes a chance of an instability event, then subject damage reduced by matrix vis, then essentia
 * pulling, then drawing ingredients one at a time from nearby pedestals, and finally the effect on
 * the subject or effigy. The recipe, caster, counters and drawing position persist through save
 * and load, so an interrupted infusion resumes where it stopped.
 */
package zenvenia.vat;

import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.Containers;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AbstractSkullBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.aspect.TCAspects;
import tc4revival.content.ArcanePedestalBlockEntity;
import tc4revival.content.FiniteFluidBlock;
import tc4revival.content.TCArcane;
import tc4revival.network.FocusEffectPacket;

import thaumcraft.api.ThaumcraftApiHelper;
import thaumcraft.api.crafting.IInfusionStabiliser;
import thaumcraft.api.fx.LegacyEffects;

public final class VatInfusionProcess {
    private VatInfusionRecipe recipe;
    private UUID caster;
    private int ticks, component, itemTicks, instability;
    private BlockPos drawingFrom;

    public boolean active() {
        return recipe != null;
    }

    public int instability() {
        return instability;
    }

    /**
     * Scans a 17 by 17 column area around the vat, excluding its own column. In each column it
     * keeps only the first pedestal found from 1 to 10 blocks below, so each column contributes at
     * most one. The list order is later used as an index into pedestal stacks, so it must stay
     * stable between uses within a step.
     */
    private List<BlockPos> pedestals(Level level, BlockPos center) {
        ArrayList<BlockPos> result = new ArrayList<>();
        for (int x = -8; x <= 8; x++)
            for (int z = -8; z <= 8; z++) {
                if (x == 0 && z == 0) continue;
                for (int down = 1; down <= 10; down++) {
                    BlockPos pos = center.m_7918_(x, -down, z);
                    if (level.m_46805_(pos) && level.m_7702_(pos) instanceof ArcanePedestalBlockEntity) {
                        result.add(pos);
                        break;
                    }
                }
            }
        return result;
    }

    // Unmirrored pedestals and stabilizers raise instability, mirrored ones cancel out
    private int symmetry(Level level, BlockPos center, List<BlockPos> pedestals) {
        int value = 0;
        for (BlockPos pos : pedestals) {
            // Each pedestal adds 2, or 3 when it holds an item. A pedestal at the point mirrored
            // through the vat's column takes back 2, and 1 more when both are occupied. Every
            // pedestal is scored from its own side, so a mirrored pair nets 0. An occupied
            // pedestal facing an empty one nets 1, and a lone occupied pedestal nets 3.
            boolean occupied = !((ArcanePedestalBlockEntity) level.m_7702_(pos)).m_7983_();
            value += 2 + (occupied ? 1 : 0);
            BlockPos opposite = new BlockPos(
                    2 * center.m_123341_() - pos.m_123341_(),
                    pos.m_123342_(),
                    2 * center.m_123343_() - pos.m_123343_());
            if (level.m_46805_(opposite)
                    && level.m_7702_(opposite) instanceof ArcanePedestalBlockEntity other) {
                value -= 2;
                if (occupied && !other.m_7983_()) value--;
            }
        }
        // Each stabilizer adds 0.1 and takes off 0.2 when its mirror image is also a stabilizer. A
        // mirrored pair therefore nets about -0.2, and the total can lower instability. The int
        // cast truncates toward zero, so about 1.5 from fifteen lone stabilizers counts as 1, and
        // about -0.3 counts as 0.
        float decorations = 0;
        for (int x = -12; x <= 12; x++)
            for (int z = -12; z <= 12; z++) {
                if (x == 0 && z == 0) continue;
                for (int y = -10; y <= 5; y++) {
                    BlockPos pos = center.m_7918_(x, y, z);
                    if (stabilizer(level, pos)) {
                        decorations += 0.1f;
                        if (stabilizer(level, center.m_7918_(-x, y, -z))) decorations -= 0.2f;
                    }
                }
            }
        return value + (int) decorations;
    }

    /**
     * A block counts as a stabilizer if it is a skull or in the stabilizer tag. It also counts if
     * its block or block entity implements IInfusionStabiliser and agrees at this position.
     * Unloaded positions never count.
     */
    private boolean stabilizer(Level level, BlockPos pos) {
        if (!level.m_46805_(pos)) return false;
        BlockState state = level.m_8055_(pos);
        return state.m_60734_() instanceof AbstractSkullBlock
                || state.m_204336_(TagKey.m_203882_(Registries.f_256747_,
                        ResourceLocation.parse("thaumcraft:infusion_stabilizers")))
                || state.m_60734_() instanceof IInfusionStabiliser block
                        && block.canStabiliseInfusion(level, pos)
                || level.m_7702_(pos) instanceof IInfusionStabiliser tile
                        && tile.canStabiliseInfusion(level, pos);
    }

    public boolean begin(VatEntity vat, ServerPlayer player) {
        // Refuses while a recipe is running, in any mode other than IDLE or EFFIGY, or when there
        // is neither a subject nor an effigy.
        if (active() || vat.mode() != VatEntity.IDLE && vat.mode() != VatEntity.EFFIGY || vat.subject() == null
                && !vat.hasEffigy()) return false;
        List<BlockPos> positions = pedestals(vat.m_58904_(), vat.m_58899_());
        ArrayList<ItemStack> stacks = new ArrayList<>();
        for (BlockPos pos : positions) {
            ArcanePedestalBlockEntity tile = (ArcanePedestalBlockEntity) vat.m_58904_()
                    .m_7702_(pos);
            if (!tile.m_7983_()) stacks.add(tile.m_8020_(0).m_255036_(1));
        }
        // Recipes are tried in catalogue order and the first match wins. An effigy vat asks
        // whether it can infuse itself. A creature needs either an infusion or a transformation
        // that accepts the recipe output.
        for (VatInfusionRecipe candidate : VatInfusionRecipes.all()) {
            boolean applicable = vat.hasEffigy() ? vat.canInfuseSelf(candidate)
                    : CreatureInfusions.canApply(vat.subject(), candidate.output())
                            || CreatureTransformation.canApply(vat.subject(), candidate.output());
            if (!applicable || candidate.match(player, vat.subject(), vat.hasEffigy(), stacks).isEmpty())
                continue;
            // Each aspect name is resolved through the catalogue before any state is set.
            for (String aspect : candidate.aspects.keySet()) TCAspects.catalog().require(aspect);
            recipe = candidate;
            caster = player.m_20148_();
            ticks = itemTicks = component = 0;
            drawingFrom = null;
            // Only the upper bound of 25 applies here. A strongly mirrored layout can leave the
            // starting instability below zero, which turns off both events and subject damage.
            instability = Math.min(25,
                    recipe.instability + symmetry(vat.m_58904_(), vat.m_58899_(), positions));
            // The essentia is cleared before the demand so that no essentia left from an earlier
            // process counts toward the new bill.
            vat.essentia().clear();
            vat.essentia().demand(recipe.aspects);
            vat.startInfusion();
            return true;
        }
        return false;
    }

    public void tick(VatEntity vat) {
        if (!(vat.m_58904_() instanceof ServerLevel level) || recipe == null) return;
        // If the subject is lost and there is no effigy, the infusion is abandoned and its state
        // reset.
        if (vat.subject() == null && !vat.hasEffigy()) {
            vat.destroySubject();
            clear();
            return;
        }
        // Without a VatMatrixEntity at the checked neighbour, the process pauses with all state
        // kept and the tick counter not advanced.
        if (!(level.m_7702_(vat.m_58899_().m_7494_()) instanceof VatMatrixEntity)) return;
        // Only every tenth counted tick does work. The ticks in between just call m_6596_.
        if (++ticks % 10 != 0) {
            vat.m_6596_();
            return;
        }
        List<BlockPos> positions = pedestals(level, vat.m_58899_());
        // The chance is (instability + 1) in 500 per work step, so instability 10 gives 11 in 500.
        // One of 21 events, numbered 0 to 20, is then chosen.
        if (instability > 0 && level.f_46441_.m_188503_(500) <= instability)
            instabilityEvent(vat, positions, level.f_46441_.m_188503_(21));
        if (!active() || vat.m_58901_()) return;
        if (instability > 0) {
            VatMatrixEntity matrix = (VatMatrixEntity) level.m_7702_(vat.m_58899_().m_7494_());
            // All three vis draws always run. The smallest of them, capped at 100, sets the
            // mitigation.
            int mitigation = 100;
            for (String key : List.of("terra", "aqua", "ordo"))
                mitigation = Math.min(mitigation,
                        matrix.consumeVis(TCAspects.catalog().require(key), 100));
            // Damage is instability / 10 / (5 + mitigation). Instability 10 deals 0.2 with no vis
            // and about 0.0095 with full vis. A false result means the subject could not take it,
            // so it is destroyed and the process ends.
            if (!vat.damageInfusionSubject((float) instability / 10f / (5 + mitigation))) {
                vat.destroySubject();
                clear();
                return;
            }
        }
        // Ingredients are only drawn once every aspect is fully paid.
        if (vat.essentia().wanted() != null) {
            int before = vat.essentia().stored().values().stream().mapToInt(Integer::intValue).sum();
            VatStructure.pull(vat);
            int after = vat.essentia().stored().values().stream().mapToInt(Integer::intValue).sum();
            // A work step that adds no essentia may raise instability by 1, capped at 25. The
            // chance is 1 in max(1, 100 - 3 * recipe instability), so a recipe instability of 10
            // gives 1 in 70.
            if (after == before && level.f_46441_.m_188503_(Math.max(1, 100 - recipe.instability * 3)) == 0)
                instability = Math.min(25, instability + 1);
            vat.syncInfusion();
            return;
        }
        if (component < recipe.ingredients.size()) {
            Ingredient ingredient = recipe.ingredients.get(component);
            // The pending draw is dropped if its pedestal left the scan, is no longer a pedestal,
            // or no longer holds an item matching the current ingredient.
            if (drawingFrom != null && (!positions.contains(drawingFrom)
                    || !(level.m_7702_(drawingFrom) instanceof ArcanePedestalBlockEntity tile)
                    || !ingredient.test(tile.m_8020_(0)))) {
                drawingFrom = null;
                itemTicks = 0;
            }
            // Every scanned pedestal contributes a stack, empty ones included, so stack indexes
            // line up with positions.
            List<ItemStack> stacks = positions.stream()
                    .map(pos -> ((ArcanePedestalBlockEntity) level.m_7702_(pos)).m_8020_(0))
                    .toList();
            // All remaining ingredients must still be placeable at once. The first slot of the
            // assignment names the pedestal for the current ingredient.
            Optional<int[]> assignment = IngredientAssignment
                    .matchAvailable(recipe.ingredients.subList(component, recipe.ingredients.size()), stacks);
            if (assignment.isEmpty()) {
                drawingFrom = null;
                itemTicks = 0;
                vat.syncInfusion();
                return;
            }
            BlockPos selected = positions.get(assignment.get()[0]);
            // Choosing a pedestal starts a count of 5. The draw happens on the fifth work step
            // after selection, so one component takes six work steps, or about 60 ticks. If the
            // chosen pedestal changes, the count restarts.
            if (drawingFrom == null || !drawingFrom.equals(selected)) {
                drawingFrom = selected;
                itemTicks = 5;
            } else if (--itemTicks <= 0) {
                ArcanePedestalBlockEntity source = (ArcanePedestalBlockEntity) level
                        .m_7702_(drawingFrom);
                // The remainder of the removed item goes back onto the pedestal when it is now
                // empty. Otherwise it is dropped above the pedestal.
                ItemStack result = source.m_7407_(0, 1).getCraftingRemainingItem();
                if (!result.m_41619_())
                    if (source.m_7983_()) source.setFromInfusion(result);
                    else Containers.m_18992_(level, drawingFrom.m_123341_() + 0.5,
                            drawingFrom.m_123342_() + 1, drawingFrom.m_123343_() + 0.5, result);
                component++;
                drawingFrom = null;
            }
            if (drawingFrom != null) LegacyEffects.emit(level, "infusion_item",
                    drawingFrom.m_252807_().m_82520_(0, .75, 0),
                    vat.m_58899_().m_252807_().m_82520_(0, -1, 0), 0xffffff, 1f, 20, 1, 0f, 0f);
            vat.syncInfusion();
            return;
        }
        // An effigy infuses itself. A creature first tries CreatureInfusions and only falls back
        // to transformSubject when that fails. If nothing succeeds, the process stays active and
        // retries on the next work step.
        if ((vat.hasEffigy() ? vat.infuseSelf(recipe)
                : CreatureInfusions.apply(vat.subject(), recipe, caster)
                        || vat.transformSubject(recipe))) {
            FocusEffectPacket.blockSparkle(level, vat.m_58899_().m_7495_(), -9999, 16);
            FocusEffectPacket.blockSparkle(level, vat.m_58899_().m_6625_(2), -9999, 16);
            vat.finishInfusion();
            clear();
        }
    }

    private void instabilityEvent(VatEntity vat, List<BlockPos> pedestals, int event) {
        ServerLevel level = (ServerLevel) vat.m_58904_();
        BlockPos center = vat.m_58899_();
        // Events that knock an item off a random occupied pedestal, by ejection kind
        int ejection = switch (event) {
            case 0, 2, 10, 13 -> 0;
            case 6, 17 -> 1;
            case 1, 11 -> 2;
            case 19 -> 3;
            case 7 -> 4;
            case 4, 15 -> 5;
            default -> -1;
        };
        if (ejection >= 0) {
            List<BlockPos> occupied = pedestals.stream().filter(pos -> {
                return level.m_7702_(pos) instanceof ArcanePedestalBlockEntity pedestal && !pedestal.m_7983_();
            }).toList();
            // With no occupied pedestal, an ejection event does nothing at all.
            if (occupied.isEmpty()) return;
            BlockPos pos = occupied.get(level.f_46441_.m_188503_(occupied.size()));
            ArcanePedestalBlockEntity tile = (ArcanePedestalBlockEntity) level.m_7702_(pos);
            ItemStack removed = tile.m_7407_(0, 1);
            if (ejection < 3 || ejection == 5)
                Containers.m_18992_(level, pos.m_123341_() + .5, pos.m_123342_() + 1,
                        pos.m_123343_() + .5, removed);
            // The fluid is placed at full quanta only when the position checked above the pedestal
            // passes m_46859_.
            if ((ejection == 1 || ejection == 3 || ejection == 2 || ejection == 4)
                    && level.m_46859_(pos.m_7494_())) {
                FiniteFluidBlock block = ejection == 1 || ejection == 3
                        ? TCArcane.FLUX_GOO.get()
                        : TCArcane.FLUX_GAS.get();
                level.m_7731_(pos.m_7494_(), block.m_49966_()
                        .m_61124_(FiniteFluidBlock.QUANTA, 8), 3);
            }
            if (ejection == 5) level.m_254849_(null, pos.m_123341_() + .5, pos.m_123342_() + .5,
                    pos.m_123343_() + .5, 1f, Level.ExplosionInteraction.NONE);
            // The block event is sent to the pedestal for every ejection kind.
            level.m_7696_(pos, tile.m_58900_().m_60734_(), 11, 0);
        } else if (event == 9)
            level.m_254849_(null, center.m_123341_() + .5, center.m_123342_() + .5,
                    center.m_123343_() + .5, 1.5f + level.f_46441_.m_188501_(),
                    Level.ExplosionInteraction.NONE);
        else if (event == 20) {
            // Event 20 picks one player within 10 blocks. There is a 25 percent chance of 1 sticky
            // warp; otherwise the player gets 1 to 5 normal warp.
            List<ServerPlayer> players = level.m_45976_(ServerPlayer.class, new AABB(center).m_82400_(10));
            if (players.isEmpty()) return;
            ServerPlayer player = players.get(level.f_46441_.m_188503_(players.size()));
            if (level.f_46441_.m_188501_() < .25f)
                ThaumcraftApiHelper.addStickyWarpToPlayer(player, 1);
            else
                ThaumcraftApiHelper.addWarpToPlayer(player, 1 + level.f_46441_.m_188503_(5), true);
        } else {
            // Events 5, 16 and 18 apply a random effect. Events 3, 8, 12 and 14 deal 4 to 7 damage
            // with a lightning visual. Only events 12 and 18 hit every living entity within 10
            // blocks; the rest stop after the first entity in the list.
            boolean harm = event == 5 || event == 16 || event == 18;
            boolean all = event == 12 || event == 18;
            for (LivingEntity entity : level.m_45976_(LivingEntity.class, new AABB(center).m_82400_(10))) {
                if (harm) {
                    String key = level.f_46441_.m_188499_() ? "flux_taint" : "vis_exhaust";
                    MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(ResourceLocation
                            .parse("thaumcraft:" + key));
                    if (effect != null) {
                        // Flux taint lasts 120 ticks and vis exhaust lasts 2400 ticks. Vis exhaust
                        // gets an empty curative list.
                        MobEffectInstance instance = new MobEffectInstance(effect,
                                key.equals("flux_taint") ? 120 : 2400, 0, true, false);
                        if (key.equals("vis_exhaust")) instance.setCurativeItems(List.of());
                        entity.m_7292_(instance);
                    }
                } else {
                    entity.m_6469_(level.m_269111_().m_269425_(),
                            4 + level.f_46441_.m_188503_(4));
                    FocusEffectPacket.lightning(level, vat.m_58899_().m_252807_(),
                            entity.m_20191_().m_82399_());
                }
                if (!all) break;
            }
        }
    }

    public void clear() {
        recipe = null;
        caster = null;
        drawingFrom = null;
        instability = itemTicks = component = ticks = 0;
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        // An idle process saves an empty tag, which load treats as no infusion.
        if (recipe == null) return tag;
        tag.m_128359_("Id", recipe.id.toString());
        // The full recipe JSON is stored, so a saved infusion can be rebuilt by load without
        // looking the recipe up again.
        tag.m_128359_("Recipe", recipe.json().toString());
        if (caster != null) tag.m_128362_("Caster", caster);
        tag.m_128405_("Ticks", ticks);
        tag.m_128405_("Component", component);
        tag.m_128405_("ItemTicks", itemTicks);
        tag.m_128405_("Instability", instability);
        if (drawingFrom != null) tag.m_128356_("DrawingFrom", drawingFrom.m_121878_());
        return tag;
    }

    public void load(CompoundTag tag) {
        clear();
        if (!tag.m_128441_("Recipe")) return;
        try {
            String json = tag.m_128461_("Recipe");
            // JSON longer than 65536 characters is rejected, leaving the process idle.
            if (json.length() > 65536) return;
            recipe = new VatInfusionRecipe(
                    ResourceLocation.parse(tag.m_128461_("Id")),
                    JsonParser.parseString(json).getAsJsonObject());
            caster = tag.m_128403_("Caster") ? tag.m_128342_("Caster") : null;
            // Loaded values are clamped into the ranges the running code relies on. The component
            // stays within the ingredient count, item ticks within 0 to 5, and instability within
            // -100 to 25. Only the position within the 10-tick cycle is kept from the tick count.
            ticks = Math.max(0, tag.m_128451_("Ticks")) % 10;
            component = Math.max(0, Math.min(recipe.ingredients.size(), tag.m_128451_("Component")));
            itemTicks = Math.max(0, Math.min(5, tag.m_128451_("ItemTicks")));
            instability = Math.max(-100, Math.min(25, tag.m_128451_("Instability")));
            if (tag.m_128441_("DrawingFrom"))
                drawingFrom = BlockPos.m_122022_(tag.m_128454_("DrawingFrom"));
        } catch (RuntimeException malformed) {
            clear();
        }
    }
}

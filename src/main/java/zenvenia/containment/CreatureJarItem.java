/*
 * Item form of the creature jar, carrying the saved mob, soul or vat-recovery marker in its tag.
 * The name shows what is inside: vat recovery first, then soul, then the stored creature name.
 * Placing is allowed only for a jar that holds one of those. The block side copies this tag into
 * CreatureJarEntity, and a client renderer draws the item.
 */
package zenvenia.containment;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import zenvenia.Horizons;
import zenvenia.client.CreatureJarItemRenderer;

public final class CreatureJarItem extends BlockItem {
    public CreatureJarItem() {
        // A stack size of 1 keeps each jar's tag tied to a single item.
        super(Horizons.CREATURE_JAR.get(), new Item.Properties().m_41487_(1));
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        if (stack.m_41782_() && stack.m_41783_().m_128441_("VatRecovery"))
            return Component.m_237115_("thaumichorizons.jar.vat_recovery");
        // The name checks run in this order, so a vat-recovery marker hides any other contents.
        if (SoulJar.contains(stack)) return Component.m_237115_("thaumichorizons.jar.soul");
        return stack.m_41782_() && stack.m_41783_().m_128441_("CreatureName")
                ? Component.m_237110_("thaumichorizons.jar.creature", stack.m_41783_().m_128461_("CreatureName"))
                : super.m_7626_(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> lines, TooltipFlag flag) {
        super.m_7373_(stack, level, lines, flag);
        if (stack.m_41782_() && stack.m_41783_().m_128441_("VatRecovery"))
            lines.add(Component.m_237115_("thaumichorizons.jar.vat_recovery_hint"));
    }

    @Override
    public InteractionResult m_40576_(BlockPlaceContext context) {
        var stack = context.m_43722_();
        // A jar with a tag but none of "Captured", "VatRecovery" or soul contents cannot be
        // placed.
        if (!stack.m_41782_() || !stack.m_41783_().m_128441_("Captured")
                && !stack.m_41783_().m_128441_("VatRecovery") && !SoulJar.contains(stack)) return InteractionResult.FAIL;
        var result = super.m_40576_(context);
        // Creative players have the stack shrunk too, so placing the jar moves it into the world
        // instead of copying it.
        if (result.m_19077_() && context.m_43723_() != null && context.m_43723_().m_7500_())
            stack.m_41774_(1);
        return result;
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private BlockEntityWithoutLevelRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // The renderer is created on first request and reused after that.
                if (renderer == null) renderer = new CreatureJarItemRenderer();
                return renderer;
            }
        });
    }
}

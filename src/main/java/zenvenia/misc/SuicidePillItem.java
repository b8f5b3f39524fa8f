/*
 * Item that, when used, deals 1000 damage on the server to its user, using the damage type
 * registered under the key thaumichorizons:suicide.
 */
package zenvenia.misc;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public final class SuicidePillItem extends Item {
    public SuicidePillItem() {
        super(new Properties());
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Damage is dealt only on the server. The client only returns the interaction result.
        if (!level.f_46443_) {
            // The damage type is resolved by key from the level's registry access on every use, so
            // it depends on that type being present in the loaded data.
            ResourceKey<DamageType> key = ResourceKey.m_135785_(Registries.f_268580_,
                    ResourceLocation.parse("thaumichorizons:suicide"));
            player.m_6469_(new DamageSource(level.m_9598_().m_175515_(Registries.f_268580_)
                    .m_246971_(key)), 1000.0F);
        }
        // Nothing here shrinks the stack. The same held stack is returned on both sides, with the
        // level's client-side flag passed to the result.
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.f_46443_);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("thaumichorizons.suicide_pill.tip"));
    }
}

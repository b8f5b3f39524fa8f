/*
 * Lets a player whose m_150110_().f_35937_ flag is set add this item's key to their self-infusion
 * set, by reading the current set with SelfInfusions.read and writing it back through
 * SelfInfusions.replace. Any other player gets the held stack back unchanged through m_19098_.
 */
package zenvenia.vat;

import java.util.Set;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class SelfInfusionIconItem extends Item {
    /**
     * Infusion name added on use. SelfInfusions.write keeps only names listed in
     * SelfInfusions.TYPES, so a key outside that set changes nothing that is stored.
     */
    private final String key;

    public SelfInfusionIconItem(String key) {
        super(new Properties());
        this.key = key;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        if (!player.m_150110_().f_35937_) return InteractionResultHolder.m_19098_(player.m_21120_(hand));
        // Only the server side edits the data; on the client the method only reports a sided
        // result.
        if (!level.f_46443_) {
            Set<String> infusions = SelfInfusions.read(player.getPersistentData().m_128469_(SelfInfusions.DATA));
            infusions.add(key); SelfInfusions.replace(player, infusions);
        }
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.f_46443_);
    }
}

// Replacement for the other mod's PermanentItemEntity, written from this mod's calls: an item entity that never despawns.
package tc4revival.content;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;

public class PermanentItemEntity extends ItemEntity {
    public PermanentItemEntity(EntityType<? extends PermanentItemEntity> type, Level level) {
        super(type, level);
        m_149678_();
        m_20331_(true);
    }
}

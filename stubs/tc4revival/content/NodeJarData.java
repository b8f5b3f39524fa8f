// Replacement for the other mod's NodeJarData API, written from this mod's calls.
package tc4revival.content;

import net.minecraft.nbt.CompoundTag;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectNbt;
import tc4revival.aspect.TCAspects;

/** What a node is: its aspects, type and (nullable) modifier, as a jar or a scan sees it. */
public record NodeJarData(AspectAmounts aspects, AuraNodeType type, AuraNodeModifier modifier) {
    public CompoundTag save() {
        CompoundTag t = new CompoundTag();
        AspectNbt.write(t, aspects);
        t.m_128359_("NodeType", type.name());
        if (modifier != null) t.m_128359_("NodeMod", modifier.name());
        return t;
    }

    public static NodeJarData load(CompoundTag t) {
        AuraNodeModifier mod = t.m_128441_("NodeMod") ? AuraNodeModifier.valueOf(t.m_128461_("NodeMod")) : null;
        AuraNodeType type = t.m_128441_("NodeType") ? AuraNodeType.valueOf(t.m_128461_("NodeType")) : AuraNodeType.NORMAL;
        return new NodeJarData(AspectNbt.read(t, TCAspects.catalog()).amounts(), type, mod);
    }
}

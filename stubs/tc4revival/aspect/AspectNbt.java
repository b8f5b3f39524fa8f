// Replacement for the other mod's AspectNbt API, written from this mod's calls.
package tc4revival.aspect;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

/** Aspect bags in NBT: a list of {key, amount} compounds under a key ("Aspects" by default). */
public final class AspectNbt {
    public static final String KEY = "Aspects";

    /** What was read: the known amounts, and the tags the catalog did not know. */
    public record Decoded(AspectAmounts amounts, List<String> unknown) {}

    private AspectNbt() {}

    public static void write(CompoundTag tag, AspectAmounts amounts) { write(tag, KEY, amounts); }

    public static void write(CompoundTag tag, String key, AspectAmounts amounts) {
        ListTag list = new ListTag();
        for (Aspect a : amounts.aspects()) {
            CompoundTag e = new CompoundTag();
            e.m_128359_("key", a.tag());
            e.m_128405_("amount", amounts.amount(a));
            list.add(e);
        }
        tag.m_128365_(key, list);
    }

    public static Decoded read(CompoundTag tag, AspectCatalog catalog) { return read(tag, KEY, catalog); }

    public static Decoded read(CompoundTag tag, String key, AspectCatalog catalog) { return read(tag, key, catalog, new AspectAmounts()); }

    /** Reads into the given bag (one that keeps zeros keeps the entries of 0). */
    public static Decoded read(CompoundTag tag, String key, AspectCatalog catalog, AspectAmounts out) {
        List<String> unknown = new ArrayList<>();
        for (Tag t : tag.m_128437_(key, 10)) {
            CompoundTag e = (CompoundTag) t;
            String name = e.m_128461_("key");
            catalog.find(name).ifPresentOrElse(a -> out.add(a, e.m_128451_("amount")), () -> unknown.add(name));
        }
        return new Decoded(out, unknown);
    }
}

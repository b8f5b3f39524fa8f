// Stand-in for the game's DimensionDataStorage (the game is not served here): a level's saved data by name, written to and read from NBT.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final CompoundTag stored = new CompoundTag();

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164858_(Function<CompoundTag, T> load, String name) {
        SavedData data = cache.get(name);
        if (data == null && stored.m_128441_(name)) {
            data = load.apply(stored.m_128469_(name).m_128469_("data"));
            cache.put(name, data);
        }
        return (T) data;
    }

    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        T data = m_164858_(load, name);
        if (data == null) {
            data = create.get();
            m_164855_(name, data);
        }
        return data;
    }

    public void m_164855_(String name, SavedData data) {
        cache.put(name, data);
    }

    /** Writes every dirty data to its NBT and returns all of it ({name: {data: ...}}). */
    public CompoundTag m_78151_() {
        for (Map.Entry<String, SavedData> entry : cache.entrySet())
            if (entry.getValue().m_77764_() || !stored.m_128441_(entry.getKey())) {
                CompoundTag file = new CompoundTag();
                file.m_128365_("data", entry.getValue().m_7176_(new CompoundTag()));
                stored.m_128365_(entry.getKey(), file);
                entry.getValue().m_77760_(false);
            }
        return stored.m_6426_();
    }

    /** Takes saved NBT back (as m_78151_ wrote it); the data is loaded again on next use. */
    public void load(CompoundTag all) {
        cache.clear();
        for (String name : all.m_128431_()) stored.m_128365_(name, all.m_128469_(name));
    }
}

// Stand-in for the game's ListTag (the game is not served here): only what this mod uses.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type;

    /**
     * Reads the list with no size or depth accounting, and does not reject a non-empty list whose
     * element type is missing. The game's loader applies both checks.
     */
    static ListTag read(DataInput in) throws IOException {
        ListTag tag = new ListTag();
        byte type = in.readByte();
        for (int n = in.readInt(); n > 0; n--) tag.add(Tag.read(type, in));
        return tag;
    }

    /** The compound at the index, or an empty one when there is none. */
    public CompoundTag m_128728_(int index) {
        return index >= 0 && index < list.size() && list.get(index) instanceof CompoundTag c ? c : new CompoundTag();
    }

    @Override public Tag get(int index) { return list.get(index); }
    @Override public int size() { return list.size(); }
    @Override public Tag remove(int index) { return list.remove(index); }

    @Override
    public Tag set(int index, Tag tag) {
        accept(tag);
        return list.set(index, tag);
    }

    @Override
    public void add(int index, Tag tag) {
        accept(tag);
        list.add(index, tag);
    }

    private void accept(Tag tag) {
        if (type != 0 && list.size() > 0 && tag.m_7060_() != type)
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.m_7060_() + " to list of " + type);
        type = tag.m_7060_();
    }

    byte elementType() {
        return list.isEmpty() ? 0 : type;
    }

    @Override public byte m_7060_() { return TAG_LIST; }

    @Override
    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        for (Tag tag : list) copy.add(tag.m_6426_());
        return copy;
    }

    @Override public String m_7916_() { return list.stream().map(Tag::toString).collect(java.util.stream.Collectors.joining(",", "[", "]")); }
    @Override public String toString() { return m_7916_(); }

    @Override
    public int m_263179_() {
        int size = 37 + 4 * list.size();
        for (Tag tag : list) size += tag.m_263179_();
        return size;
    }

    @Override
    public void m_6434_(DataOutput out) throws IOException {
        out.writeByte(list.isEmpty() ? 0 : type);
        out.writeInt(list.size());
        for (Tag tag : list) tag.m_6434_(out);
    }
}

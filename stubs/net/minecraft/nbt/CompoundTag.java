// Stand-in for the game's CompoundTag (the game is not served here): only what this mod uses.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    /**
     * Keeps insertion order, so keys list and write in the order put; the game's compound uses a
     * hash map with no set order.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    static CompoundTag read(DataInput in) throws IOException {
        CompoundTag tag = new CompoundTag();
        for (byte type; (type = in.readByte()) != 0; ) {
            String key = in.readUTF();
            tag.tags.put(key, Tag.read(type, in));
        }
        return tag;
    }

    public Set<String> m_128431_() { return tags.keySet(); }
    public boolean m_128456_() { return tags.isEmpty(); }
    public boolean m_128441_(String key) { return tags.containsKey(key); }
    public Tag m_128423_(String key) { return tags.get(key); }
    public Tag m_128473_(String key) { return tags.remove(key); }

    public boolean m_128425_(String key, int type) {
        Tag tag = tags.get(key);
        if (tag == null) return false;
        return tag.m_7060_() == type || type == TAG_ANY_NUMERIC && tag instanceof Value v && v.value instanceof Number;
    }

    public Tag m_128365_(String key, Tag tag) { return tags.put(key, tag); }
    public void m_128344_(String key, byte v) { tags.put(key, new Value(TAG_BYTE, v)); }
    public void m_128379_(String key, boolean v) { m_128344_(key, (byte) (v ? 1 : 0)); }
    public void m_128405_(String key, int v) { tags.put(key, new Value(TAG_INT, v)); }
    public void m_128356_(String key, long v) { tags.put(key, new Value(TAG_LONG, v)); }
    public void m_128350_(String key, float v) { tags.put(key, new Value(TAG_FLOAT, v)); }
    public void m_128347_(String key, double v) { tags.put(key, new Value(TAG_DOUBLE, v)); }
    public void m_128359_(String key, String v) { tags.put(key, StringTag.m_129297_(v)); }
    /**
     * Stores a copy of the array; the game's int-array tag keeps the caller's array itself.
     */
    public void m_128382_(String key, int[] v) { tags.put(key, new Value(TAG_INT_ARRAY, v.clone())); }

    public void m_128362_(String key, UUID id) {
        long most = id.getMostSignificantBits(), least = id.getLeastSignificantBits();
        m_128382_(key, new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    private Number number(String key) {
        return tags.get(key) instanceof Value v && v.value instanceof Number n ? n : 0;
    }

    public byte m_128445_(String key) { return number(key).byteValue(); }
    public boolean m_128471_(String key) { return m_128445_(key) != 0; }
    public int m_128451_(String key) { return number(key).intValue(); }
    public long m_128454_(String key) { return number(key).longValue(); }
    public float m_128457_(String key) { return number(key).floatValue(); }
    public double m_128459_(String key) { return number(key).doubleValue(); }

    public String m_128461_(String key) {
        return tags.get(key) instanceof StringTag s ? s.m_7916_() : "";
    }

    public int[] m_128465_(String key) {
        return tags.get(key) instanceof Value v && v.value instanceof int[] a ? a : new int[0];
    }

    public boolean m_128403_(String key) {
        return tags.get(key) instanceof Value v && v.value instanceof int[] a && a.length == 4;
    }

    public UUID m_128342_(String key) {
        int[] a = m_128465_(key);
        // A missing or short array throws ArrayIndexOutOfBoundsException and a longer one is cut
        // to four ints; the game throws IllegalArgumentException unless the tag holds exactly four
        // ints.
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /** The list under the key when its elements are of the given type (or it is empty), else a new empty list. */
    public ListTag m_128437_(String key, int type) {
        if (tags.get(key) instanceof ListTag list && (list.isEmpty() || list.elementType() == type)) return list;
        return new ListTag();
    }

    @Override public byte m_7060_() { return TAG_COMPOUND; }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
        return copy;
    }

    @Override
    public String m_7916_() {
        StringBuilder s = new StringBuilder("{");
        // Keys come in insertion order; the game's tag text sorts them.
        tags.forEach((k, v) -> s.append(s.length() > 1 ? "," : "").append(k.matches("[A-Za-z0-9._+-]+") ? k : StringTag.quote(k))
                .append(':').append(v));
        return s.append('}').toString();
    }

    @Override
    public int m_263179_() {
        int size = 48;
        for (Map.Entry<String, Tag> e : tags.entrySet()) size += 64 + 2 * e.getKey().length() + e.getValue().m_263179_();
        return size;
    }

    @Override
    public void m_6434_(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            out.writeByte(e.getValue().m_7060_());
            out.writeUTF(e.getKey());
            e.getValue().m_6434_(out);
        }
        out.writeByte(0);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag c && c.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        return m_7916_();
    }

    /** A number or int-array tag (the game has one class per kind). */
    static final class Value implements Tag {
        private final byte type;
        private final Object value;

        Value(int type, Object value) {
            this.type = (byte) type;
            this.value = value;
        }

        static Value read(byte type, DataInput in) throws IOException {
            return switch (type) {
                case TAG_BYTE -> new Value(type, in.readByte());
                case TAG_INT -> new Value(type, in.readInt());
                case TAG_LONG -> new Value(type, in.readLong());
                case TAG_FLOAT -> new Value(type, in.readFloat());
                case TAG_DOUBLE -> new Value(type, in.readDouble());
                case TAG_INT_ARRAY -> {
                    int[] a = new int[in.readInt()];
                    for (int i = 0; i < a.length; i++) a[i] = in.readInt();
                    yield new Value(type, a);
                }
                // Only these six kinds read; short, byte-array and long-array tags, which the game
                // reads, throw here.
                default -> throw new IOException("Unknown tag type " + type);
            };
        }

        @Override public byte m_7060_() { return type; }
        @Override public Tag m_6426_() { return value instanceof int[] a ? new Value(type, a.clone()) : this; }
        @Override
        public String m_7916_() {
            return switch (type) {
                case TAG_BYTE -> value + "b";
                case TAG_LONG -> value + "L";
                case TAG_FLOAT -> value + "f";
                case TAG_DOUBLE -> value + "d";
                case TAG_INT_ARRAY -> Arrays.toString((int[]) value).replace("[", "[I;").replace(" ", "");
                default -> String.valueOf(value);
            };
        }

        @Override public String toString() { return m_7916_(); }
        /**
         * Counts 16 for any number; the game counts 9 for a byte, 12 for an int or float and 16
         * for a long or double.
         */
        @Override public int m_263179_() { return value instanceof int[] a ? 24 + 4 * a.length : 16; }

        @Override
        public void m_6434_(DataOutput out) throws IOException {
            switch (type) {
                case TAG_BYTE -> out.writeByte((Byte) value);
                case TAG_INT -> out.writeInt((Integer) value);
                case TAG_LONG -> out.writeLong((Long) value);
                case TAG_FLOAT -> out.writeFloat((Float) value);
                case TAG_DOUBLE -> out.writeDouble((Double) value);
                default -> {
                    int[] a = (int[]) value;
                    out.writeInt(a.length);
                    for (int i : a) out.writeInt(i);
                }
            }
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Value v && v.type == type && (value instanceof int[] a ? Arrays.equals(a, (int[]) v.value) : value.equals(v.value));
        }

        @Override
        public int hashCode() {
            return value instanceof int[] a ? Arrays.hashCode(a) : value.hashCode();
        }
    }
}

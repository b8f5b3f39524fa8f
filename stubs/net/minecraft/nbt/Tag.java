// Stand-in for the game's NBT Tag (the game is not served here): only what this mod uses.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    int TAG_BYTE = 1;
    int TAG_INT = 3;
    int TAG_LONG = 4;
    int TAG_FLOAT = 5;
    int TAG_DOUBLE = 6;
    int TAG_STRING = 8;
    int TAG_LIST = 9;
    int TAG_COMPOUND = 10;
    int TAG_INT_ARRAY = 11;
    int TAG_ANY_NUMERIC = 99;

    byte m_7060_();

    Tag m_6426_();

    String m_7916_();

    int m_263179_();

    void m_6434_(DataOutput out) throws IOException;

    /** Reads the payload of a tag of the given type. */
    static Tag read(byte type, DataInput in) throws IOException {
        return switch (type) {
            case TAG_STRING -> StringTag.m_129297_(in.readUTF());
            case TAG_LIST -> ListTag.read(in);
            case TAG_COMPOUND -> CompoundTag.read(in);
            default -> CompoundTag.Value.read(type, in);
        };
    }
}

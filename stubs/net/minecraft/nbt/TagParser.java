// Stand-in for the game's TagParser (the game is not served here): reads tag text, as CompoundTag prints it and the
// give command takes it, into tags of the kinds this stand-in has.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class TagParser {
    private final String text;
    private int at;

    private TagParser(String text) {
        this.text = text;
    }

    /** The compound written in the text; an IllegalArgumentException tells where the text is wrong. */
    public static CompoundTag m_129359_(String text) {
        // Bad text throws an IllegalArgumentException here, where the game's parser throws a
        // CommandSyntaxException.
        TagParser parser = new TagParser(text);
        CompoundTag tag = parser.compound();
        parser.skip();
        if (parser.at < text.length()) throw parser.error("Unexpected trailing data");
        return tag;
    }

    private CompoundTag compound() {
        expect('{');
        CompoundTag tag = new CompoundTag();
        if (!next('}')) {
            do {
                String key = string();
                expect(':');
                tag.m_128365_(key, value());
            } while (next(','));
            expect('}');
        }
        return tag;
    }

    private Tag value() {
        skip();
        if (peek() == '{') return compound();
        if (peek() == '[') return list();
        if (peek() == '"' || peek() == '\'') return StringTag.m_129297_(string());
        return scalar(string());
    }

    private Tag list() {
        expect('[');
        // Only int arrays are read: the game also takes [B; and [L; arrays, which fail here at the
        // semicolon.
        if (text.startsWith("I;", at)) {
            at += 2;
            List<Integer> ints = new ArrayList<>();
            if (!next(']')) {
                do {
                    if (!(scalar(string()) instanceof CompoundTag.Value v && v.m_7060_() == Tag.TAG_INT)) throw error("Expected an int");
                    ints.add(Integer.parseInt(v.m_7916_()));
                } while (next(','));
                expect(']');
            }
            return new CompoundTag.Value(Tag.TAG_INT_ARRAY, ints.stream().mapToInt(Integer::intValue).toArray());
        }
        ListTag list = new ListTag();
        if (!next(']')) {
            do {
                try {
                    list.add(value());
                } catch (UnsupportedOperationException e) {
                    throw error("Mixed list element types");
                }
            } while (next(','));
            expect(']');
        }
        return list;
    }

    /** An unquoted word: a number with its kind's suffix (none for int, or double with a point), true/false, else a string. */
    private static Tag scalar(String word) {
        if (word.equals("true") || word.equals("false")) return new CompoundTag.Value(Tag.TAG_BYTE, (byte) (word.equals("true") ? 1 : 0));
        try {
            char suffix = Character.toLowerCase(word.charAt(word.length() - 1));
            String number = word.substring(0, word.length() - 1);
            // No 's' suffix is known, so a short such as 5s stays a string, where the game makes a
            // short tag.
            if (word.matches("[-+]?\\d+[bBlL]")) return suffix == 'b' ? new CompoundTag.Value(Tag.TAG_BYTE, Byte.parseByte(number))
                    : new CompoundTag.Value(Tag.TAG_LONG, Long.parseLong(number));
            if (word.matches("[-+]?\\d+")) return new CompoundTag.Value(Tag.TAG_INT, Integer.parseInt(word));
            if (word.matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?[fFdD]?")) {
                return suffix == 'f' ? new CompoundTag.Value(Tag.TAG_FLOAT, Float.parseFloat(number))
                        : new CompoundTag.Value(Tag.TAG_DOUBLE, Double.parseDouble(suffix == 'd' ? number : word));
            }
        } catch (NumberFormatException e) {
            // out of its kind's range: a string, as the game reads it
        }
        return StringTag.m_129297_(word);
    }

    /** A quoted string (backslash escapes), or an unquoted word of letters, digits and ._+- */
    private String string() {
        skip();
        char quote = peek();
        StringBuilder s = new StringBuilder();
        if (quote == '"' || quote == '\'') {
            at++;
            for (char c; (c = take()) != quote; ) s.append(c == '\\' ? take() : c);
            return s.toString();
        }
        while (at < text.length() && (Character.isLetterOrDigit(peek()) || "._+-".indexOf(peek()) >= 0)) s.append(text.charAt(at++));
        if (s.length() == 0) throw error("Expected a value");
        return s.toString();
    }

    private void skip() {
        while (at < text.length() && Character.isWhitespace(text.charAt(at))) at++;
    }

    private char peek() {
        return at < text.length() ? text.charAt(at) : '\0';
    }

    private char take() {
        if (at >= text.length()) throw error("Unexpected end");
        return text.charAt(at++);
    }

    private boolean next(char c) {
        skip();
        if (peek() != c) return false;
        at++;
        return true;
    }

    private void expect(char c) {
        if (!next(c)) throw error("Expected '" + c + "'");
    }

    private IllegalArgumentException error(String what) {
        return new IllegalArgumentException(what + " at position " + at + ": " + text.substring(0, Math.min(at, text.length())) + "<--[HERE]");
    }
}

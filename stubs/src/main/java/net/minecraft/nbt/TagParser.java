// Stand-in for Minecraft (not the real game): reads SNBT text into NBT tags.
package net.minecraft.nbt;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class TagParser {
    private final String s;
    private int pos;

    private TagParser(String s) { this.s = s; }

    public static CompoundTag m_129359_(String snbt) throws CommandSyntaxException {
        TagParser p = new TagParser(snbt);
        CompoundTag tag = p.compound();
        p.skip();
        if (p.pos < snbt.length()) throw p.error("Unexpected trailing data");
        return tag;
    }

    private CommandSyntaxException error(String message) { return new CommandSyntaxException(message, s, pos); }

    private void skip() { while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) pos++; }

    private void expect(char c) throws CommandSyntaxException {
        skip();
        if (pos >= s.length() || s.charAt(pos) != c) throw error("Expected '" + c + "'");
        pos++;
    }

    private boolean peek(char c) { skip(); return pos < s.length() && s.charAt(pos) == c; }

    private CompoundTag compound() throws CommandSyntaxException {
        expect('{');
        CompoundTag tag = new CompoundTag();
        if (peek('}')) { pos++; return tag; }
        do {
            skip();
            String key = peek('"') || peek('\'') ? quoted() : word();
            if (key.isEmpty()) throw error("Expected key");
            expect(':');
            tag.m_128365_(key, value());
        } while (comma());
        expect('}');
        return tag;
    }

    private boolean comma() { if (peek(',')) { pos++; return true; } return false; }

    private Tag value() throws CommandSyntaxException {
        skip();
        if (peek('{')) return compound();
        // Typed arrays such as [I;1,2], which the game reads as an int array, fail here with
        // Expected ']'.
        if (peek('[')) {
            pos++;
            ListTag list = new ListTag();
            if (peek(']')) { pos++; return list; }
            do {
                try { list.add(value()); } catch (UnsupportedOperationException e) { throw error("Mixed list types"); }
            } while (comma());
            expect(']');
            return list;
        }
        if (peek('"') || peek('\'')) return new StringTag(quoted());
        String w = word();
        if (w.isEmpty()) throw error("Expected value");
        return literal(w);
    }

    /**
     * Unlike the game's parser, text such as 05 reads here as int 5, and forms such as +5, 1. or
     * 1e3 become strings rather than numbers.
     */
    private static Tag literal(String w) {
        if (w.equals("true")) return new NumericTag(Tag.TAG_BYTE, (byte) 1);
        if (w.equals("false")) return new NumericTag(Tag.TAG_BYTE, (byte) 0);
        try {
            char last = Character.toLowerCase(w.charAt(w.length() - 1));
            String n = w.substring(0, w.length() - 1);
            switch (last) {
                case 'b': return new NumericTag(Tag.TAG_BYTE, Byte.parseByte(n));
                case 's': return new NumericTag(Tag.TAG_SHORT, Short.parseShort(n));
                case 'l': return new NumericTag(Tag.TAG_LONG, Long.parseLong(n));
                case 'f': return new NumericTag(Tag.TAG_FLOAT, Float.parseFloat(n));
                case 'd': return new NumericTag(Tag.TAG_DOUBLE, Double.parseDouble(n));
                default:
                    if (w.matches("-?\\d+")) return new NumericTag(Tag.TAG_INT, Integer.parseInt(w));
                    if (w.matches("-?\\d*\\.\\d+")) return new NumericTag(Tag.TAG_DOUBLE, Double.parseDouble(w));
            }
        } catch (NumberFormatException ignored) {
        }
        return new StringTag(w);
    }

    private String word() {
        int start = pos;
        while (pos < s.length() && (Character.isLetterOrDigit(s.charAt(pos)) || "._+-".indexOf(s.charAt(pos)) >= 0)) pos++;
        return s.substring(start, pos);
    }

    private String quoted() throws CommandSyntaxException {
        char q = s.charAt(pos++);
        StringBuilder b = new StringBuilder();
        while (pos < s.length() && s.charAt(pos) != q) {
            char c = s.charAt(pos++);
            if (c == '\\' && pos < s.length()) c = s.charAt(pos++);
            b.append(c);
        }
        if (pos >= s.length()) throw error("Unclosed quoted string");
        pos++;
        return b.toString();
    }
}

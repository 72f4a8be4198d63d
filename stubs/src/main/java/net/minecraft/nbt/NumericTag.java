// Stand-in for Minecraft (not the real game): a number NBT value (byte, short, int, long, float or double).
package net.minecraft.nbt;

public record NumericTag(byte getId, Number value) implements Tag {
    private static final String SUFFIXES = "bs Lfd";

    @Override public Tag m_6426_() { return this; }

    @Override public String toString() {
        char suffix = SUFFIXES.charAt(getId - 1);
        return value + (suffix == ' ' ? "" : String.valueOf(suffix));
    }
}

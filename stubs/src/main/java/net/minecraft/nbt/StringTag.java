// Stand-in for Minecraft (not the real game): a string NBT value.
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
    @Override public byte getId() { return TAG_STRING; }
    @Override public Tag m_6426_() { return this; }
    @Override public String toString() { return Tag.quote(value); }
}

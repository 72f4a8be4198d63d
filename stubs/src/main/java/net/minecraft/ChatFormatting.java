// Stand-in for Minecraft (not the real game): chat colours and styles, written into text as section-sign codes.
package net.minecraft;

public enum ChatFormatting {
    DARK_GRAY('8', 0x555555), GRAY('7', 0xAAAAAA), GREEN('a', 0x55FF55), AQUA('b', 0x55FFFF),
    RED('c', 0xFF5555), YELLOW('e', 0xFFFF55), GOLD('6', 0xFFAA00), BOLD('l', null), ITALIC('o', null);

    private final char code;
    private final Integer color;

    ChatFormatting(char code, Integer color) {
        this.code = code;
        this.color = color;
    }

    public Integer getColor() { return color; }
    public boolean isColor() { return color != null; }

    public static ChatFormatting getByCode(char code) {
        for (ChatFormatting f : values()) if (f.code == code) return f;
        return null;
    }

    @Override public String toString() { return "\u00a7" + code; }
}

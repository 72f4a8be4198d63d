// Stand-in for Minecraft (not the real game): colour, bold and italic of a chat component.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(Integer color, boolean bold, boolean italic) {
    public static final Style EMPTY = new Style(null, false, false);

    public Style apply(ChatFormatting f) {
        if (f == ChatFormatting.BOLD) return new Style(color, true, italic);
        if (f == ChatFormatting.ITALIC) return new Style(color, bold, true);
        return new Style(f.getColor(), bold, italic);
    }
}

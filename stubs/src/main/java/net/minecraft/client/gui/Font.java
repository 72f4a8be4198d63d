// Stand-in for Minecraft (not the real game): the GUI font's measure, six pixels a character, nine a line.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public final int lineHeight = 9;

    /** Section-sign formatting codes take no room. */
    public int width(String text) { return 6 * text.replaceAll("\u00a7.", "").length(); }

    public int width(Component text) { return width(text.getString()); }
}

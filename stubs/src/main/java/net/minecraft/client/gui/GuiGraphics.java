// Stand-in for Minecraft (not the real game): draws the GUI into an image: fills, outlines, text with colour codes,
// items as labelled squares with their count, and tooltips.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final Graphics2D g;
    private final List<String> text = new ArrayList<>();
    private final List<ItemStack> items = new ArrayList<>();
    private int tx, ty;

    public GuiGraphics(BufferedImage image) {
        this.g = image.createGraphics();
        g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9));
    }

    /** Every string drawn so far, without its colour codes. */
    public List<String> getText() { return text; }

    /** Every item drawn so far. */
    public List<ItemStack> getItems() { return items; }

    /** Moves the origin, as the pose stack does for a container screen's labels. */
    public void translate(int dx, int dy) {
        tx += dx;
        ty += dy;
    }

    private static Color color(int argb) {
        int alpha = argb >>> 24;
        return new Color((argb >> 16) & 0xFF, (argb >> 8) & 0xFF, argb & 0xFF, alpha == 0 ? 255 : alpha);
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        g.setColor(color(argb));
        g.fillRect(Math.min(x1, x2) + tx, Math.min(y1, y2) + ty, Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void m_280637_(int x, int y, int width, int height, int argb) {
        m_280509_(x, y, x + width, y + 1, argb);
        m_280509_(x, y + height - 1, x + width, y + height, argb);
        m_280509_(x, y + 1, x + 1, y + height - 1, argb);
        m_280509_(x + width - 1, y + 1, x + width, y + height - 1, argb);
    }

    /** Draws text that may hold section-sign codes; returns the x after it. */
    public int m_280056_(Font font, String text, int x, int y, int rgb, boolean shadow) {
        this.text.add(text.replaceAll("\u00a7.", ""));
        int color = rgb;
        boolean bold = false;
        int cx = x;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\u00a7' && i + 1 < text.length()) {
                ChatFormatting f = ChatFormatting.getByCode(text.charAt(++i));
                if (f == ChatFormatting.BOLD) bold = true;
                else if (f != null && f.isColor()) color = f.getColor();
                continue;
            }
            if (shadow) glyph(c, cx + 1, y + 1, (color & 0xFCFCFC) >> 2, bold);
            glyph(c, cx, y, color, bold);
            cx += 6;
        }
        return cx;
    }

    private void glyph(char c, int x, int y, int rgb, boolean bold) {
        g.setColor(color(rgb | 0xFF000000));
        g.drawString(String.valueOf(c), x + tx, y + ty + 8);
        if (bold) g.drawString(String.valueOf(c), x + tx + 1, y + ty + 8);
    }

    public int m_280614_(Font font, Component text, int x, int y, int rgb, boolean shadow) {
        Integer styled = text.getStyle().color();
        return m_280056_(font, (text.getStyle().bold() ? ChatFormatting.BOLD.toString() : "") + text.getString(), x, y,
                styled != null ? styled : rgb, shadow);
    }

    public void m_280137_(Font font, String text, int centerX, int y, int rgb) {
        m_280056_(font, text, centerX - font.width(text) / 2, y, rgb, true);
    }

    /** A tooltip box beside the mouse, one line per component. */
    public void m_280666_(Font font, List<Component> lines, int mouseX, int mouseY) {
        int width = lines.stream().mapToInt(font::width).max().orElse(0);
        int x = mouseX + 12, y = mouseY - 12;
        m_280509_(x - 3, y - 3, x + width + 3, y + lines.size() * 10 + 1, 0xF0100010);
        m_280637_(x - 3, y - 3, width + 6, lines.size() * 10 + 4, 0xFF5000FF);
        for (int i = 0; i < lines.size(); i++) m_280614_(font, lines.get(i), x, y + i * 10, 0xFFFFFF, true);
    }

    /** An item as a 16x16 square coloured by its id, with the first letters of its name. */
    public void m_280480_(ItemStack stack, int x, int y) {
        if (stack.m_41619_()) return;
        items.add(stack.m_41777_());
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
        m_280509_(x, y, x + 16, y + 16, 0xFF000000 | (id.hashCode() & 0x7F7F7F) | 0x303030);
        String[] words = id.m_135815_().split("_");
        String label = (words[0].substring(0, 1) + (words.length > 1 ? words[1].substring(0, 1) : words[0].substring(1, Math.min(2, words[0].length())))).toUpperCase();
        for (int i = 0; i < label.length(); i++) glyph(label.charAt(i), x + 2 + 6 * i, y + 4, 0xFFFFFF, false);
    }

    /** The stack's count in the corner and, when damaged, its durability bar. */
    public void m_280370_(Font font, ItemStack stack, int x, int y) {
        if (stack.m_41619_()) return;
        if (stack.m_41613_() > 1) {
            String count = String.valueOf(stack.m_41613_());
            m_280056_(font, count, x + 17 - font.width(count), y + 9, 0xFFFFFF, true);
        }
        if (stack.m_41763_() && stack.m_41773_() > 0) {
            int left = Math.round(13.0F * (stack.m_41776_() - stack.m_41773_()) / stack.m_41776_());
            m_280509_(x + 2, y + 13, x + 15, y + 15, 0xFF000000);
            m_280509_(x + 2, y + 13, x + 2 + left, y + 14, 0xFF55FF55);
        }
    }
}

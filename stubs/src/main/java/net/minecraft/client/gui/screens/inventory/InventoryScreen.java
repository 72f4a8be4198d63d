// Stand-in for Minecraft (not the real game): the entity preview drawn as a plain box holding the armour it wears.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class InventoryScreen {
    public static void m_274545_(GuiGraphics graphics, int x, int y, int scale, float lookX, float lookY, LivingEntity entity) {
        int width = scale, height = scale * 2;
        graphics.m_280637_(x - width / 2, y - height, width, height, 0xFFAAAAAA);
        if (!(entity instanceof Player player)) return;
        for (int i = 3; i >= 0; i--) {
            graphics.m_280480_(player.m_150109_().f_35975_.get(i), x - 8, y - height + 4 + (3 - i) * 21);
        }
    }
}

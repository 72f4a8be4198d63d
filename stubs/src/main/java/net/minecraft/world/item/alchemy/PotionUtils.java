// Stand-in for Minecraft (not the real game): reads and writes the Potion id in a stack's NBT.
package net.minecraft.world.item.alchemy;

import net.minecraft.world.item.ItemStack;

public class PotionUtils {
    public static Potion m_43579_(ItemStack stack) {
        String id = stack.m_41782_() ? stack.m_41783_().m_128461_("Potion") : "";
        return Potions.BY_ID.getOrDefault(id.contains(":") ? id : "minecraft:" + id, Potions.EMPTY);
    }

    public static ItemStack m_43549_(ItemStack stack, Potion potion) {
        stack.getOrCreateTag().m_128359_("Potion", "minecraft:" + potion.getName());
        return stack;
    }
}

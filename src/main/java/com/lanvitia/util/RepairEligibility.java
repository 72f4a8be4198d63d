/*
 * Decides whether a damaged item stack may be repaired. isRepairable applies three checks on the
 * stack first, then rejects anything isConsumableOrHealing flags, then accepts listed gear classes
 * by instanceof. Any other TieredItem is accepted only when it is not a bow or crossbow. The
 * consumable test combines two item checks with substring matching on the registry path.
 */
package com.lanvitia.util;

import java.util.Locale;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.ElytraItem;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PotionItem;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.TridentItem;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Shared criteria for which damaged items can be repaired.
 * Consumables, ammo mags, medical items, and ranged weapons are excluded.
 */
public final class RepairEligibility {

    private RepairEligibility() {}

    public static boolean isRepairable(ItemStack stack) {
        if (stack.m_41619_()) return false;
        if (!stack.m_41763_()) return false;
        if (stack.m_41773_() <= 0) return false;

        Item item = stack.m_41720_();
        // This runs before the type checks, so even an armor piece or tool whose path contains,
        // for example, "ammo" is rejected.
        if (isConsumableOrHealing(stack)) return false;
        if (item instanceof ArmorItem) return true;
        if (item instanceof ElytraItem) return true;
        if (item instanceof SwordItem) return true;
        if (item instanceof TridentItem) return true;
        if (item instanceof DiggerItem) return true;
        if (item instanceof FishingRodItem) return true;
        if (item instanceof ShieldItem) return true;
        if (item instanceof TieredItem && !isRangedWeapon(item)) return true;

        return false;
    }

    private static boolean isRangedWeapon(Item item) {
        return item instanceof BowItem || item instanceof CrossbowItem;
    }

    private static boolean isConsumableOrHealing(ItemStack stack) {
        if (stack.m_41614_()) return true;
        if (stack.m_41720_() instanceof PotionItem) return true;
        // A missing registry key gives an empty path, which matches no pattern below, so the
        // result then rests only on the two checks above.
        String path = ForgeRegistries.ITEMS.getKey(stack.m_41720_()) != null
            ? ForgeRegistries.ITEMS.getKey(stack.m_41720_()).m_135815_()
            : "";
        // Locale.ROOT keeps the lowercasing independent of the server's default locale.
        String lower = path.toLowerCase(Locale.ROOT);
        // The regex needs "mag" as a whole segment between "_" or "/" separators or the string
        // ends: "rifle_mag" matches, while "magnet" and "magic_wand" do not.
        if (lower.contains("magazine") || lower.matches("(.*[_/])?mag([_/].*)?")) return true;
        if (lower.contains("medkit") || lower.contains("bandage") || lower.contains("syringe")
            || lower.contains("firstaid") || lower.contains("first_aid")) return true;
        if (lower.contains("ammo") || lower.contains("battery")) return true;
        return false;
    }
}

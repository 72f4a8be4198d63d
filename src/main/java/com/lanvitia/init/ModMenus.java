/*
 * Registers the adaptive crafting menu type through a deferred register bound to the mod event bus
 * by register. The IForgeMenuType factory ignores its buffer argument and builds the menu from the
 * window id and player inventory alone, so no other data is read when the menu is opened.
 */
package com.lanvitia.init;

import com.lanvitia.menu.AdaptiveCraftingMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModMenus {

    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "lanvitia");

    public static final RegistryObject<MenuType<AdaptiveCraftingMenu>> ADAPTIVE_CRAFTING =
            MENUS.register("adaptive_crafting", () ->
                    IForgeMenuType.create((windowId, inv, buf) -> new AdaptiveCraftingMenu(windowId, inv)));

    public static void register(IEventBus modEventBus) {
        MENUS.register(modEventBus);
    }
}

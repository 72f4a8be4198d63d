/*
 * Registers the mod's three items through a deferred register and, once register receives the mod
 * event bus, listens for creative tab building to place them in two tabs. The bleach and stimulant
 * items pass 16 to m_41487_ on their properties, and the cauldron item passes 1.
 */
package com.lanvitia.init;

import com.lanvitia.item.BleachItem;
import com.lanvitia.item.PortableCauldronItem;
import com.lanvitia.item.StimulantItem;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "lanvitia");

    public static final RegistryObject<Item> PATHOLOGY_BLEACH =
            ITEMS.register("pathology_bleach", () -> new BleachItem(new Item.Properties().m_41487_(16)));

    public static final RegistryObject<Item> STIMULANT =
            ITEMS.register("stimulant", () -> new StimulantItem(new Item.Properties().m_41487_(16)));

    public static final RegistryObject<Item> PORTABLE_CAULDRON =
            ITEMS.register("portable_cauldron", () -> new PortableCauldronItem(new Item.Properties().m_41487_(1)));

    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
        // The listener goes on the same mod bus as the register, so this one call wires both item
        // creation and tab contents.
        modEventBus.addListener(ModItems::addToCreativeTab);
    }

    private static void addToCreativeTab(BuildCreativeModeTabContentsEvent event) {
        // Tab keys are compared by reference, and a build event for any other tab falls through
        // both checks and adds nothing.
        if (event.getTabKey() == CreativeModeTabs.f_256839_) {
            event.accept(PATHOLOGY_BLEACH);
            event.accept(STIMULANT);
        }
        if (event.getTabKey() == CreativeModeTabs.f_256869_) {
            event.accept(PORTABLE_CAULDRON);
        }
    }
}

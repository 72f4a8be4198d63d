// Stand-in for Minecraft (not the real game): the creative tabs, by key.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;

public class CreativeModeTabs {
    public static final Map<ResourceKey<CreativeModeTab>, CreativeModeTab> TABS = new LinkedHashMap<>();
    public static final ResourceKey<CreativeModeTab> COMBAT = tab("combat");
    public static final ResourceKey<CreativeModeTab> f_256839_ = tab("food_and_drinks");
    public static final ResourceKey<CreativeModeTab> f_256869_ = tab("tools_and_utilities");

    private static ResourceKey<CreativeModeTab> tab(String name) {
        ResourceKey<CreativeModeTab> key = new ResourceKey<>("creative_mode_tab", name);
        // Every tab's item list starts empty and nothing here fills it; Minecraft builds a tab's
        // items from its generator.
        TABS.put(key, new CreativeModeTab());
        return key;
    }
}

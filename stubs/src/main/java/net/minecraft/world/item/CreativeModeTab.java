// Stand-in for Minecraft (not the real game): a creative inventory tab and the items it shows.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

public class CreativeModeTab {
    private final List<ItemStack> items = new ArrayList<>();

    public List<ItemStack> getDisplayItems() { return items; }
}

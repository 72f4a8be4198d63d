// Stand-in for Minecraft (not the real game): the game's registries; the item registry is ForgeRegistries.ITEMS too.
package net.minecraft.core.registries;

import net.minecraft.core.DefaultedRegistry;
import net.minecraft.core.MappedRegistry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public class BuiltInRegistries {
    public static final DefaultedRegistry<Item> f_257033_ = new MappedRegistry<>("item", "minecraft:air");
    public static final MappedRegistry<EntityType<?>> ENTITY_TYPE = new MappedRegistry<>("entity_type", null);
    public static final MappedRegistry<MenuType<?>> MENU = new MappedRegistry<>("menu", null);

    static {
        Items.bootstrap();
    }
}

// Stand-in for Minecraft (not the real game): the vanilla items the mod and the host use, registered under minecraft ids.
package net.minecraft.world.item;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.food.FoodProperties;

public class Items {
    public static final Item f_41852_ = item("air");
    public static final Item f_42416_ = item("iron_ingot");
    public static final Item f_42749_ = item("iron_nugget");
    public static final Item f_42589_ = register("potion", new PotionItem(new Item.Properties().m_41487_(1)));
    /**
     * Carries no effects here, while Minecraft's golden apples also grant regeneration, absorption
     * and more.
     */
    public static final Item f_42436_ = food("golden_apple", 4, 1.2F, true);
    public static final Item f_42437_ = food("enchanted_golden_apple", 4, 1.2F, true);
    public static final Item f_42580_ = food("cooked_beef", 8, 0.8F, false);
    public static final Item f_42486_ = food("cooked_porkchop", 8, 0.8F, false);
    public static final Item f_42582_ = food("cooked_chicken", 6, 0.6F, false);
    public static final Item f_42659_ = food("cooked_mutton", 6, 0.8F, false);
    public static final Item f_42698_ = food("cooked_rabbit", 5, 0.6F, false);
    public static final Item f_42405_ = item("wheat");
    public static final Item f_42619_ = food("carrot", 3, 0.6F, false);
    public static final Item f_42620_ = food("potato", 1, 0.3F, false);
    public static final Item f_42732_ = food("beetroot", 1, 0.6F, false);

    static {
        food("bread", 5, 0.6F, false);
        food("apple", 4, 0.3F, false);
        food("beef", 3, 0.3F, false);
        // Each of these is a plain item with no use, unlike Minecraft, where block items place
        // their block and items such as bone meal have their own use.
        for (String id : new String[] {"glass_bottle", "wheat_seeds", "beetroot_seeds", "bone_meal", "torch", "crafting_table",
                "sugar", "gunpowder", "glistering_melon_slice", "ghast_tear", "redstone", "coal", "raw_iron", "raw_copper",
                "raw_gold", "lapis_lazuli", "diamond", "emerald", "gold_nugget", "quartz", "ancient_debris", "raw_iron_block",
                "raw_copper_block", "raw_gold_block", "amethyst_shard", "cobblestone", "dirt", "obsidian", "oak_log",
                "oak_planks", "stick", "brewing_stand", "cauldron", "campfire", "oak_sapling"}) {
            item(id);
        }
        register("iron_sword", new SwordItem(6, new Item.Properties().durability(250)));
        // These tools have no tier, so a stone pickaxe suits the same blocks as an iron one,
        // unlike Minecraft, where the tier caps which blocks a tool harvests.
        register("stone_pickaxe", new DiggerItem(3, BlockTags.MINEABLE_WITH_PICKAXE, new Item.Properties().durability(131)));
        register("iron_pickaxe", new DiggerItem(4, BlockTags.MINEABLE_WITH_PICKAXE, new Item.Properties().durability(250)));
        register("iron_axe", new DiggerItem(9, BlockTags.MINEABLE_WITH_AXE, new Item.Properties().durability(250)));
        register("iron_shovel", new DiggerItem(4.5F, BlockTags.MINEABLE_WITH_SHOVEL, new Item.Properties().durability(250)));
        register("iron_hoe", new DiggerItem(1, BlockTags.MINEABLE_WITH_HOE, new Item.Properties().durability(250)));
        register("wooden_hoe", new DiggerItem(1, BlockTags.MINEABLE_WITH_HOE, new Item.Properties().durability(59)));
        register("shield", new ShieldItem(new Item.Properties().durability(336)));
        register("bow", new BowItem(new Item.Properties().durability(384)));
        // This armour has a slot but no defence or toughness, unlike Minecraft's.
        register("iron_helmet", new ArmorItem(EquipmentSlot.HEAD, new Item.Properties().durability(165)));
        register("iron_chestplate", new ArmorItem(EquipmentSlot.CHEST, new Item.Properties().durability(240)));
        register("iron_leggings", new ArmorItem(EquipmentSlot.LEGS, new Item.Properties().durability(225)));
        register("leather_chestplate", new ArmorItem(EquipmentSlot.CHEST, new Item.Properties().durability(80)));
        register("leather_leggings", new ArmorItem(EquipmentSlot.LEGS, new Item.Properties().durability(75)));
        register("leather_boots", new ArmorItem(EquipmentSlot.FEET, new Item.Properties().durability(65)));
    }

    /** Called by the registries so that every vanilla item exists before anyone looks one up. */
    public static void bootstrap() {
    }

    private static Item item(String id) { return register(id, new Item(new Item.Properties())); }

    private static Item food(String id, int nutrition, float saturation, boolean alwaysEat) {
        FoodProperties.Builder food = new FoodProperties.Builder().m_38760_(nutrition).m_38758_(saturation);
        if (alwaysEat) food.m_38765_();
        return register(id, new Item(new Item.Properties().m_41489_(food.m_38767_())));
    }

    private static <T extends Item> T register(String id, T item) {
        return ((MappedRegistry<Item>) BuiltInRegistries.f_257033_).register(new ResourceLocation(id), item);
    }
}

// Stand-in for Minecraft (not the real game): the vanilla blocks the mod and the host use.
package net.minecraft.world.level.block;

import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Blocks {
    private static final VoxelShape FULL = VoxelShape.FULL;

    public static final Block AIR = new Block("air", 0.0F, VoxelShape.EMPTY);
    public static final Block STONE = new Block("stone", 1.5F, FULL, "cobblestone", 1);
    public static final Block DIRT = new Block("dirt", 0.5F, FULL, "dirt", 1);
    public static final Block OBSIDIAN = new Block("obsidian", 50.0F, FULL, "obsidian", 1);
    /**
     * No drops here, while Minecraft's oak leaves drop saplings, sticks or apples by chance.
     */
    public static final Block OAK_LEAVES = new LeavesBlock("oak_leaves", 0.2F, FULL);
    /**
     * Drops the campfire itself, where Minecraft's campfire drops charcoal unless it is mined with
     * Silk Touch.
     */
    public static final Block CAMPFIRE = new CampfireBlock("campfire", 2.0F, new VoxelShape(0.4375), "campfire", 1);
    public static final Block LAVA = new LiquidBlock("lava", FluidState.LAVA);
    public static final Block LAVA_CAULDRON = new LavaCauldronBlock("lava_cauldron", 2.0F, FULL, "cauldron", 1);
    public static final Block BREWING_STAND = new BrewingStandBlock("brewing_stand");
    public static final Block f_50083_ = new FireBlock("fire", 0.0F, VoxelShape.EMPTY);
    public static final Block f_50084_ = new Block("soul_fire", 0.0F, VoxelShape.EMPTY);
    public static final Block f_50256_ = new Block("cauldron", 2.0F, FULL, "cauldron", 1);
    public static final Block f_50092_ = new CropBlock("wheat", 7, "wheat_seeds", "wheat", 1);
    public static final Block f_50249_ = new CropBlock("carrots", 7, "carrot", "carrot", 3);
    public static final Block f_50250_ = new CropBlock("potatoes", 7, "potato", "potato", 3);
    public static final Block f_50444_ = new CropBlock("beetroots", 3, "beetroot_seeds", "beetroot", 1);

    public static final Block f_49997_ = ore("coal_ore", 3.0F, "coal", 1, 0, 2);
    public static final Block f_152469_ = ore("deepslate_coal_ore", 4.5F, "coal", 1, 0, 2);
    public static final Block f_49996_ = ore("iron_ore", 3.0F, "raw_iron", 1);
    public static final Block f_152468_ = ore("deepslate_iron_ore", 4.5F, "raw_iron", 1);
    public static final Block f_152505_ = ore("copper_ore", 3.0F, "raw_copper", 3);
    public static final Block f_152506_ = ore("deepslate_copper_ore", 4.5F, "raw_copper", 3);
    public static final Block f_49995_ = ore("gold_ore", 3.0F, "raw_gold", 1);
    public static final Block f_152467_ = ore("deepslate_gold_ore", 4.5F, "raw_gold", 1);
    public static final Block f_49998_ = ore("nether_gold_ore", 3.0F, "gold_nugget", 4, 0, 1);
    public static final Block f_50173_ = ore("redstone_ore", 3.0F, "redstone", 4, 1, 5);
    public static final Block f_152473_ = ore("deepslate_redstone_ore", 4.5F, "redstone", 4, 1, 5);
    public static final Block f_50059_ = ore("lapis_ore", 3.0F, "lapis_lazuli", 6, 2, 5);
    public static final Block f_152472_ = ore("deepslate_lapis_ore", 4.5F, "lapis_lazuli", 6, 2, 5);
    public static final Block f_50089_ = ore("diamond_ore", 3.0F, "diamond", 1, 3, 7);
    public static final Block f_152474_ = ore("deepslate_diamond_ore", 4.5F, "diamond", 1, 3, 7);
    public static final Block f_50264_ = ore("emerald_ore", 3.0F, "emerald", 1, 3, 7);
    public static final Block f_152479_ = ore("deepslate_emerald_ore", 4.5F, "emerald", 1, 3, 7);
    public static final Block f_50331_ = ore("nether_quartz_ore", 3.0F, "quartz", 1, 2, 5);
    public static final Block f_50722_ = ore("ancient_debris", 30.0F, "ancient_debris", 1);
    public static final Block f_152598_ = ore("raw_iron_block", 5.0F, "raw_iron_block", 1);
    public static final Block f_152599_ = ore("raw_copper_block", 5.0F, "raw_copper_block", 1);
    public static final Block f_152600_ = ore("raw_gold_block", 5.0F, "raw_gold_block", 1);
    public static final Block f_152491_ = new Block("budding_amethyst", 1.5F, FULL);
    public static final Block f_152492_ = ore("amethyst_cluster", 1.5F, "amethyst_shard", 4);

    /**
     * Every ore drops a fixed count, while Minecraft's ore loot tables roll random counts and
     * apply Fortune and Silk Touch; copper ore, for example, drops 2 to 5 raw copper in Minecraft
     * but always 3 here.
     */
    private static Block ore(String id, float hardness, String drop, int count) {
        return ore(id, hardness, drop, count, 0, 0);
    }

    private static Block ore(String id, float hardness, String drop, int count, int minXp, int maxXp) {
        return new Block(id, hardness, FULL, drop, count).needsPickaxe(minXp, maxXp);
    }
}

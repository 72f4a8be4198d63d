// Stand-in for Minecraft (not the real game): a crafting recipe whose pattern may sit anywhere in the grid.
package net.minecraft.world.item.crafting;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ShapedRecipe implements CraftingRecipe {
    private final int width;
    private final int height;
    /**
     * Each cell wants one exact item, not a Minecraft Ingredient that may accept several items or
     * a tag.
     */
    private final Item[] pattern;
    private final ItemStack result;

    /** The pattern is row-major, width by height; null marks an empty cell. */
    public ShapedRecipe(int width, int height, Item[] pattern, ItemStack result) {
        this.width = width;
        this.height = height;
        this.pattern = pattern;
        this.result = result;
    }

    /**
     * Tries the pattern only as given, unlike Minecraft, which also tries it mirrored left to
     * right.
     */
    @Override
    public boolean matches(CraftingContainer grid, Level level) {
        for (int dx = 0; dx + width <= grid.getWidth(); dx++) {
            for (int dy = 0; dy + height <= grid.getHeight(); dy++) {
                if (matchesAt(grid, dx, dy)) return true;
            }
        }
        return false;
    }

    private boolean matchesAt(CraftingContainer grid, int dx, int dy) {
        for (int x = 0; x < grid.getWidth(); x++) {
            for (int y = 0; y < grid.getHeight(); y++) {
                int px = x - dx, py = y - dy;
                Item wanted = px >= 0 && py >= 0 && px < width && py < height ? pattern[px + py * width] : null;
                ItemStack have = grid.m_8020_(x + y * grid.getWidth());
                if (wanted == null ? !have.m_41619_() : have.m_41720_() != wanted) return false;
            }
        }
        return true;
    }

    @Override public ItemStack m_5874_(CraftingContainer grid, RegistryAccess access) { return result.m_41777_(); }
}

// Stand-in for Minecraft (not the real game): the loaded recipes, found by what a container holds.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.Container;
import net.minecraft.world.level.Level;

/**
 * Recipes are added by hand through add here, unlike Minecraft, which loads them from data packs.
 */
public class RecipeManager {
    private final Map<RecipeType<?>, List<Recipe<?>>> byType = new HashMap<>();

    public <T extends Recipe<?>> void add(RecipeType<T> type, T recipe) {
        byType.computeIfAbsent(type, t -> new ArrayList<>()).add(recipe);
    }

    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) {
        for (Recipe<?> recipe : byType.getOrDefault(type, List.of())) {
            if (((T) recipe).matches(container, level)) return Optional.of((T) recipe);
        }
        return Optional.empty();
    }
}

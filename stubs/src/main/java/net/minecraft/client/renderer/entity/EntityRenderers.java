// Stand-in for Minecraft (not the real game): the registered entity renderers, made when first needed.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderers {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new HashMap<>();
    private static final Map<EntityType<?>, EntityRenderer<?>> RENDERERS = new HashMap<>();

    public static <T extends Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Entity> EntityRenderer<T> get(T entity) {
        EntityRendererProvider<T> provider = (EntityRendererProvider<T>) PROVIDERS.get(entity.getType());
        if (provider == null) return null;
        // Built when first asked for and cached per type; the game builds all renderers together
        // on resource reload.
        return (EntityRenderer<T>) RENDERERS.computeIfAbsent(entity.getType(), t -> provider.create(new EntityRendererProvider.Context()));
    }
}

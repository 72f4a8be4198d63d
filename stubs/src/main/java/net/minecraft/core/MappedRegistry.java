// Stand-in for Minecraft and Forge (not the real game): one registry object serves both Registry and IForgeRegistry.
package net.minecraft.core;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;

public class MappedRegistry<T> implements DefaultedRegistry<T>, IForgeRegistry<T> {
    private final String name;
    private final ResourceLocation defaultKey;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new LinkedHashMap<>();

    public MappedRegistry(String name, String defaultKey) {
        this.name = name;
        this.defaultKey = defaultKey == null ? null : new ResourceLocation(defaultKey);
    }

    public <V extends T> V register(ResourceLocation id, V value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate " + name + " id " + id);
        byId.put(id, value);
        byValue.put(value, id);
        return value;
    }

    @Override public T m_7745_(ResourceLocation id) {
        T value = byId.get(id);
        return value != null || defaultKey == null ? value : byId.get(defaultKey);
    }

    /**
     * An unregistered value gives null here even when the registry has a default key, while the
     * game's defaulted registry answers its default key.
     */
    @Override public ResourceLocation m_7981_(T value) { return byValue.get(value); }
    @Override public Set<ResourceLocation> m_6566_() { return byId.keySet(); }
    @Override public ResourceLocation getKey(T value) { return byValue.get(value); }
    @Override public T getValue(ResourceLocation id) { return m_7745_(id); }
    public Collection<T> values() { return byId.values(); }
    @Override public String toString() { return "Registry[" + name + "]"; }
}

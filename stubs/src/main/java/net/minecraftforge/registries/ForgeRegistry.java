// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistry: the one registry implementation.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import org.jetbrains.annotations.Nullable;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private static final List<ForgeRegistry<?>> ALL = new ArrayList<>();

    private final ResourceKey<IForgeRegistry<V>> key;
    private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
    /** Values by identity: a registered object is found even if its class overrides equals. */
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

    public ForgeRegistry(ResourceKey<IForgeRegistry<V>> key) {
        this.key = key;
        synchronized (ALL) {
            ALL.add(this);
        }
    }

    /** Stand-in: drops every entry outside the minecraft namespace from every registry (a mod reload). */
    public static void removeModEntries() {
        synchronized (ALL) {
            for (ForgeRegistry<?> registry : ALL) registry.removeNonVanilla();
        }
    }

    private void removeNonVanilla() {
        byId.keySet().removeIf(id -> !id.getNamespace().equals("minecraft"));
        byValue.values().removeIf(id -> !id.getNamespace().equals("minecraft"));
    }

    @Override
    public ResourceKey<IForgeRegistry<V>> getRegistryKey() {
        return key;
    }

    @Override
    public void register(ResourceLocation id, V value) {
        // Registering an id again silently replaces its value here, with no duplicate check or
        // freeze, unlike Forge, which rejects a duplicate id unless the registry allows overrides.
        V old = byId.put(id, value);
        if (old != null) byValue.remove(old);
        byValue.put(value, id);
    }

    @Override
    public boolean containsKey(ResourceLocation id) {
        return byId.containsKey(id);
    }

    @Override
    @Nullable
    public V getValue(ResourceLocation id) {
        return byId.get(id);
    }

    @Override
    @Nullable
    public ResourceLocation getKey(V value) {
        return byValue.get(value);
    }

    @Override
    public Set<ResourceLocation> getKeys() {
        return Collections.unmodifiableSet(byId.keySet());
    }

    @Override
    public Collection<V> getValues() {
        return Collections.unmodifiableCollection(byId.values());
    }

    @Override
    public String toString() {
        return "Registry[" + key.location() + "]";
    }
}

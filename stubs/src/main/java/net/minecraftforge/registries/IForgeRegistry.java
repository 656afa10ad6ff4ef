// Stand-in for Forge's net.minecraftforge.registries.IForgeRegistry: ids mapped to values both ways.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import org.jetbrains.annotations.Nullable;

public interface IForgeRegistry<V> {
    ResourceKey<IForgeRegistry<V>> getRegistryKey();

    /** Adds (or replaces) the value under the id. */
    void register(ResourceLocation key, V value);

    boolean containsKey(ResourceLocation key);

    /** Null when the id is unknown. */
    @Nullable
    V getValue(ResourceLocation key);

    /** Null when the value is not registered. */
    @Nullable
    ResourceLocation getKey(V value);

    /** The ids in registration order. */
    Set<ResourceLocation> getKeys();

    /** The values in registration order. */
    Collection<V> getValues();
}

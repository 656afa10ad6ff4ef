// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.state.properties.Property: only what this mod and the stand-in call.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

/** A named block-state property with a fixed list of values; compared by identity. */
public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected Property(String name, List<T> values) {
        this.name = name;
        this.values = List.copyOf(values);
    }

    public String getName() {
        return name;
    }

    public Collection<T> getPossibleValues() {
        return values;
    }

    /** The value's name as stored in a file ("true", "3", "north"). */
    public String getName(T value) {
        return value instanceof Enum<?> e ? e.name().toLowerCase(java.util.Locale.ROOT) : String.valueOf(value);
    }

    /** The value with that name, empty when this property has none. */
    public Optional<T> getValue(String valueName) {
        for (T value : values) {
            if (getName(value).equals(valueName)) return Optional.of(value);
        }
        return Optional.empty();
    }

    @Override
    public String toString() {
        return "Property{" + name + "=" + values + "}";
    }
}

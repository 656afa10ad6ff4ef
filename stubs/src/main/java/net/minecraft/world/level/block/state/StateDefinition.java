// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.state.StateDefinition: only what this mod and the stand-in call.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

/** The properties of one owner (a block) and one state for every combination of their values. */
public class StateDefinition<O, S> {
    private final Map<String, Property<?>> propertiesByName;
    private final Map<Map<Property<?>, Comparable<?>>, S> statesByValues = new LinkedHashMap<>();
    private final List<S> states;

    private StateDefinition(O owner, List<Property<?>> properties, Factory<O, S> factory) {
        this.propertiesByName = new LinkedHashMap<>();
        for (Property<?> property : properties) propertiesByName.put(property.getName(), property);
        List<Map<Property<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (Property<?> property : properties) combos = expand(combos, property);
        for (Map<Property<?>, Comparable<?>> values : combos) {
            Map<Property<?>, Comparable<?>> frozen = Collections.unmodifiableMap(values);
            statesByValues.put(frozen, factory.create(owner, frozen));
        }
        this.states = List.copyOf(statesByValues.values());
    }

    // Every combination so far, times every value of the next property.
    private static List<Map<Property<?>, Comparable<?>>> expand(List<Map<Property<?>, Comparable<?>>> combos, Property<?> property) {
        List<Map<Property<?>, Comparable<?>>> out = new ArrayList<>();
        for (Map<Property<?>, Comparable<?>> combo : combos) {
            for (Comparable<?> value : property.getPossibleValues()) {
                Map<Property<?>, Comparable<?>> next = new LinkedHashMap<>(combo);
                next.put(property, value);
                out.add(next);
            }
        }
        return out;
    }

    /** any(): the first state, every property at its first value. */
    public S m_61090_() {
        return states.get(0);
    }

    public List<S> getPossibleStates() {
        return states;
    }

    /** The property with that name, null when the owner has none. */
    public Property<?> getProperty(String name) {
        return propertiesByName.get(name);
    }

    /** Stand-in: the state holding exactly these values, null when there is none. */
    S stateFor(Map<Property<?>, Comparable<?>> values) {
        return statesByValues.get(values);
    }

    /** Makes the state object for one combination of values. */
    public interface Factory<O, S> {
        S create(O owner, Map<Property<?>, Comparable<?>> values);
    }

    /** Collects the properties a block declares in createBlockStateDefinition (m_7926_). */
    public static class Builder<O, S> {
        private final O owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        /** add(properties...) */
        public Builder<O, S> m_61104_(Property<?>... added) {
            for (Property<?> property : added) {
                for (Property<?> known : properties) {
                    if (known.getName().equals(property.getName())) {
                        throw new IllegalArgumentException("duplicate property " + property.getName());
                    }
                }
                properties.add(property);
            }
            return this;
        }

        public StateDefinition<O, S> create(Factory<O, S> factory) {
            return new StateDefinition<>(owner, properties, factory);
        }
    }
}

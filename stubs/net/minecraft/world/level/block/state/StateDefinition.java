// Stand-in for Minecraft's StateDefinition (host): every combination of an owner's property values, made once.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S extends StateHolder<O, S>> {
    private final O owner;
    private final Map<String, Property<?>> properties;
    private final List<S> states;

    private StateDefinition(O owner, Map<String, Property<?>> properties, Factory<O, S> factory) {
        this.owner = owner;
        // Properties keep the order they were added in this stub; Minecraft sorts them by name,
        // which sets the order its states are built and printed in.
        this.properties = Collections.unmodifiableMap(properties);
        List<Map<Property<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (Property<?> p : properties.values()) {
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> combo : combos) {
                for (Comparable<?> v : p.m_6908_()) {
                    Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(combo);
                    m.put(p, v);
                    next.add(m);
                }
            }
            combos = next;
        }
        Map<Map<Property<?>, Comparable<?>>, S> byValues = new LinkedHashMap<>();
        for (Map<Property<?>, Comparable<?>> combo : combos) {
            byValues.put(combo, factory.create(owner, combo));
        }
        for (S s : byValues.values()) {
            s.setSiblings(byValues);
        }
        this.states = List.copyOf(byValues.values());
    }

    public S m_61090_() {
        return states.get(0);
    }

    public Property<?> m_61081_(String name) {
        return properties.get(name);
    }

    public interface Factory<O, S> {
        S create(O owner, Map<Property<?>, Comparable<?>> values);
    }

    public static class Builder<O, S extends StateHolder<O, S>> {
        private final O owner;
        private final Map<String, Property<?>> properties = new LinkedHashMap<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        /**
         * Only duplicate names are rejected here; Minecraft also checks the name's characters and
         * that a property has at least two values.
         */
        public Builder<O, S> m_61104_(Property<?>... props) {
            for (Property<?> p : props) {
                if (properties.containsKey(p.m_61708_())) {
                    throw new IllegalArgumentException(owner + " has duplicate property: " + p.m_61708_());
                }
                properties.put(p.m_61708_(), p);
            }
            return this;
        }

        public StateDefinition<O, S> create(Factory<O, S> factory) {
            return new StateDefinition<>(owner, new LinkedHashMap<>(properties), factory);
        }
    }
}

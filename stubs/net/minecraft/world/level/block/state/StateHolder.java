// Stand-in for Minecraft's StateHolder (host): an owner plus one value per property; siblings found by value.
package net.minecraft.world.level.block.state;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

public abstract class StateHolder<O, S> {
    protected final O f_61112_;
    private final Map<Property<?>, Comparable<?>> values;
    private Map<Map<Property<?>, Comparable<?>>, S> siblings;

    protected StateHolder(O owner, Map<Property<?>, Comparable<?>> values) {
        this.f_61112_ = owner;
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    void setSiblings(Map<Map<Property<?>, Comparable<?>>, S> siblings) {
        this.siblings = siblings;
    }

    public <T extends Comparable<T>> boolean m_61138_(Property<T> property) {
        return values.containsKey(property);
    }

    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + f_61112_);
        }
        return property.m_61709_().cast(value);
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>, V extends T> S m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + f_61112_);
        }
        if (!property.m_6908_().contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + f_61112_);
        }
        if (values.get(property).equals(value)) {
            return (S) this;
        }
        Map<Property<?>, Comparable<?>> wanted = new LinkedHashMap<>(values);
        wanted.put(property, value);
        return siblings.get(wanted);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(String.valueOf(f_61112_));
        if (!values.isEmpty()) {
            sb.append('[');
            boolean first = true;
            for (Map.Entry<Property<?>, Comparable<?>> e : values.entrySet()) {
                if (!first) {
                    sb.append(',');
                }
                first = false;
                // Values print through their own toString here; the game prints the property's
                // name for the value, which can differ for enums.
                sb.append(e.getKey().m_61708_()).append('=').append(e.getValue());
            }
            sb.append(']');
        }
        return sb.toString();
    }
}

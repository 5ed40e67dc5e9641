// Stand-in for Minecraft's AttributeSupplier (host): the attributes and base values an entity type starts with.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeSupplier {
    private final Map<Attribute, Double> instances;

    AttributeSupplier(Map<Attribute, Double> instances) {
        this.instances = Collections.unmodifiableMap(new LinkedHashMap<>(instances));
    }

    public static Builder m_22244_() {
        return new Builder();
    }

    public boolean m_22258_(Attribute attribute) {
        return this.instances.containsKey(attribute);
    }

    public double m_22245_(Attribute attribute) {
        Double value = this.instances.get(attribute);
        if (value == null) {
            throw new IllegalArgumentException("Can't find attribute " + attribute);
        }
        return value;
    }

    public AttributeInstance m_22250_(Attribute attribute) {
        if (!this.instances.containsKey(attribute)) {
            return null;
        }
        AttributeInstance instance = new AttributeInstance(attribute);
        instance.m_22100_(this.instances.get(attribute));
        return instance;
    }

    public static class Builder {
        private final Map<Attribute, Double> builder = new LinkedHashMap<>();

        public Builder() {
        }

        public Builder(AttributeSupplier base) {
            this.builder.putAll(base.instances);
        }

        public Builder m_22266_(Attribute attribute) {
            return this.m_22268_(attribute, attribute.m_22082_());
        }

        public Builder m_22268_(Attribute attribute, double value) {
            if (attribute == null) {
                throw new NullPointerException("attribute");
            }
            this.builder.put(attribute, value);
            return this;
        }

        /**
         * The builder stays usable after this call, where Minecraft freezes it and throws on later
         * changes.
         */
        public AttributeSupplier m_22265_() {
            return new AttributeSupplier(this.builder);
        }
    }
}

// Stand-in for Minecraft's AttributeMap (host): an entity's attribute instances made from its type's supplier.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final AttributeSupplier supplier;

    public AttributeMap(AttributeSupplier supplier) {
        this.supplier = supplier;
    }

    public AttributeInstance m_22146_(Attribute attribute) {
        // Instances get no change callback here, unlike Minecraft's, so no dirty tracking reaches
        // the map.
        return this.attributes.computeIfAbsent(attribute, a -> this.supplier.m_22250_(a));
    }

    public double m_22181_(Attribute attribute) {
        AttributeInstance instance = this.m_22146_(attribute);
        return instance != null ? instance.m_22135_() : this.supplier.m_22245_(attribute);
    }

}

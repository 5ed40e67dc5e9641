// Stand-in for Minecraft's AttributeInstance (host): base value plus modifiers, computed like the game does.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

public class AttributeInstance {
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double baseValue;

    public AttributeInstance(Attribute attribute) {
        this.attribute = attribute;
        this.baseValue = attribute.m_22082_();
    }

    public void m_22100_(double baseValue) {
        this.baseValue = baseValue;
    }

    public Set<AttributeModifier> m_22116_(AttributeModifier.Operation operation) {
        return this.modifiers.values().stream().filter(m -> m.m_22217_() == operation)
                .collect(Collectors.toCollection(java.util.LinkedHashSet::new));
    }

    public AttributeModifier m_22111_(UUID id) {
        return this.modifiers.get(id);
    }

    public void m_22125_(AttributeModifier modifier) {
        if (this.modifiers.putIfAbsent(modifier.m_22209_(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
    }

    /**
     * Unlike Minecraft, permanent modifiers are not tracked apart from transient ones, so nothing
     * marks them for saving.
     */
    public void m_22118_(AttributeModifier modifier) {
        this.m_22125_(modifier);
    }

    public void m_22130_(AttributeModifier modifier) {
        this.m_22120_(modifier.m_22209_());
    }

    public void m_22120_(UUID id) {
        if (this.modifiers.remove(id) != null) {
            }
    }

    /**
     * Recomputed on every call, where Minecraft caches the value until a modifier or the base
     * value changes.
     */
    public double m_22135_() {
        double value = this.baseValue;
        for (AttributeModifier m : this.m_22116_(AttributeModifier.Operation.ADDITION)) {
            value += m.m_22218_();
        }
        double result = value;
        for (AttributeModifier m : this.m_22116_(AttributeModifier.Operation.MULTIPLY_BASE)) {
            result += value * m.m_22218_();
        }
        for (AttributeModifier m : this.m_22116_(AttributeModifier.Operation.MULTIPLY_TOTAL)) {
            result *= 1.0D + m.m_22218_();
        }
        return this.attribute.m_6740_(result);
    }
}

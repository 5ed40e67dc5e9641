// Stand-in for Minecraft's AttributeInstance (host): base value plus modifiers, computed like the game does.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.stream.Collectors;

public class AttributeInstance {
    private final Attribute attribute;
    private final Consumer<AttributeInstance> onDirty;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final Set<UUID> permanent = new java.util.HashSet<>();
    private double baseValue;

    public AttributeInstance(Attribute attribute, Consumer<AttributeInstance> onDirty) {
        this.attribute = attribute;
        this.onDirty = onDirty;
        this.baseValue = attribute.m_22082_();
    }

    public Attribute m_22099_() {
        return this.attribute;
    }

    public double m_22115_() {
        return this.baseValue;
    }

    public void m_22100_(double baseValue) {
        if (baseValue != this.baseValue) {
            this.baseValue = baseValue;
            this.onDirty.accept(this);
        }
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
        this.onDirty.accept(this);
    }

    public void m_22118_(AttributeModifier modifier) {
        this.m_22125_(modifier);
        this.permanent.add(modifier.m_22209_());
    }

    public void m_22130_(AttributeModifier modifier) {
        this.m_22120_(modifier.m_22209_());
    }

    public void m_22120_(UUID id) {
        if (this.modifiers.remove(id) != null) {
            this.permanent.remove(id);
            this.onDirty.accept(this);
        }
    }

    public Collection<AttributeModifier> permanentModifiers() {
        return this.modifiers.values().stream().filter(m -> this.permanent.contains(m.m_22209_())).toList();
    }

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

    public void m_22102_(AttributeInstance other) {
        this.baseValue = other.baseValue;
        this.modifiers.clear();
        this.permanent.clear();
        for (AttributeModifier m : other.permanentModifiers()) {
            this.m_22118_(m);
        }
        this.onDirty.accept(this);
    }
}

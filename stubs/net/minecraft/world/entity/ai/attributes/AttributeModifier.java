// Stand-in for Minecraft's AttributeModifier (host): an id, a name, an amount and how it applies.
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;
import java.util.function.Supplier;

public class AttributeModifier {
    private final UUID id;
    private final Supplier<String> name;
    private final double amount;
    private final Operation operation;

    public AttributeModifier(String name, double amount, Operation operation) {
        // The id comes from the name bytes, so same-named modifiers clash; Minecraft picks a
        // random id here.
        this(UUID.nameUUIDFromBytes(name.getBytes()), name, amount, operation);
    }

    public AttributeModifier(UUID id, String name, double amount, Operation operation) {
        this(id, () -> name, amount, operation);
    }

    public AttributeModifier(UUID id, Supplier<String> name, double amount, Operation operation) {
        this.id = id;
        this.name = name;
        this.amount = amount;
        this.operation = operation;
    }

    public UUID m_22209_() {
        return this.id;
    }

    public double m_22218_() {
        return this.amount;
    }

    public Operation m_22217_() {
        return this.operation;
    }

    public enum Operation {
        ADDITION,
        MULTIPLY_BASE,
        MULTIPLY_TOTAL;

    }
}

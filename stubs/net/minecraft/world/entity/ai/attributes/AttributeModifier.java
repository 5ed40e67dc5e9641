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

    public String m_22214_() {
        return this.name.get();
    }

    public double m_22218_() {
        return this.amount;
    }

    public Operation m_22217_() {
        return this.operation;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AttributeModifier modifier && modifier.id.equals(this.id);
    }

    @Override
    public int hashCode() {
        return this.id.hashCode();
    }

    @Override
    public String toString() {
        return "AttributeModifier{" + this.amount + ", " + this.operation + ", " + this.name.get() + ", " + this.id + "}";
    }

    public enum Operation {
        ADDITION,
        MULTIPLY_BASE,
        MULTIPLY_TOTAL;

        public int m_22235_() {
            return this.ordinal();
        }

        public static Operation m_22236_(int id) {
            return values()[id];
        }
    }
}

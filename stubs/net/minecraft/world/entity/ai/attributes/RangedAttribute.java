// Stand-in for Minecraft's RangedAttribute (host): an attribute clamped to [min, max].
package net.minecraft.world.entity.ai.attributes;

public class RangedAttribute extends Attribute {
    private final double minValue;
    private final double maxValue;

    public RangedAttribute(String descriptionId, double defaultValue, double minValue, double maxValue) {
        super(descriptionId, defaultValue);
        this.minValue = minValue;
        this.maxValue = maxValue;
        if (minValue > maxValue || defaultValue < minValue || defaultValue > maxValue) {
            throw new IllegalArgumentException("Bad attribute range for " + descriptionId);
        }
    }

    @Override
    public double m_6740_(double value) {
        return Double.isNaN(value) ? this.minValue : Math.max(this.minValue, Math.min(this.maxValue, value));
    }
}

// Stand-in for Minecraft's FoodProperties (host): nutrition, saturation and effects of a food item.
package net.minecraft.world.food;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.world.effect.MobEffectInstance;

public class FoodProperties {
    private final int nutrition;
    private final float saturationModifier;
    private final boolean canAlwaysEat;
    /**
     * No builder call sets this, so it stays false; Minecraft's builder has fast() for it.
     */
    private final boolean fastFood;
    private final List<Chance> effects;

    FoodProperties(Builder builder) {
        this.nutrition = builder.nutrition;
        this.saturationModifier = builder.saturationModifier;
        this.canAlwaysEat = builder.canAlwaysEat;
        this.fastFood = builder.fastFood;
        this.effects = List.copyOf(builder.effects);
    }

    public int m_38744_() {
        return this.nutrition;
    }

    public float m_38745_() {
        return this.saturationModifier;
    }

    public boolean m_38747_() {
        return this.canAlwaysEat;
    }

    public boolean m_38748_() {
        return this.fastFood;
    }

    public List<Chance> getEffects() {
        return this.effects;
    }

    /** One effect of a food and the chance (0..1) that eating applies it. */
    public record Chance(Supplier<MobEffectInstance> effect, float probability) {
    }

    public static class Builder {
        private int nutrition;
        private float saturationModifier;
        private boolean canAlwaysEat;
        private boolean fastFood;
        private final List<Chance> effects = new ArrayList<>();

        public Builder m_38760_(int nutrition) {
            this.nutrition = nutrition;
            return this;
        }

        public Builder m_38758_(float saturation) {
            this.saturationModifier = saturation;
            return this;
        }

        public Builder m_38765_() {
            this.canAlwaysEat = true;
            return this;
        }

        public Builder effect(Supplier<MobEffectInstance> effect, float probability) {
            this.effects.add(new Chance(effect, probability));
            return this;
        }

        public FoodProperties m_38767_() {
            return new FoodProperties(this);
        }
    }
}

// Stand-in for Minecraft's FoodProperties (host): nutrition, saturation, flags and effects of a food item.
package net.minecraft.world.food;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.world.effect.MobEffectInstance;

public class FoodProperties {
    private final int nutrition;
    private final float saturationModifier;
    private final boolean canAlwaysEat;
    private final boolean fastFood;
    private final boolean meat;
    private final List<Chance> effects;

    FoodProperties(Builder builder) {
        this.nutrition = builder.nutrition;
        this.saturationModifier = builder.saturationModifier;
        this.canAlwaysEat = builder.canAlwaysEat;
        this.fastFood = builder.fastFood;
        this.meat = builder.meat;
        this.effects = List.copyOf(builder.effects);
    }

    /** getNutrition */
    public int m_38744_() {
        return this.nutrition;
    }

    /** getSaturationModifier */
    public float m_38745_() {
        return this.saturationModifier;
    }

    /** canAlwaysEat */
    public boolean m_38747_() {
        return this.canAlwaysEat;
    }

    /** isMeat */
    public boolean m_38746_() {
        return this.meat;
    }

    /** isFastFood */
    public boolean m_38748_() {
        return this.fastFood;
    }

    /** The effects applied when eaten, each with its chance. */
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
        private boolean meat;
        private final List<Chance> effects = new ArrayList<>();

        /** nutrition */
        public Builder m_38760_(int nutrition) {
            this.nutrition = nutrition;
            return this;
        }

        /** saturationMod */
        public Builder m_38758_(float saturation) {
            this.saturationModifier = saturation;
            return this;
        }

        /** meat */
        public Builder m_38757_() {
            this.meat = true;
            return this;
        }

        /** alwaysEat */
        public Builder m_38765_() {
            this.canAlwaysEat = true;
            return this;
        }

        /** fast */
        public Builder m_38766_() {
            this.fastFood = true;
            return this;
        }

        /** Forge's effect(Supplier, probability): the supplier is read when eaten. */
        public Builder effect(Supplier<MobEffectInstance> effect, float probability) {
            this.effects.add(new Chance(effect, probability));
            return this;
        }

        /** build */
        public FoodProperties m_38767_() {
            return new FoodProperties(this);
        }
    }
}

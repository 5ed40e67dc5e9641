// Stand-in for Minecraft's FoodData (host): a player's hunger and saturation.
package net.minecraft.world.food;

import net.minecraft.nbt.CompoundTag;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;
    private float exhaustionLevel;

    public void m_38707_(int nutrition, float saturationModifier) {
        this.foodLevel = Math.min(nutrition + this.foodLevel, 20);
        this.saturationLevel = Math.min(this.saturationLevel + nutrition * saturationModifier * 2.0F, this.foodLevel);
    }

    public boolean m_38721_() {
        return this.foodLevel < 20;
    }

    /**
     * Spends exhaustion at once in 4-point steps; Minecraft only stores it here and spends one
     * step per tick.
     */
    public void m_38703_(float exhaustion) {
        this.exhaustionLevel = Math.min(this.exhaustionLevel + exhaustion, 40.0F);
        while (this.exhaustionLevel > 4.0F) {
            this.exhaustionLevel -= 4.0F;
            if (this.saturationLevel > 0.0F) {
                this.saturationLevel = Math.max(this.saturationLevel - 1.0F, 0.0F);
            } else {
                this.foodLevel = Math.max(this.foodLevel - 1, 0);
            }
        }
    }

    public void m_38715_(CompoundTag tag) {
        if (tag.m_128441_("foodLevel")) {
            this.foodLevel = tag.m_128451_("foodLevel");
            this.saturationLevel = tag.m_128457_("foodSaturationLevel");
            this.exhaustionLevel = tag.m_128457_("foodExhaustionLevel");
        }
    }

    public void m_38719_(CompoundTag tag) {
        tag.m_128405_("foodLevel", this.foodLevel);
        tag.m_128350_("foodSaturationLevel", this.saturationLevel);
        tag.m_128350_("foodExhaustionLevel", this.exhaustionLevel);
    }
}

// Stand-in for Minecraft's MobEffect (host): category, colour, per-tick action and attribute modifiers
// applied while the effect is active.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.ForgeRegistries;

public class MobEffect {
    private final Map<Attribute, AttributeModifier> attributeModifiers = new LinkedHashMap<>();
    private final MobEffectCategory category;
    private final int color;
    private String descriptionId;

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    public MobEffectCategory m_19483_() {
        return this.category;
    }

    public String m_19481_() {
        if (this.descriptionId == null) {
            ResourceLocation id = ForgeRegistries.MOB_EFFECTS.getKey(this);
            // An unregistered effect gets "effect.unregistered" here, while the game's
            // description-id helper gives "effect.unregistered_sadface".
            this.descriptionId = id == null ? "effect.unregistered" : "effect." + id.m_135827_() + "." + id.m_135815_();
        }
        return this.descriptionId;
    }

    /** Called every tick the effect is active when m_6584_ allows it. */
    public void m_6742_(LivingEntity entity, int amplifier) {
    }

    public boolean m_6584_(int duration, int amplifier) {
        return false;
    }

    public MobEffect m_19472_(Attribute attribute, String uuid, double amount, AttributeModifier.Operation operation) {
        AttributeModifier modifier = new AttributeModifier(UUID.fromString(uuid), this::m_19481_, amount, operation);
        this.attributeModifiers.put(attribute, modifier);
        return this;
    }

    public void m_6385_(LivingEntity entity, AttributeMap map, int amplifier) {
        for (Map.Entry<Attribute, AttributeModifier> entry : this.attributeModifiers.entrySet()) {
            AttributeInstance instance = map.m_22146_(entry.getKey());
            if (instance != null) {
                AttributeModifier modifier = entry.getValue();
                instance.m_22130_(modifier);
                instance.m_22118_(new AttributeModifier(modifier.m_22209_(), this.m_19481_() + " " + amplifier,
                        this.m_7048_(amplifier, modifier), modifier.m_22217_()));
            }
        }
    }

    public void m_6386_(LivingEntity entity, AttributeMap map, int amplifier) {
        for (Map.Entry<Attribute, AttributeModifier> entry : this.attributeModifiers.entrySet()) {
            AttributeInstance instance = map.m_22146_(entry.getKey());
            if (instance != null) {
                instance.m_22130_(entry.getValue());
            }
        }
    }

    public double m_7048_(int amplifier, AttributeModifier modifier) {
        return modifier.m_22218_() * (amplifier + 1);
    }

}

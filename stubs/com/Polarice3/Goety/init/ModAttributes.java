// Replacement for Goety's ModAttributes (outside code): small working version written from the mod's callers.
package com.Polarice3.Goety.init;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Goety's casting attributes, on every living entity: spell potency (levels added to a cast's
 * potency) and soul discount (fraction of the soul cost taken off).
 */
public final class ModAttributes {
    public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(ForgeRegistries.ATTRIBUTES, "goety");

    public static final RegistryObject<Attribute> SPELL_POTENCY = ATTRIBUTES.register("spell_potency",
            () -> new RangedAttribute("attribute.name.goety.spell_potency", 0.0D, 0.0D, 1024.0D).m_22084_(true));
    public static final RegistryObject<Attribute> SOUL_DISCOUNT = ATTRIBUTES.register("soul_discount",
            () -> new RangedAttribute("attribute.name.goety.soul_discount", 0.0D, 0.0D, 1.0D).m_22084_(true));

    private ModAttributes() {
    }

    /** The entity's value of the attribute; 0 when it has none (or Goety's attributes are not registered). */
    public static double value(LivingEntity entity, RegistryObject<Attribute> attribute) {
        if (!attribute.isPresent()) {
            return 0.0D;
        }
        AttributeInstance instance = entity.m_21051_(attribute.get());
        return instance != null ? instance.m_22135_() : 0.0D;
    }

    /** Mod bus listener: gives every living entity type the attributes it lacks. */
    public static void addAttributes(EntityAttributeModificationEvent event) {
        for (EntityType<? extends LivingEntity> type : event.getTypes()) {
            for (RegistryObject<Attribute> attribute : ATTRIBUTES.getEntries()) {
                if (!event.has(type, attribute.get())) {
                    event.add(type, attribute.get());
                }
            }
        }
    }
}

package com.example.goetyastrology.astrology;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Casting-stat attributes for the Starcalling magic line. They are attached
 * to every living entity type by the {@link Setup} handler below, so they
 * can be applied as modifiers on any living entity.
 */
public class ModAttributes {

    /**
     * Must be registered on the mod event bus for these entries to exist before use.
     */
    public static final DeferredRegister<Attribute> ATTRIBUTES =
            DeferredRegister.create(ForgeRegistries.ATTRIBUTES, "goetyastrology");

    /**
     * Potency attribute for the Starcalling magic line. Range {@code 0–1024}.
     */
    public static final RegistryObject<Attribute> STARCALLING_POTENCY =
            ATTRIBUTES.register("starcalling_potency",
                    () -> new RangedAttribute("attribute.name.goetyastrology.starcalling_potency",
                            0.0D, 0.0D, 1024.0D).m_22084_(true));

    /**
     * Reduces soul cost of Starcalling-line spells.
     */
    public static final RegistryObject<Attribute> STARCALLING_DISCOUNT =
            ATTRIBUTES.register("starcalling_discount",
                    () -> new RangedAttribute("attribute.name.goetyastrology.starcalling_discount",
                            0.0D, 0.0D, 100.0D).m_22084_(true));

    /**
     * Boosts cast speed of Starcalling-line spells.
     */
    public static final RegistryObject<Attribute> STARCALLING_CAST_SPEED =
            ATTRIBUTES.register("starcalling_cast_speed",
                    () -> new RangedAttribute("attribute.name.goetyastrology.starcalling_cast_speed",
                            0.0D, 0.0D, 100.0D).m_22084_(true));

    /**
     * Reduces per-spell Starcalling-line cooldowns.
     */
    public static final RegistryObject<Attribute> STARCALLING_COOLDOWN =
            ATTRIBUTES.register("starcalling_cooldown",
                    () -> new RangedAttribute("attribute.name.goetyastrology.starcalling_cooldown",
                            0.0D, 0.0D, 100.0D).m_22084_(true));

    /**
     * Attaches each Starcalling attribute to every living entity type that
     * doesn't already have it.
     */
    @Mod.EventBusSubscriber(modid = "goetyastrology", bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class Setup {
        /**
         * Runs once per attribute-modification pass on the mod bus, covering every living entity
         * type.
         */
        @SubscribeEvent
        public static void onAttributeModification(EntityAttributeModificationEvent event) {
            // Each attribute is added only where absent, so types that already declare one keep
            // their own default.
            for (EntityType<? extends LivingEntity> type : event.getTypes()) {
                // Potency allows 0 to 1024 and is marked client-synced, like the other three.
                if (!event.has(type, STARCALLING_POTENCY.get())) {
                    event.add(type, STARCALLING_POTENCY.get());
                }
                // Discount, cast speed and cooldown are each capped at 100, read as a
                // percentage-style range.
                if (!event.has(type, STARCALLING_DISCOUNT.get())) {
                    event.add(type, STARCALLING_DISCOUNT.get());
                }
                if (!event.has(type, STARCALLING_CAST_SPEED.get())) {
                    event.add(type, STARCALLING_CAST_SPEED.get());
                }
                if (!event.has(type, STARCALLING_COOLDOWN.get())) {
                    event.add(type, STARCALLING_COOLDOWN.get());
                }
            }
        }
    }
}

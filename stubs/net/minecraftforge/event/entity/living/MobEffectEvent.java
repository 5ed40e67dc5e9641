// Stand-in for Forge's MobEffectEvent (host): Applicable asks whether an effect may be added (DENY blocks it).
package net.minecraftforge.event.entity.living;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;

public class MobEffectEvent extends LivingEvent {
    protected final MobEffectInstance effectInstance;

    public MobEffectEvent(LivingEntity living, MobEffectInstance effectInstance) {
        super(living);
        this.effectInstance = effectInstance;
    }

    public MobEffectInstance getEffectInstance() {
        return effectInstance;
    }

    public static class Applicable extends MobEffectEvent {
        public Applicable(LivingEntity living, MobEffectInstance effectInstance) {
            super(living, effectInstance);
        }
    }

    public static class Added extends MobEffectEvent {

        /**
         * The old effect and the source entity are ignored in this stub; Forge keeps both and
         * exposes them through getters.
         */
        public Added(LivingEntity living, MobEffectInstance oldEffect, MobEffectInstance newEffect, Entity source) {
            super(living, newEffect);
        }
    }

    @Cancelable
    public static class Remove extends MobEffectEvent {
        public Remove(LivingEntity living, MobEffectInstance effectInstance) {
            super(living, effectInstance);
        }
    }

    public static class Expired extends MobEffectEvent {
        public Expired(LivingEntity living, MobEffectInstance effectInstance) {
            super(living, effectInstance);
        }
    }
}

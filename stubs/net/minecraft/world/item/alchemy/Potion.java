// Stand-in for Minecraft's Potion (host): a list of effect instances, registered by id.
package net.minecraft.world.item.alchemy;

import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.registries.ForgeRegistries;

public class Potion {
    private final List<MobEffectInstance> effects;

    public Potion(MobEffectInstance... effects) {
        this.effects = List.of(effects);
    }

    /** byName: the registered potion with that id, or EMPTY. */
    public static Potion m_43489_(String id) {
        ResourceLocation key = ResourceLocation.m_135820_(id);
        Potion potion = key == null ? null : ForgeRegistries.POTIONS.getValue(key);
        return potion == null ? Potions.f_43598_ : potion;
    }

    /** getEffects */
    public List<MobEffectInstance> m_43488_() {
        return this.effects;
    }
}

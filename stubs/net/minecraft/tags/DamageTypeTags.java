// Stand-in for Minecraft's DamageTypeTags (host): the vanilla damage type tag keys the mod names
// (their contents are built into TagData).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public interface DamageTypeTags {
    TagKey<DamageType> f_268415_ = create("is_explosion");
    TagKey<DamageType> f_268490_ = create("bypasses_armor");
    TagKey<DamageType> f_268524_ = create("is_projectile");
    TagKey<DamageType> f_268549_ = create("is_fall");
    TagKey<DamageType> f_268731_ = create("witch_resistant_to");
    TagKey<DamageType> f_268745_ = create("is_fire");

    private static TagKey<DamageType> create(String name) {
        return TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("minecraft", name));
    }
}

// Stand-in for Minecraft's DamageTypes (host): keys of the vanilla damage types (values come from the
// level's damage type registry).
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface DamageTypes {
    ResourceKey<DamageType> f_268450_ = key("cramming");
    ResourceKey<DamageType> f_268565_ = key("explosion");
    ResourceKey<DamageType> f_268444_ = key("in_wall");
    ResourceKey<DamageType> f_268515_ = key("magic");
    ResourceKey<DamageType> f_268526_ = key("outside_border");
    ResourceKey<DamageType> f_268493_ = key("wither");
    ResourceKey<DamageType> f_268724_ = key("generic");
    ResourceKey<DamageType> f_268464_ = key("player_attack");
    ResourceKey<DamageType> f_268566_ = key("mob_attack");
    ResourceKey<DamageType> f_268530_ = key("indirect_magic");
    ResourceKey<DamageType> f_268714_ = key("player_explosion");
    ResourceKey<DamageType> f_268671_ = key("fall");
    ResourceKey<DamageType> f_268631_ = key("in_fire");
    ResourceKey<DamageType> f_268468_ = key("on_fire");

    private static ResourceKey<DamageType> key(String path) {
        return ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("minecraft", path));
    }
}

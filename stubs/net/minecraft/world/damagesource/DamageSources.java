// Stand-in for Minecraft's DamageSources (host): factory of common damage sources, looked up in the level's
// damage type registry (a missing type fails as in the game).
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    private final Registry<DamageType> damageTypes;

    public DamageSources(RegistryAccess registryAccess) {
        this.damageTypes = registryAccess.m_175515_(Registries.f_268580_);
    }

    public DamageSource m_269079_(ResourceKey<DamageType> key) {
        return new DamageSource(this.holder(key));
    }

    public DamageSource m_268998_(ResourceKey<DamageType> key, Entity direct, Entity causing) {
        return new DamageSource(this.holder(key), direct, causing);
    }

    private Holder<DamageType> holder(ResourceKey<DamageType> key) {
        return this.damageTypes.m_246971_(key);
    }

    public DamageSource m_269425_() {
        return this.m_269079_(DamageTypes.f_268515_);
    }

    public DamageSource m_269104_(Entity direct, Entity causing) {
        return this.m_268998_(DamageTypes.f_268530_, direct, causing);
    }

    public DamageSource m_269036_(Entity direct, Entity causing) {
        // Picks player_explosion only for a Player cause; the game picks it whenever both entities
        // are non-null.
        return this.m_268998_(causing instanceof Player ? DamageTypes.f_268714_ : DamageTypes.f_268565_, direct, causing);
    }

    public DamageSource m_269333_(LivingEntity attacker) {
        return this.m_268998_(DamageTypes.f_268566_, attacker, attacker);
    }

    public DamageSource m_269075_(Player attacker) {
        return this.m_268998_(DamageTypes.f_268464_, attacker, attacker);
    }

    public DamageSource m_268989_() {
        return this.m_269079_(DamageTypes.f_268671_);
    }

    public DamageSource m_269549_() {
        return this.m_269079_(DamageTypes.f_268468_);
    }

}

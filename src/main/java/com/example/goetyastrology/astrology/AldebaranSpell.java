/*
 * Marks one entity type for the caster. SpellResult asks pickQuarry for a type, stores that type's
 * registry id string in the caster's persistent data and applies the mark effect. markedSpecies
 * later reads the id back and parses it. pickQuarry prefers a random living mob near the caster
 * and falls back to a random registered monster type; if it finds nothing, the cast does nothing
 * further.
 */
package com.example.goetyastrology.astrology;

import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModSounds;
import com.example.goetyastrology.ModEffects;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The Eye of the Bull marks one species for the caster: the chosen entity
 * type is stored on the caster and the Aldebaran mark effect is applied.
 */
public class AldebaranSpell extends AstrologySpell {
    /**
     * This persistent-data key is written by SpellResult and read by markedSpecies, so both must
     * keep using the same string.
     */
    public static final String TARGET_TAG = "GoetyAstrologyAldebaranTarget";
    public static final float DAMAGE_MULTIPLIER = 1.5F;
    /**
     * The effect duration in ticks is this base plus DURATION_PER_LEVEL for each Duration level.
     */
    private static final int BASE_DURATION = 2400;
    private static final int DURATION_PER_LEVEL = 600;
    private static final double SCAN_RADIUS = 24.0;

    public int defaultSoulCost() {
        return 26;
    }

    public int defaultCastDuration() {
        return 30;
    }

    public int defaultSpellCooldown() {
        return 300;
    }

    @Override
    public List<Enchantment> acceptedEnchantments() {
        return List.of(ModEnchantments.DURATION.get());
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat stats) {
        EntityType<?> chosen = pickQuarry(worldIn, caster);
        if (chosen == null) return;

        // Storing the registry key as a string lets the mark be parsed back by markedSpecies. Each
        // cast overwrites any earlier mark, so only one species is held at a time.
        caster.getPersistentData().m_128359_(TARGET_TAG,
                ForgeRegistries.ENTITY_TYPES.getKey(chosen).toString());
        // Worked example: at Duration level 2, the duration is 2400 + 2 * 600 = 3600 ticks, at
        // amplifier 0.
        caster.m_7292_(new MobEffectInstance(ModEffects.ALDEBARAN_MARK.get(),
                BASE_DURATION + stats.getDuration() * DURATION_PER_LEVEL, 0,
                false, true));

        // Only players get the chat feedback naming the chosen type; other casters receive only
        // the mark and the particles.
        if (caster instanceof Player player) {
            player.m_5661_(Component.m_237110_(
                    "info.goetyastrology.aldebaran_mark.chosen",
                    Component.m_237115_(chosen.m_20675_())), true);
        }
        worldIn.m_8767_(ParticleTypes.f_123784_, caster.m_20185_(),
                caster.m_20186_() + 1.4, caster.m_20189_(), 30, 0.6, 0.6, 0.6, 0.01);
        playSound(worldIn, caster, ModSounds.CAST_SPELL.get());
    }

    /**
     * The type of a random living mob near the caster; if there is none, a
     * random monster type from the registry.
     */
    private static EntityType<?> pickQuarry(ServerLevel worldIn, LivingEntity caster) {
        // The search box is the caster's bounding box grown by 24 blocks on every side. It holds
        // only Mob instances that pass the liveness predicate, so players are never candidates.
        List<Mob> seen = worldIn.m_6443_(Mob.class,
                caster.m_20191_().m_82400_(SCAN_RADIUS), LivingEntity::m_6084_);
        if (!seen.isEmpty()) {
            // Each nearby mob is equally likely to be chosen; with 3 mobs, the random index is 0,
            // 1 or 2.
            return seen.get(worldIn.f_46441_.m_188503_(seen.size())).m_6095_();
        }
        // The fallback scans every registered entity type and keeps those in the MONSTER category.
        // A null result only happens when no such type exists, and SpellResult then returns early.
        List<EntityType<?>> known = ForgeRegistries.ENTITY_TYPES.getValues().stream()
                .filter(type -> type.m_20674_() == MobCategory.MONSTER)
                .toList();
        return known.isEmpty() ? null
                : known.get(worldIn.f_46441_.m_188503_(known.size()));
    }

    /**
     * The marked species stored on the attacker, or null if none is set.
     */
    public static ResourceLocation markedSpecies(LivingEntity attacker) {
        String id = attacker.getPersistentData().m_128461_(TARGET_TAG);
        // An empty stored id is treated as no mark; any other value is parsed as a resource
        // location.
        return id.isEmpty() ? null : ResourceLocation.m_135820_(id);
    }
}

/*
 * Places a Quasar star block where the caster is aiming, or three blocks above the caster when the
 * aimed spot fails the placement check, then configures its block entity from the spell's radius
 * and duration levels. When neither spot passes the check, the cast places nothing and sends no
 * particles or sounds.
 */
package com.example.goetyastrology.astrology;

import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModSounds;
import com.example.goetyastrology.ModBlocks;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class QuasarSpell extends AstrologySpell {
    private static final int COOLDOWN = 600;
    private static final int LIFETIME = 200;
    private static final int LIFETIME_PER_LEVEL = 40;
    private static final double BASE_RADIUS = 10.0;
    private static final double RADIUS_PER_LEVEL = 2.0;
    private static final int IGNITE_SECONDS = 4;
    private static final double PLACE_REACH = 14.0;

    public int defaultSoulCost() {
        return 250;
    }

    public int defaultSpellCooldown() {
        return COOLDOWN;
    }

    public int defaultCastDuration() {
        return 100;
    }

    @Override
    public List<Enchantment> acceptedEnchantments() {
        return List.of(ModEnchantments.RADIUS.get(), ModEnchantments.DURATION.get());
    }

    @Override
    public void SpellResult(ServerLevel world, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        BlockPos pos = placement(world, caster);
        if (pos == null) {
            return;
        }
        world.m_46597_(pos, ModBlocks.QUASAR.get().m_49966_());
        if (world.m_7702_(pos) instanceof QuasarBlockEntity quasar) {
            // Radius is 10 plus 2 per radius level, and lifetime is 200 plus 40 ticks per duration
            // level; radius 2 and duration 1 give 14 blocks and 240 ticks. If the placed block has
            // no QuasarBlockEntity, nothing is configured.
            quasar.configure(caster, BASE_RADIUS + RADIUS_PER_LEVEL * spellStat.getRadius(),
                    LIFETIME + LIFETIME_PER_LEVEL * spellStat.getDuration(), IGNITE_SECONDS);
        }
        world.m_8767_(ParticleTypes.f_123747_, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                1, 0.0, 0.0, 0.0, 0.0);
        world.m_8767_(ParticleTypes.f_123810_, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                80, 0.2, 0.2, 0.2, 0.45);
        world.m_5594_(null, pos, SoundEvents.f_11736_, SoundSource.HOSTILE, 2.0F, 1.6F);
        playSound(world, caster, ModSounds.CAST_SPELL.get());
    }

    private static BlockPos placement(ServerLevel world, LivingEntity caster) {
        Vec3 eye = caster.m_146892_();
        // The ray runs 14 blocks from the caster's eyes along the vector from m_20252_, stopping
        // at block colliders and ignoring fluids.
        Vec3 end = eye.m_82549_(caster.m_20252_(1.0F).m_82490_(PLACE_REACH));
        BlockHitResult hit = world.m_45547_(new ClipContext(eye, end, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, caster));
        // A miss takes the block at the ray's end point. A hit takes the block next to the struck
        // one on the struck face, so the star sits against the surface rather than inside it.
        BlockPos aimed = hit.m_6662_() == HitResult.Type.MISS ? BlockPos.m_274446_(hit.m_82450_())
                : hit.m_82425_().m_121945_(hit.m_82434_());
        // The aimed spot is used only if its state passes m_247087_, and the overhead fallback
        // must pass the same test.
        if (world.m_8055_(aimed).m_247087_()) {
            return aimed;
        }
        BlockPos overhead = caster.m_20183_().m_6630_(3); //fall back to a spot above the caster
        return world.m_8055_(overhead).m_247087_() ? overhead : null;
    }
}

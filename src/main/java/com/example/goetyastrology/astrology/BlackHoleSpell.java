package com.example.goetyastrology.astrology;

import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModSounds;
import com.example.goetyastrology.ModEntityTypes;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Black Hole: opens a black hole where the caster is looking, backed off from any wall in the way.
 * It grows open, devours, then collapses.
 */
public class BlackHoleSpell extends AstrologySpell {
    private static final double PLACE_DISTANCE = 3.0;
    private static final double MIN_PLACE_DISTANCE = 2.0;
    private static final double MIN_CLEARANCE = 1.0;

    private static final int BASE_LIFETIME = 400; // 20 seconds
    private static final int LIFETIME_PER_LEVEL = 60; // +3 seconds per Duration level

    public int defaultSoulCost() {
        return 4000;
    }

    public int defaultCastDuration() {
        return 60;
    }

    public int defaultSpellCooldown() {
        return 240;
    }

    @Override
    public List<Enchantment> acceptedEnchantments() {
        return List.of(ModEnchantments.DURATION.get(), ModEnchantments.RANGE.get());
    }

    @Override
    public void SpellResult(ServerLevel level, LivingEntity caster, ItemStack stack, SpellStat stat) {
        Vec3 eye = caster.m_146892_();
        Vec3 look = caster.m_20154_().m_82541_();
        // Reach is 3 blocks plus one per Range level.
        double reach = PLACE_DISTANCE + stat.getRange();

        Vec3 position = placement(level, caster, eye, look, reach);

        BlackHoleEntity hole = new BlackHoleEntity(ModEntityTypes.BLACK_HOLE.get(), level);
        hole.setLifetime(BASE_LIFETIME + stat.getDuration() * LIFETIME_PER_LEVEL);
        hole.setOwner(caster);
        hole.m_6034_(position.f_82479_, position.f_82480_, position.f_82481_);
        // The hole opens with no rotation; only the position comes from placement.
        level.m_7967_(hole);

        playSound(level, caster, ModSounds.CAST_SPELL.get());
    }

    /**
     * Finds where to open the hole along the caster's view: the full distance if nothing is in the way;
     * otherwise the farthest open spot, from six blocks down to one block off the hit face, that lies
     * ahead of the caster and at least {@link #MIN_PLACE_DISTANCE} from their eyes. Falls back to one
     * block off the face.
     */
    private static Vec3 placement(ServerLevel level, LivingEntity caster, Vec3 eye, Vec3 look, double reach) {
        Vec3 end = eye.m_82549_(look.m_82490_(reach));
        // Only collider shapes block the ray and fluids are ignored, so the hole can open
        // underwater.
        BlockHitResult hit = level.m_45547_(new ClipContext(eye, end, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, caster));
        if (hit.m_6662_() == HitResult.Type.MISS) {
            // A miss places the hole at the full reach, even inside unloaded or solid blocks
            // beyond it.
            return end; // no wall in reach - stand at the full distance
        }
        Vec3 face = hit.m_82450_();
        Vec3 outward = Vec3.m_82528_(hit.m_82434_().m_122436_());
        // Tries 6, 5, 4, 3, 2 and 1 blocks out from the hit face, taking the first that passes.
        for (double d = 6.0; d >= MIN_CLEARANCE; d -= 1.0) {
            Vec3 candidate = face.m_82549_(outward.m_82490_(d));
            // Only spots in front of the caster.
            if (candidate.m_82546_(eye).m_82526_(look) <= 0.0) {
                continue;
            }
            if (candidate.m_82554_(eye) >= MIN_PLACE_DISTANCE
                    && isOpen(level, candidate)) {
                return candidate;
            }
        }
        // Used when every candidate is behind the caster, too close or blocked.
        return face.m_82549_(outward.m_82490_(MIN_CLEARANCE));
    }

    private static boolean isOpen(ServerLevel level, Vec3 point) {
        BlockPos pos = BlockPos.m_274446_(point);
        // Open means the block's collision shape at that position is empty.
        return level.m_8055_(pos).m_60812_(level, pos).m_83281_();
    }
}

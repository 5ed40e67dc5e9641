package com.example.goetyastrology;

import static com.example.goetyastrology.BlockScene.*;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;

/** Scene helpers for the mob, shard and Taisui tests: a floored spot, a fresh player, a recording zombie. */
final class MobScene {
    /** A zombie with 1000 health that remembers the last source it was hurt by. */
    static final class Dummy extends Zombie {
        /**
         * The last source that reached this dummy, and how many times it was hit.
         */
        DamageSource last;
        int hits;

        Dummy(double x, double z) {
            super(EntityType.f_20501_, level());
            // Max health is raised before health is set, so the dummy starts at 1000. lost()
            // relies on that.
            m_21051_(Attributes.f_22276_).m_22100_(1000);
            m_21153_(1000);
            m_6034_(x, 64, z);
            level().m_7967_(this);
        }

        @Override
        public boolean m_6469_(DamageSource source, float amount) {
            // Recorded before super runs, so hits that super rejects still count.
            last = source;
            hits++;
            return super.m_6469_(source, amount);
        }
    }

    /** A fresh player standing on a stone floor at (x, 64, z), facing +Z. */
    static ServerPlayer spot(String name, int x, int z) {
        // A 25 by 25 floor at y 63 with four layers of air above it. Every non-player entity
        // within a wider box is removed so leftovers from earlier scenes cannot interfere.
        fill(new BlockPos(x - 12, 63, z - 12), new BlockPos(x + 12, 63, z + 12), Blocks.f_50069_);
        clear(new BlockPos(x - 12, 64, z - 12), new BlockPos(x + 12, 67, z + 12));
        for (Entity e : level().m_6249_(null, new net.minecraft.world.phys.AABB(x - 16, 60, z - 16, x + 16, 72, z + 16),
                e -> !(e instanceof ServerPlayer))) e.m_146870_();
        // The nanoTime suffix gives each call a distinct player name.
        return player(name + System.nanoTime(), new BlockPos(x, 64, z));
    }

    static <T extends Entity> java.util.List<T> near(Class<T> type, Entity at, double r) {
        return level().m_6443_(type, at.m_20191_().m_82400_(r), Entity::m_6084_);
    }

    static void ticks(Entity e, int n) {
        for (int i = 0; i < n; i++) e.m_8119_();
    }

    /**
     * Damage taken since spawn. It is only accurate while nothing has healed the dummy.
     */
    static float lost(Dummy d) {
        return 1000 - d.m_21223_();
    }
}

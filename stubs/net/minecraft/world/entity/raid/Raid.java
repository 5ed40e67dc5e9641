// Stand-in for Minecraft's Raid (host): raider kinds with their per-wave counts (Forge lets mods add
// kinds) and a raid that spawns its waves at a centre.
package net.minecraft.world.entity.raid;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;

public class Raid {
    private final int id;
    private final ServerLevel level;
    private final BlockPos center;
    private final List<Raider> raiders = new ArrayList<>();
    private int groupsSpawned;

    public Raid(int id, ServerLevel level, BlockPos center) {
        this.id = id;
        this.level = level;
        this.center = center;
    }

    public int m_37781_() {
        return this.id;
    }

    public BlockPos m_37780_() {
        return this.center;
    }

    public int m_37771_() {
        return this.groupsSpawned;
    }

    public List<Raider> getRaiders() {
        return Collections.unmodifiableList(this.raiders);
    }

    /** How many raiders of a kind the given wave (1-based) brings. */
    public int m_37730_(RaiderType type, int wave, boolean bonusWave) {
        int[] counts = type.f_37814_;
        int index = bonusWave ? counts.length - 1 : wave;
        return index < counts.length ? counts[index] : 0;
    }

    /** Spawns the next wave: every raider kind's count for that wave, at the raid centre. */
    public void spawnNextWave() {
        int wave = ++this.groupsSpawned;
        for (RaiderType type : RaiderType.values()) {
            int count = this.m_37730_(type, wave, false);
            for (int i = 0; i < count; i++) {
                Raider raider = type.f_37813_.m_20615_(this.level);
                if (raider == null) {
                    continue;
                }
                raider.m_37842_(this);
                raider.m_37863_(wave);
                raider.m_7678_(this.center.m_123341_() + 0.5D, this.center.m_123342_() + 1.0D,
                        this.center.m_123343_() + 0.5D, 0.0F, 0.0F);
                raider.m_7895_(wave, false);
                this.raiders.add(raider);
                this.level.m_7967_(raider);
            }
        }
    }

    public static final class RaiderType {
        private static final List<RaiderType> VALUES = new ArrayList<>();

        public static final RaiderType VINDICATOR = new RaiderType("VINDICATOR", EntityType.f_20493_, new int[] {0, 0, 1, 0, 1, 2, 1, 3});
        public static final RaiderType PILLAGER = new RaiderType("PILLAGER", EntityType.f_20513_, new int[] {0, 3, 2, 2, 3, 3, 3, 2});

        private final String name;
        public final EntityType<? extends Raider> f_37813_;
        public final int[] f_37814_;

        private RaiderType(String name, EntityType<? extends Raider> entityType, int[] spawnsPerWave) {
            this.name = name;
            this.f_37813_ = entityType;
            this.f_37814_ = spawnsPerWave;
            VALUES.add(this);
        }

        /** Forge's extension point: adds a raider kind. */
        public static RaiderType create(String name, EntityType<? extends Raider> entityType, int[] spawnsPerWave) {
            for (RaiderType existing : VALUES) {
                if (existing.name.equals(name)) {
                    throw new IllegalArgumentException("Raider type " + name + " already exists");
                }
            }
            return new RaiderType(name, entityType, spawnsPerWave);
        }

        public static RaiderType[] values() {
            return VALUES.toArray(new RaiderType[0]);
        }

        public String name() {
            return this.name;
        }

        @Override
        public String toString() {
            return this.name;
        }
    }
}

// Stand-in for Minecraft's Raid (host): the raider kinds with their per-wave counts (Forge lets mods add kinds).
package net.minecraft.world.entity.raid;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.EntityType;

public class Raid {
    /** How many raiders of a kind the given wave brings (the bonus wave uses the last entry). */
    public int m_37730_(RaiderType type, int wave, boolean bonusWave) {
        int[] counts = type.f_37814_;
        int index = bonusWave ? counts.length - 1 : wave;
        // A wave past the table gives 0 here, while Minecraft's direct index would throw.
        return index < counts.length ? counts[index] : 0;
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
    }
}

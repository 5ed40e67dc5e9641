// Stand-in for Forge's MobSpawnEvent (host): PositionCheck (result ALLOW/DENY overrides the spawn rules) and
// FinalizeSpawn (may cancel the spawn) for mobs the stand-in level spawns.
package net.minecraftforge.event.entity.living;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.level.BaseSpawner;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.event.entity.EntityEvent;

public class MobSpawnEvent extends EntityEvent {
    private final ServerLevelAccessor level;
    private final double x;
    private final double y;
    private final double z;

    protected MobSpawnEvent(Mob mob, ServerLevelAccessor level, double x, double y, double z) {
        super(mob);
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public Mob getEntity() {
        return (Mob) super.getEntity();
    }

    public ServerLevelAccessor getLevel() {
        return level;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public static class PositionCheck extends MobSpawnEvent {
        private final MobSpawnType spawnType;
        private final BaseSpawner spawner;

        public PositionCheck(Mob mob, ServerLevelAccessor level, MobSpawnType spawnType, BaseSpawner spawner) {
            super(mob, level, mob.m_20185_(), mob.m_20186_(), mob.m_20189_());
            this.spawnType = spawnType;
            this.spawner = spawner;
        }

        public MobSpawnType getSpawnType() {
            return spawnType;
        }

        public BaseSpawner getSpawner() {
            return spawner;
        }
    }

    public static class FinalizeSpawn extends MobSpawnEvent {
        private final MobSpawnType spawnType;
        private final BaseSpawner spawner;
        /**
         * Difficulty, spawn data and spawn tag have no setters in this stub, so listeners cannot
         * replace them as Forge's setDifficulty, setSpawnData and setSpawnTag allow;
         * ForgeEventFactory here always passes the values it was given on to the mob.
         */
        private DifficultyInstance difficulty;
        private SpawnGroupData spawnData;
        private CompoundTag spawnTag;
        private boolean spawnCancelled;

        public FinalizeSpawn(Mob entity, ServerLevelAccessor level, double x, double y, double z,
                DifficultyInstance difficulty, MobSpawnType spawnType, SpawnGroupData spawnData,
                CompoundTag spawnTag, BaseSpawner spawner) {
            super(entity, level, x, y, z);
            this.difficulty = difficulty;
            this.spawnType = spawnType;
            this.spawnData = spawnData;
            this.spawnTag = spawnTag;
            this.spawner = spawner;
        }

        public DifficultyInstance getDifficulty() {
            return difficulty;
        }

        public SpawnGroupData getSpawnData() {
            return spawnData;
        }

        public CompoundTag getSpawnTag() {
            return spawnTag;
        }

        public MobSpawnType getSpawnType() {
            return spawnType;
        }

        public BaseSpawner getSpawner() {
            return spawner;
        }

        public void setSpawnCancelled(boolean cancel) {
            this.spawnCancelled = cancel;
        }

        public boolean isSpawnCancelled() {
            return spawnCancelled;
        }
    }
}

// Stand-in for Forge's ForgeEventFactory (host): the hooks the mod calls, which post events on the Forge bus.
package net.minecraftforge.event;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.MobSpawnEvent;

public class ForgeEventFactory {
    /** Posts FinalizeSpawn, then runs the mob's finalizeSpawn unless a listener cancelled the spawn. */
    public static SpawnGroupData onFinalizeSpawn(Mob mob, ServerLevelAccessor level, DifficultyInstance difficulty,
            MobSpawnType spawnType, SpawnGroupData spawnData, CompoundTag spawnTag) {
        MobSpawnEvent.FinalizeSpawn event = new MobSpawnEvent.FinalizeSpawn(mob, level, mob.m_20185_(), mob.m_20186_(),
                mob.m_20189_(), difficulty, spawnType, spawnData, spawnTag, null);
        MinecraftForge.EVENT_BUS.post(event);
        // Only setSpawnCancelled skips finalizeSpawn here; in Forge any cancellation does.
        if (event.isSpawnCancelled()) {
            return null;
        }
        return mob.m_6518_(level, event.getDifficulty(), spawnType, event.getSpawnData(), event.getSpawnTag());
    }
}

// Stand-in for Minecraft's LevelAccessor (host): a level the code can read and change.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.gameevent.GameEvent;

public interface LevelAccessor extends LevelTimeAccess, EntityGetter, LevelWriter {
    RandomSource m_213780_();

    ChunkSource m_7726_();

    DifficultyInstance m_6436_(BlockPos pos);

    MinecraftServer m_7654_();

    void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);

    void m_142346_(Entity entity, GameEvent event, BlockPos pos);
}

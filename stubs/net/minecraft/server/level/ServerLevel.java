// Stand-in for Minecraft's ServerLevel (host): the server side of a dimension; its tick fires LevelTickEvent
// START/END around game time, block-entity tickers, random ticks and entity ticks. Sounds and particles are
// recorded and sent to the clients of the players in range.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.LogicalSide;

public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    /**
     * A plain field in this stub; Minecraft reads this from the randomTickSpeed game rule, which
     * also defaults to 3.
     */
    public int randomTickSpeed = 3;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, long seed) {
        super(dimension, Level.typeOf(dimension), false, server.m_206579_(),
                seed ^ dimension.m_135782_().hashCode());
        this.server = server;
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    @Override
    public ServerLevel m_6018_() {
        return this;
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    /** Game time is shared: other dimensions read the overworld's, as in the game. */
    @Override
    public long m_46467_() {
        ServerLevel overworld = server == null ? null : server.m_129783_();
        return overworld == null || overworld == this ? gameTime : overworld.m_46467_();
    }

    public Entity m_8791_(UUID id) {
        for (Entity e : entityList()) {
            if (e.m_20148_().equals(id)) {
                return e;
            }
        }
        return null;
    }

    @Override
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : entityList()) {
            if (e instanceof ServerPlayer p) {
                out.add(p);
            }
        }
        return out;
    }

    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count,
                                                   double dx, double dy, double dz, double speed) {
        Particle sent = new Particle(type, x, y, z, count, dx, dy, dz, speed);
        particles.add(sent);
        for (ServerPlayer player : m_6907_()) {
            if (player.client != null && player.m_20275_(x, y, z) < 32.0 * 32.0) player.client.particles(sent);
        }
        // Counts every player in the level, unlike Minecraft, which returns only how many players
        // in range were sent the particles.
        return m_6907_().size();
    }

    /** Heard by the players within 16 blocks (times the volume when louder), but the one excepted. */
    @Override
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                        float volume, float pitch) {
        super.m_6263_(except, x, y, z, sound, source, volume, pitch);
        double range = 16.0 * Math.max(1.0F, volume);
        for (ServerPlayer player : m_6907_()) {
            if (player != except && player.client != null && player.m_20275_(x, y, z) < range * range) {
                player.client.sound(sounds.get(sounds.size() - 1));
            }
        }
    }

    public void m_8793_(BooleanSupplier hasTime) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.START, this, hasTime));
        gameTime++;
        // Advances every tick here; Minecraft advances day time only while the doDaylightCycle
        // game rule is on.
        dayTime++;
        m_46465_();
        tickBlockEntities();
        tickRandomly();
        tickEntities();
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.END, this, hasTime));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void tickBlockEntities() {
        for (BlockEntity be : blockEntityList()) {
            if (be.m_58901_() || m_7702_(be.m_58899_()) != be) {
                continue;
            }
            BlockState state = m_8055_(be.m_58899_());
            if (state.m_60734_() instanceof EntityBlock block) {
                BlockEntityTicker ticker = block.m_142354_(this, state, be.m_58903_());
                if (ticker != null) {
                    ticker.m_155252_(this, be.m_58899_(), state, be);
                }
            }
        }
    }

    private void tickRandomly() {
        if (randomTickSpeed <= 0) {
            return;
        }
        // Every stored chunk is random-ticked here, not only those near players as in Minecraft,
        // and no thunder, snow or ice steps run.
        for (LevelChunk chunk : new ArrayList<>(chunks.values())) {
            LevelChunkSection[] sections = chunk.m_7103_();
            for (int i = 0; i < sections.length; i++) {
                LevelChunkSection section = sections[i];
                if (section.m_188008_() || !section.m_63002_(BlockState::m_60823_)) {
                    continue;
                }
                int baseX = chunk.m_7697_().m_45604_();
                int baseY = (m_151560_() + i) << 4;
                int baseZ = chunk.m_7697_().m_45605_();
                for (int n = 0; n < randomTickSpeed; n++) {
                    int x = f_46441_.m_188503_(16);
                    int y = f_46441_.m_188503_(16);
                    int z = f_46441_.m_188503_(16);
                    BlockState state = section.m_62982_(x, y, z);
                    if (state.m_60823_()) {
                        state.m_222972_(this, new BlockPos(baseX + x, baseY + y, baseZ + z), f_46441_);
                    }
                }
            }
        }
    }

    private void tickEntities() {
        for (Entity e : entityList()) {
            if (!e.m_213877_() && e.m_9236_() == this) {
                e.m_8119_();
            }
        }
        entities.removeIf(e -> e.m_213877_() || e.m_9236_() != this);
    }
}

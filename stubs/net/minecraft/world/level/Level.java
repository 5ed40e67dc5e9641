// Stand-in for Minecraft's Level (host): blocks, block entities, entities, time, weather; sounds, particles and
// events are recorded in public lists instead of being played.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public abstract class Level implements LevelAccessor, AutoCloseable {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_nether"));
    public static final ResourceKey<Level> f_46430_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_end"));

    public record PlayedSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                              float volume, float pitch) {
    }

    public record Particle(ParticleOptions type, double x, double y, double z, int count,
                           double dx, double dy, double dz, double speed) {
    }

    public record Event(Object type, BlockPos pos, int data, Entity source) {
    }

    public final boolean f_46443_;
    public final RandomSource f_46441_;
    public int f_46425_;

    public final List<PlayedSound> sounds = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();
    public final List<Event> events = new ArrayList<>();

    private final ResourceKey<Level> dimension;
    private final DimensionType dimensionType;
    private final RegistryAccess registryAccess;
    private DamageSources damageSources;
    protected long dayTime;
    protected long gameTime;
    protected float rainLevel;
    protected final Map<Long, LevelChunk> chunks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final ChunkSource chunkSource = new ChunkSource(this);

    protected Level(ResourceKey<Level> dimension, DimensionType dimensionType, boolean clientSide,
                    RegistryAccess registryAccess, long seed) {
        this.dimension = dimension;
        this.dimensionType = dimensionType;
        this.f_46443_ = clientSide;
        this.registryAccess = registryAccess;
        this.f_46441_ = RandomSource.m_216335_(seed);
        m_46465_();
    }

    public static DimensionType typeOf(ResourceKey<Level> key) {
        if (key == f_46429_) {
            return DimensionType.NETHER;
        }
        return key == f_46430_ ? DimensionType.END : DimensionType.OVERWORLD;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    @Override
    public DimensionType m_6042_() {
        return dimensionType;
    }

    @Override
    public RegistryAccess m_9598_() {
        return registryAccess;
    }

    public DamageSources m_269111_() {
        if (damageSources == null) {
            damageSources = new DamageSources(registryAccess);
        }
        return damageSources;
    }

    @Override
    public boolean m_5776_() {
        return f_46443_;
    }

    @Override
    public MinecraftServer m_7654_() {
        return null;
    }

    @Override
    public RandomSource m_213780_() {
        return f_46441_;
    }

    @Override
    public int m_141937_() {
        return dimensionType.f_156647_();
    }

    @Override
    public int m_141928_() {
        return dimensionType.f_156648_();
    }

    public boolean isOutsideBuildHeight(int y) {
        return y < m_141937_() || y >= m_151558_();
    }

    @Override
    public long m_46468_() {
        return dayTime;
    }

    public long m_46467_() {
        return gameTime;
    }

    public void m_8615_(long time) {
        this.dayTime = time;
        m_46465_();
    }

    public float m_46722_(float partialTick) {
        // The partial tick is ignored; Minecraft blends the previous and current rain levels by
        // it.
        return rainLevel;
    }

    public void m_46734_(float level) {
        this.rainLevel = Math.max(0.0F, Math.min(1.0F, level));
    }

    public boolean m_46471_() {
        return m_46722_(1.0F) > 0.2F;
    }

    public void m_46465_() {
        // No thunder factor is multiplied in, unlike Minecraft, where thunder darkens the sky
        // further.
        double rain = 1.0 - m_46722_(1.0F) * 5.0F / 16.0;
        double light = 0.5 + 2.0 * Math.cos(m_46942_(1.0F) * Math.PI * 2.0);
        light = Math.max(0.0, Math.min(1.0, light));
        this.f_46425_ = (int) ((1.0 - light * rain) * 11.0);
    }

    @Override
    public int m_7445_() {
        return f_46425_;
    }

    public boolean m_46461_() {
        return dimensionType.f_223549_() && f_46425_ < 4;
    }

    public boolean m_46462_() {
        return dimensionType.f_223549_() && !m_46461_();
    }

    @Override
    public DifficultyInstance m_6436_(BlockPos pos) {
        // Every position gets this fixed difficulty, whereas Minecraft derives it from the world
        // difficulty, day time and how long the chunk has been inhabited.
        return new DifficultyInstance(1.5F);
    }

    public boolean m_46749_(BlockPos pos) {
        // Any position within build height counts as loaded even when no chunk is stored, while
        // Minecraft also asks the chunk source.
        return !isOutsideBuildHeight(pos.m_123342_());
    }

    @Override
    public boolean m_46805_(BlockPos pos) {
        return m_46749_(pos);
    }

    @Override
    public ChunkSource m_7726_() {
        return chunkSource;
    }

    public LevelChunk getChunkIfPresent(int chunkX, int chunkZ) {
        return chunks.get(ChunkPos.m_45589_(chunkX, chunkZ));
    }

    public LevelChunk m_46745_(BlockPos pos) {
        int cx = pos.m_123341_() >> 4;
        int cz = pos.m_123343_() >> 4;
        // A missing chunk is created empty on first request rather than loaded or generated.
        return chunks.computeIfAbsent(ChunkPos.m_45589_(cx, cz), k -> new LevelChunk(this, new ChunkPos(cx, cz)));
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        if (isOutsideBuildHeight(pos.m_123342_())) {
            return Blocks.f_50016_.m_49966_();
        }
        LevelChunk chunk = getChunkIfPresent(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
        // A chunk never created reads as the f_50016_ default state instead of being loaded.
        return chunk == null ? Blocks.f_50016_.m_49966_() : chunk.m_8055_(pos);
    }

    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (isOutsideBuildHeight(pos.m_123342_())) {
            return false;
        }
        BlockPos at = pos.m_7949_();
        BlockState old = m_8055_(at);
        if (old == state) {
            return false;
        }
        // Only flag bit 64 is read; Minecraft also notifies neighbours on bit 1 and sends client
        // updates on bit 2, which never happens here.
        m_46745_(at).setState(at, state);
        old.m_60753_(this, at, state, (flags & 64) != 0);
        BlockEntity existing = blockEntities.get(at);
        if (existing != null) {
            if (old.m_60734_() == state.m_60734_() && existing.m_58903_().m_155262_(state)) {
                existing.m_155250_(state);
            } else {
                m_46747_(at);
            }
        }
        if (state.m_60734_() instanceof EntityBlock entityBlock && !blockEntities.containsKey(at)) {
            BlockEntity created = entityBlock.m_142194_(at, state);
            if (created != null) {
                m_151523_(created);
            }
        }
        state.m_60696_(this, at, old, (flags & 64) != 0);
        return true;
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    @Override
    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        // Removal sets air even in a waterlogged block, where Minecraft leaves the fluid.
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3 | (isMoving ? 64 : 0));
    }

    @Override
    public boolean m_7740_(BlockPos pos, boolean dropBlock, Entity breaker, int recursionLeft) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) {
            return false;
        }
        if (dropBlock) {
            Block.m_49881_(state, this, pos, m_7702_(pos), breaker, ItemStack.f_41583_);
        }
        // Air always replaces the block and no break effect or game event is sent; Minecraft
        // leaves the block's fluid behind and emits both.
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void m_151523_(BlockEntity blockEntity) {
        BlockPos pos = blockEntity.m_58899_().m_7949_();
        BlockEntity old = blockEntities.put(pos, blockEntity);
        if (old != null && old != blockEntity) {
            old.m_7651_();
        }
        blockEntity.m_142339_(this);
    }

    public void m_46747_(BlockPos pos) {
        BlockEntity removed = blockEntities.remove(pos);
        if (removed != null) {
            removed.m_7651_();
        }
    }

    public List<BlockEntity> blockEntityList() {
        return new ArrayList<>(blockEntities.values());
    }

    @Override
    public int m_6924_(Heightmap.Types type, int x, int z) {
        LevelChunk chunk = getChunkIfPresent(x >> 4, z >> 4);
        if (chunk == null) {
            return m_141937_();
        }
        for (int y = m_151558_() - 1; y >= m_141937_(); y--) {
            BlockPos pos = new BlockPos(x, y, z);
            if (type.m_64299_().test(chunk.m_8055_(pos))) {
                return y + 1;
            }
        }
        return m_141937_();
    }

    @Override
    public boolean m_45527_(BlockPos pos) {
        if (!dimensionType.f_223549_()) {
            return false;
        }
        int top = m_6924_(Heightmap.Types.WORLD_SURFACE, pos.m_123341_(), pos.m_123343_());
        for (int y = pos.m_123342_() + 1; y < top; y++) {
            BlockPos above = new BlockPos(pos.m_123341_(), y, pos.m_123343_());
            if (!m_8055_(above).m_60631_(this, above)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean m_7967_(Entity entity) {
        if (!entities.contains(entity)) {
            entities.add(entity);
        }
        // True is returned even when the entity was already listed, where Minecraft's server level
        // returns false for a duplicate.
        return true;
    }

    public Entity m_6815_(int id) {
        for (Entity e : entityList()) {
            if (e.m_19879_() == id) {
                return e;
            }
        }
        return null;
    }

    public List<Entity> entityList() {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entities) {
            if (!e.m_213877_() && e.m_9236_() == this) {
                out.add(e);
            }
        }
        return out;
    }

    @Override
    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entityList()) {
            if (e != except && e.m_20191_().m_82381_(box) && (filter == null || filter.test(e))) {
                out.add(e);
            }
        }
        return out;
    }

    @Override
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entityList()) {
            if (type.isInstance(e) && e.m_20191_().m_82381_(box)) {
                T t = type.cast(e);
                if (filter == null || filter.test(t)) {
                    out.add(t);
                }
            }
        }
        return out;
    }

    @Override
    public List<? extends Player> m_6907_() {
        List<Player> out = new ArrayList<>();
        for (Entity e : entityList()) {
            if (e instanceof Player p) {
                out.add(p);
            }
        }
        return out;
    }

    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                        float volume, float pitch) {
        sounds.add(new PlayedSound(except, x, y, z, sound, source, volume, pitch));
    }

    @Override
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    public void m_7106_(ParticleOptions type, double x, double y, double z, double xd, double yd, double zd) {
        particles.add(new Particle(type, x, y, z, 1, xd, yd, zd, 0.0));
    }

    @Override
    public void m_142346_(Entity entity, GameEvent event, BlockPos pos) {
        events.add(new Event(event, pos, 0, entity));
    }

    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        events.add(new Event("block_updated", pos, flags, null));
    }

    @Override
    public void close() {
    }
}

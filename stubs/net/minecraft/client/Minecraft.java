// Stand-in for Minecraft's client (host): level, player, options, renderers; ticks and frames draw nothing
// but post the client events and keep what was computed for tests. The integrated client hears from its
// server player what the game's network would carry: its effects, sounds and particles near it.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.MainTarget;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ComputeFovModifierEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    /**
     * Fixed to false here; Minecraft sets it to true when running on macOS.
     */
    public static final boolean f_91002_ = false;
    private static Minecraft instance;

    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public Screen f_91080_;
    public final Options f_91066_ = new Options();
    public final GameRenderer f_91063_ = new GameRenderer();
    public final Font f_91062_ = new Font();
    public final ParticleEngine f_91061_ = new ParticleEngine();
    private final Window window = new Window(854, 480, 2.0);
    private final RenderTarget mainRenderTarget = new MainTarget(854, 480);
    private final SoundManager soundManager = new SoundManager();
    private final MusicManager musicManager = new MusicManager();
    private final ModelManager modelManager = new ModelManager();
    private final ItemRenderer itemRenderer = new ItemRenderer(modelManager);
    private final EntityModelSet entityModels = new EntityModelSet();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private float frameTime;
    private ServerPlayer serverPlayer;
    private Vec3 lastSynced;

    /** Built by reloadRenderers(). */
    public Map<EntityType<?>, EntityRenderer<?>> entityRenderers = new LinkedHashMap<>();
    public final Map<String, EntityRenderer<? extends Player>> playerRenderers = new LinkedHashMap<>();

    /** Last frame: camera yaw/pitch/roll, fog colour, FOV modifier, GUI draws. */
    public float[] lastCameraAngles;
    public float[] lastFogColour;
    public float lastFovModifier = 1.0F;
    public GuiGraphics lastGui;

    /**
     * Creates the client on its first call; in Minecraft the client's constructor sets the
     * instance at launch, and nothing creates it lazily.
     */
    public static Minecraft m_91087_() {
        if (instance == null) {
            instance = new Minecraft();
        }
        return instance;
    }

    public ModelManager m_91304_() {
        return modelManager;
    }

    public ItemRenderer m_91291_() {
        return itemRenderer;
    }

    public SoundManager m_91106_() {
        return soundManager;
    }

    public MusicManager m_91397_() {
        return musicManager;
    }

    public RenderTarget m_91385_() {
        return mainRenderTarget;
    }

    public Window m_91268_() {
        return window;
    }

    public RenderBuffers m_91269_() {
        return renderBuffers;
    }

    public BlockEntityRenderDispatcher m_167982_() {
        return blockEntityRenderDispatcher;
    }

    public EntityModelSet m_167973_() {
        return entityModels;
    }

    public float m_91296_() {
        return frameTime;
    }

    /** The integrated client for a server player: a client view of its level and a matching local player. */
    public static Minecraft startIntegrated(ServerLevel level, ServerPlayer player) {
        Minecraft minecraft = m_91087_();
        ClientLevel clientLevel = new ClientLevel(level.m_46472_(), level.m_9598_(), 0L);
        clientLevel.mirror(level);
        LocalPlayer local = new LocalPlayer(clientLevel, player.m_36316_());
        local.m_20084_(player.m_20148_());
        local.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        local.m_146922_(player.m_146908_());
        local.m_146926_(player.m_146909_());
        minecraft.joinLevel(clientLevel, local);
        minecraft.serverPlayer = player;
        minecraft.lastSynced = player.m_20182_();
        for (MobEffectInstance effect : player.m_21220_()) {
            local.m_147215_(new MobEffectInstance(effect), null);
        }
        player.client = minecraft.new Connection();
        return minecraft;
    }

    /** What this client does with what its server player is sent. */
    private final class Connection implements ServerPlayer.Client {
        @Override
        public void effect(MobEffectInstance effect, boolean removed) {
            if (removed) {
                f_91074_.m_21195_(effect.m_19544_());
            } else {
                f_91074_.m_147215_(new MobEffectInstance(effect), null);
            }
        }

        @Override
        public void sound(Level.PlayedSound s) {
            // The sound's random comes from the client level; Minecraft builds a fresh random from
            // the seed the server sends with each sound.
            soundManager.m_120367_(new SimpleSoundInstance(s.sound(), s.source(), s.volume(), s.pitch(),
                    f_91073_.f_46441_, s.x(), s.y(), s.z()));
        }

        /** Count 0: one particle moving along (dx, dy, dz) times the speed; else that many, spread by them. */
        @Override
        public void particles(Level.Particle p) {
            if (p.count() == 0) {
                f_91061_.m_107370_(p.type(), p.x(), p.y(), p.z(), p.dx() * p.speed(), p.dy() * p.speed(),
                        p.dz() * p.speed());
            }
            RandomSource random = f_91073_.f_46441_;
            for (int i = 0; i < p.count(); i++) {
                f_91061_.m_107370_(p.type(), p.x() + random.m_188583_() * p.dx(), p.y() + random.m_188583_() * p.dy(),
                        p.z() + random.m_188583_() * p.dz(), random.m_188583_() * p.speed(),
                        random.m_188583_() * p.speed(), random.m_188583_() * p.speed());
            }
        }
    }

    public void joinLevel(ClientLevel level, LocalPlayer player) {
        f_91073_ = level;
        f_91074_ = player;
        f_91061_.m_107342_(level);
        if (level != null && player != null) {
            level.m_7967_(player);
        }
    }

    public void reloadRenderers() {
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(entityModels, itemRenderer, f_91062_);
        entityRenderers = EntityRenderers.m_174049_(context);
        playerRenderers.clear();
        playerRenderers.put("default", new PlayerRenderer(context, false));
        playerRenderers.put("slim", new PlayerRenderer(context, true));
        blockEntityRenderDispatcher.renderers = BlockEntityRenderers.m_173598_(
                new BlockEntityRendererProvider.Context(blockEntityRenderDispatcher, itemRenderer, entityModels, f_91062_));
    }

    /** One client tick: START, player sync, sky darkness, own entities, particles, sounds, END. */
    public void m_91398_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        syncPlayer();
        if (f_91073_ != null) {
            f_91073_.m_46465_();
            for (Entity entity : f_91073_.ownEntities()) {
                entity.m_8119_();
            }
            f_91061_.m_107388_();
        }
        f_91063_.m_109148_();
        soundManager.m_120389_(false);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** A server-side move carries the local player along; otherwise the server player follows it. */
    private void syncPlayer() {
        if (serverPlayer == null || f_91074_ == null) {
            return;
        }
        Vec3 server = serverPlayer.m_20182_();
        // A squared distance above 1.0E-12 means the server moved the player since the last sync,
        // and smaller drift counts as no move; Minecraft moves players with movement packets in
        // both directions instead.
        if (lastSynced != null && server.m_82557_(lastSynced) > 1.0E-12) {
            f_91074_.m_6034_(server.f_82479_, server.f_82480_, server.f_82481_);
            f_91074_.m_146922_(serverPlayer.m_146908_());
            f_91074_.m_146926_(serverPlayer.m_146909_());
        } else {
            serverPlayer.m_6034_(f_91074_.m_20185_(), f_91074_.m_20186_(), f_91074_.m_20189_());
            serverPlayer.m_146922_(f_91074_.m_146908_());
            serverPlayer.m_146926_(f_91074_.m_146909_());
        }
        lastSynced = serverPlayer.m_20182_();
    }

    /** One frame: render tick, view events, level stages with entities and particles, GUI overlays; the
     *  shared buffers, item draws, uploads and state calls then hold this frame's record. */
    public void renderFrame(float partialTick) {
        frameTime = partialTick;
        renderBuffers.m_110104_().clear();
        itemRenderer.draws.clear();
        BufferUploader.DRAWS.clear();
        RenderSystem.CALLS.clear();
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START, partialTick));
        if (f_91073_ != null && f_91074_ != null) {
            renderLevel(partialTick);
            if (!f_91066_.f_92062_) {
                GuiGraphics graphics = new GuiGraphics(this, renderBuffers.m_110104_());
                for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values()) {
                    // Only Post is sent for each overlay; Forge's GUI also posts a cancellable Pre
                    // before each one, and nothing here can cancel an overlay.
                    MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(window, graphics, partialTick,
                            overlay.type()));
                }
                lastGui = graphics;
            }
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.END, partialTick));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void renderLevel(float partialTick) {
        Camera camera = f_91063_.m_109153_();
        LocalPlayer player = f_91074_;
        // Uses the player's current position with no partial-tick interpolation, whereas Minecraft
        // blends the previous and current positions.
        Vec3 eye = new Vec3(player.m_20185_(), player.m_20188_(), player.m_20189_());
        camera.m_90584_(eye);
        camera.m_90572_(player.m_146908_(), player.m_146909_());
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(f_91063_, camera,
                partialTick, player.m_146908_(), player.m_146909_(), 0.0F);
        MinecraftForge.EVENT_BUS.post(angles);
        lastCameraAngles = new float[] {angles.getYaw(), angles.getPitch(), angles.getRoll()};
        camera.m_90572_(angles.getYaw(), angles.getPitch());

        // Starts from a fixed 1.0; Minecraft starts from the player's own modifier, which reflects
        // things such as speed effects and drawing a bow.
        ComputeFovModifierEvent fov = new ComputeFovModifierEvent(player, 1.0F);
        MinecraftForge.EVENT_BUS.post(fov);
        lastFovModifier = fov.getNewFovModifier();

        // Starts from a fixed sky colour; Minecraft's fog renderer computes it from biome, time of
        // day and weather.
        ViewportEvent.ComputeFogColor fog = new ViewportEvent.ComputeFogColor(camera, partialTick, 0.7F, 0.8F, 1.0F);
        MinecraftForge.EVENT_BUS.post(fog);
        lastFogColour = new float[] {fog.getRed(), fog.getGreen(), fog.getBlue()};

        PoseStack poseStack = new PoseStack();
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.ORDER) {
            if (stage == RenderLevelStageEvent.Stage.AFTER_ENTITIES) {
                for (Entity entity : f_91073_.m_104735_()) {
                    // Every player gets the "default" model here; Minecraft picks the default or
                    // slim renderer from each player's skin.
                    EntityRenderer renderer = entity instanceof AbstractClientPlayer
                            ? playerRenderers.get("default") : entityRenderers.get(entity.m_6095_());
                    // The local player is always skipped; Minecraft draws it when the camera is
                    // detached, as in third-person view.
                    if (renderer == null || (entity == player)) {
                        continue;
                    }
                    poseStack.m_85836_();
                    poseStack.m_85837_(entity.m_20185_() - eye.f_82479_, entity.m_20186_() - eye.f_82480_,
                            entity.m_20189_() - eye.f_82481_);
                    // Every entity is drawn at full brightness; Minecraft computes packed light
                    // from the block and sky light at the entity.
                    renderer.m_7392_(entity, entity.m_146908_(), partialTick, poseStack, renderBuffers.m_110104_(),
                            15728880);
                    poseStack.m_85849_();
                }
                for (BlockEntity blockEntity : f_91073_.blockEntities()) {
                    BlockEntityRenderer renderer = blockEntityRenderDispatcher.renderers.get(blockEntity.m_58903_());
                    if (renderer == null) {
                        continue;
                    }
                    BlockPos pos = blockEntity.m_58899_();
                    poseStack.m_85836_();
                    poseStack.m_85837_(pos.m_123341_() - eye.f_82479_, pos.m_123342_() - eye.f_82480_,
                            pos.m_123343_() - eye.f_82481_);
                    // Block entities are also drawn at full brightness; Minecraft takes the light
                    // level at each block's position.
                    renderer.m_6922_(blockEntity, partialTick, poseStack, renderBuffers.m_110104_(), 15728880,
                            OverlayTexture.f_118083_);
                    poseStack.m_85849_();
                }
            }
            if (stage == RenderLevelStageEvent.Stage.AFTER_PARTICLES) {
                f_91061_.render(camera, partialTick);
            }
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, poseStack, partialTick, camera));
        }
    }
}

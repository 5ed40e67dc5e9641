/*
 * Checks what client setup registers and what several features hand to the drawing layer. It
 * covers the black hole's shader quad and uniforms, the lens stand's floating item, the telescope
 * lens turned by its facing, and the halo, lunar grace moon, robe and hood drawn on a second
 * player. Each test places blocks or entities near (9000, 120 or 200, 9000) through ClientScene or
 * the server level. It draws one frame or makes one renderer call, reads the records in
 * BufferSource, BufferUploader or ItemRenderer, and then removes what it placed so later tests
 * start from the home spot.
 */
package com.example.goetyastrology.client;

import static com.example.goetyastrology.client.ClientScene.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.goetyastrology.*;
import com.example.goetyastrology.astrology.AstralTelescopeBlock;
import com.example.goetyastrology.astrology.BlackHoleEntity;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.MultiBufferSource.BufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import example.ExampleHost;

import top.theillusivec4.curios.api.CuriosApi;

/** Client setup's registrations; what the black hole, lens stand, telescope, player layers and curios hand over. */
class ClientSetupTest {
    @BeforeAll
    static void load() {
        ExampleHost.load();
    }

    @Test
    void clientSetupRegistersEverything() {
        // Every listed entity type must have a renderer provider registered in EntityRenderers.
        assertTrue(EntityRenderers.PROVIDERS.keySet().containsAll(List.of(ModEntityTypes.MOON_BOMBER.get(),
                ModEntityTypes.CELESTIAL_CONFUSER.get(), ModEntityTypes.FROST_REMNANT.get(), ModEntityTypes.ASTEROID.get(),
                ModEntityTypes.CORRUPT_STAR.get(), ModEntityTypes.BLACK_HOLE.get())));
        assertTrue(MC.m_167973_().roots.containsKey(FrostRemnantModel.MODEL_LAYER));
        var bers = MC.m_167982_().renderers;
        assertInstanceOf(LensStandRenderer.class, bers.get(ModBlockEntities.LENS_STAND.get()));
        assertInstanceOf(AstralTelescopeRenderer.class, bers.get(ModBlockEntities.ASTRAL_TELESCOPE.get()));
        // Every player skin renderer, not just the default one, must carry both the halo and the
        // lunar grace layer.
        for (var skin : MC.playerRenderers.values()) {
            var layers = ((LivingEntityRenderer<?, ?>) skin).layers().stream().map(Object::getClass).toList();
            assertTrue(layers.containsAll(List.of(LunaticHaloLayer.class, LunarGraceLayer.class)));
        }
        for (var block : List.of(ModBlocks.STAR_CRYSTAL_CROP, ModBlocks.MOONFLOWER, ModBlocks.ASTRAL_TELESCOPE))
            assertSame(RenderType.m_110463_(), ItemBlockRenderTypes.TYPES.get(block.get()));
        // The extra models drawn by the staff, shard, lunar grace and telescope renderers must be
        // registered with the model manager so they can be looked up by id.
        assertTrue(MC.m_91304_().additional.containsAll(List.of(StarlightStaffRenderer.BASE_MODEL,
                StarlightStaffRenderer.CORE_MODEL, StarlightStaffRenderer.GLOW_MODEL, SealedShardRenderer.GEO_MODEL,
                LunarGraceLayer.GEO_MODEL, AstralTelescopeRenderer.LENS_MODEL)));
        // Each shader loads from its files.
        assertTrue(ExampleHost.SUBSCRIBERS.stream().anyMatch(sub -> sub.type() == ModShaders.class));
        assertNotNull(ModShaders.star());
        assertNotNull(ModShaders.eclipseSky());
        assertNotNull(ModShaders.eclipseCorona());
        assertNotNull(ModShaders.blackHole());
        // Key K: one press, one toggle packet on the next client tick.
        assertTrue(MC.f_91066_.keyMappings.contains(ModKeybinds.ACTIVATE_HALO));
        // Deliveries are counted from the size before the click, so packets already in the shared
        // channel are ignored.
        var sent = ModNetwork.CHANNEL.deliveries;
        int before = sent.size();
        ModKeybinds.ACTIVATE_HALO.click();
        ticks(1);
        // One click followed by one client tick must yield exactly one HaloTogglePacket.
        assertEquals(1, sent.stream().skip(before).filter(d -> d.message() instanceof ModNetwork.HaloTogglePacket).count());
    }

    @Test
    void blackHoleDrawsThroughItsShaderWithUniformsFromTheHoleAndTheEye() {
        ShaderInstance shader = ModShaders.blackHole();
        at(9000.5, 120, 9000.5, 0, 0);
        BlackHoleEntity hole = ModEntityTypes.BLACK_HOLE.get().m_20615_(GAME.level());
        // The hole sits 12 blocks ahead in z, at the client player's m_20188_ height, and runs ten
        // ticks before any draw.
        hole.m_6034_(9000.5, MC.f_91074_.m_20188_(), 9012.5);
        GAME.level().m_7967_(hole);
        for (int i = 0; i < 10; i++) hole.m_8119_();
        BlackHoleRenderer renderer = cast(MC.entityRenderers.get(ModEntityTypes.BLACK_HOLE.get()));
        BufferSource flat = new BufferSource();
        renderer.m_7392_(hole, 0, 0, new PoseStack(), flat, 0);
        // The entity renderer requests no render type from the buffer source. The hole appears
        // only as the shader upload made during the frame.
        assertTrue(flat.requested.isEmpty(), "no flat model beside the shader");
        float[] inside = new float[2];
        for (int i = 0; i < 2; i++) {
            // 12 blocks from the centre of the radius-6 hole, then 3.
            at(9000.5, 120, 9000.5 + 9 * i, 0, 0);
            // Each frame's upload made with the black hole shader is a single four-vertex quad,
            // and the Inside uniform is read right after that frame.
            MC.renderFrame(0);
            var draw = BufferUploader.DRAWS.stream().filter(d -> d.shader() == shader).findFirst().orElseThrow();
            assertEquals(4, draw.buffer().vertices.size());
            inside[i] = shader.m_173356_("Inside").values[0];
        }
        // Inside reads 0 from 12 blocks away, outside the radius-6 hole, and 0.5 from 3 blocks off
        // its centre.
        assertArrayEquals(new float[] {0f, 0.5f}, inside, 1e-5f);
        // Spin is copied straight from the hole's spin(), and Lensing reads 1.
        assertArrayEquals(new float[] {hole.spin()}, shader.m_173356_("Spin").values);
        assertArrayEquals(new float[] {1f}, shader.m_173356_("Lensing").values, "lensed by the frame copy");
        hole.m_146870_();
        leave();
    }

    @SuppressWarnings("unchecked")
    static <T> T cast(Object o) {
        return (T) o;
    }

    static ItemRenderer.Draw drawBlock(BlockPos pos) {
        // Renders the block entity at pos through its registered renderer with light 15728880. It
        // returns the first item draw, or null if none was made. Earlier draws are cleared first,
        // so only this call counts.
        BlockEntity be = GAME.level().m_7702_(pos);
        BlockEntityRenderer<BlockEntity> r = cast(MC.m_167982_().renderers.get(be.m_58903_()));
        MC.m_91291_().draws.clear();
        r.m_6922_(be, 0, new PoseStack(), new BufferSource(), 15728880, 0);
        return MC.m_91291_().draws.isEmpty() ? null : MC.m_91291_().draws.get(0);
    }

    @Test
    void lensStandShowsItsItemAndTelescopeFacesItsBlock() {
        BlockPos pos = new BlockPos(9010, 120, 9000);
        GAME.level().m_46597_(pos, ModBlocks.LENS_STAND.get().m_49966_());
        assertNull(drawBlock(pos), "empty stand draws nothing");
        ((LensStandBlockEntity) GAME.level().m_7702_(pos)).setProcessingItem(new ItemStack(Items.f_42686_));
        ItemRenderer.Draw item = drawBlock(pos);
        assertSame(Items.f_42686_, item.stack().m_41720_());
        assertEquals(ItemDisplayContext.FIXED, item.context());
        // Expected bob is sin(game time × 0.1) × 0.03. The item is therefore centred in x and z at
        // a height of 0.68 ± 0.03, and drawn at scale 0.3.
        float bob = (float) Math.sin(GAME.level().m_46467_() * 0.1F) * 0.03F;
        Vector3f at = item.pose().getTranslation(new Vector3f());
        assertEquals(0, at.distance(0.5f, 0.68f + bob, 0.5f), 1e-6);
        assertEquals(0.3f, item.pose().getScale(new Vector3f()).x, 1e-5);

        // The stand is replaced by a telescope facing east at the same pos, so drawBlock now
        // returns the lens draw.
        GAME.level().m_46597_(pos, ModBlocks.ASTRAL_TELESCOPE.get().m_49966_().m_61124_(AstralTelescopeBlock.FACING, Direction.EAST));
        ItemRenderer.Draw lens = drawBlock(pos);
        assertEquals(AstralTelescopeRenderer.LENS_MODEL, ((ModelManager.StandInModel) lens.model()).id);
        // Transforming the origin shows where the lens model's corner lands after the facing turn.
        Vector3f corner = lens.pose().transformPosition(new Vector3f());
        // Turned -90 degrees about the block centre: the model's origin corner lands at (1, bob, 0).
        assertEquals(1f, corner.x, 1e-5);
        assertEquals(0f, corner.z, 1e-5);
        GAME.level().m_46597_(pos, Blocks.f_50016_.m_49966_());
    }

    @Test
    void layersAndCuriosDrawOnAnotherPlayerAsItWalksAndTurns() {
        // A second server player named Layers stands on its own block of Blocks.f_50069_, three
        // blocks east of home, so the client frame draws its layers and curios.
        ServerPlayer other = new ServerPlayer(GAME.level(), "Layers");
        BlockPos under = new BlockPos(9003, 199, 9000);
        GAME.level().m_46597_(under, Blocks.f_50069_.m_49966_());
        other.m_6034_(9003.5, 200, 9000.5);
        GAME.level().m_7967_(other);
        RenderType halo = RenderType.m_110458_(new ResourceLocation("goetyastrology", "textures/item/lunatic_halo.png"));
        RenderType robe = RenderType.m_110458_(new ResourceLocation("goetyastrology", "textures/entity/star_robe.png"));
        RenderType hood = RenderType.m_110458_(new ResourceLocation("goetyastrology", "textures/entity/starcalling_hood.png"));
        BufferSource frame = MC.m_91269_().m_110104_();
        MC.renderFrame(1);
        // Before anything is equipped, none of the four render types appears in the frame.
        assertTrue(frame.requested.stream().noneMatch(List.of(halo, Sheets.m_110792_(), robe, hood)::contains));
        var curios = CuriosApi.getCuriosInventory(other).resolve().get();
        // Growing the celestial slots by two lets indices 0 to 2 hold the halo, the robe and the
        // hood.
        curios.growSlotType("celestial", 2);
        curios.setEquippedCurio("celestial", 0, new ItemStack(ModItems.LUNATIC_HALO.get()));
        curios.setEquippedCurio("celestial", 1, new ItemStack(ModItems.STAR_ROBE.get()));
        curios.setEquippedCurio("celestial", 2, new ItemStack(ModItems.STARCALLING_HOOD.get()));
        other.m_7292_(new MobEffectInstance(ModEffects.LUNAR_GRACE.get(), 200));
        MC.renderFrame(1);
        List<BufferBuilder.Vertex> ring = frame.vertices(halo);
        // The halo is a single quad at light 0xF000F0. The moon is one 24-vertex box at alpha
        // 0.55, and its light 15728880 is the same value as 0xF000F0.
        assertEquals(4, ring.size());
        assertEquals(0xF000F0, ring.get(0).light);
        List<BufferBuilder.Vertex> moon = frame.vertices(Sheets.m_110792_());
        assertEquals(24, moon.size());
        assertEquals(0.55f, moon.get(0).alpha, 1e-6);
        assertEquals(15728880, moon.get(0).light);
        // After one tick, a frame at partial 0 must match the earlier frame at partial 1. This
        // shows the halo and moon spin runs on across the tick boundary without a jump.
        other.m_8119_();
        MC.renderFrame(0);
        assertEquals(ring.get(0).x, frame.vertices(halo).get(0).x, 1e-4, "the halo's spin runs on across the tick");
        assertEquals(moon.get(0).x, frame.vertices(Sheets.m_110792_()).get(0).x, 1e-4, "so does the moon's");
        // Body with its skirt and two sleeves: four boxes of 24 vertices.
        List<BufferBuilder.Vertex> still = frame.vertices(robe);
        assertEquals(4 * 24, still.size());
        BufferBuilder.Vertex ahead = frame.vertices(hood).get(0);
        // m_146922_(40) and a speed of 0.2 in z make the player turn and walk for one tick.
        // m_6034_ then puts it back on the same spot, so only its pose differs between the frames.
        other.m_146922_(40);
        other.m_20256_(new Vec3(0, 0, 0.2));
        other.m_8119_();
        other.m_6034_(9003.5, 200, 9000.5);
        MC.renderFrame(1);
        List<BufferBuilder.Vertex> walking = frame.vertices(robe);
        // Vertex 0 belongs to the body box. Vertex 48 is the first of the third box, a sleeve: 2
        // boxes × 24 = 48.
        assertEquals(still.get(0).z, walking.get(0).z, 1e-5, "the body has not turned");
        assertNotEquals(still.get(48).z, walking.get(48).z, 1e-3, "the sleeve swings with the arm");
        BufferBuilder.Vertex turned = frame.vertices(hood).get(0);
        assertEquals(ahead.y, turned.y, 1e-5);
        assertNotEquals(ahead.x, turned.x, 1e-3, "the hood turns with the head");
        // The player and its block are removed so later tests see the area as before.
        other.m_146870_();
        GAME.level().m_46597_(under, Blocks.f_50016_.m_49966_());
    }
}

/*
 * Checks what four renderers hand to the drawing layer. For the frost remnant and moon bomber
 * entity renderers, it reads the render types, vertex counts and model part poses left by one
 * renderer call. For the starcaller staff and sealed shard item renderers, it reads the calls
 * recorded by the client's ItemRenderer. tex builds the mod's entity-texture render type. last and
 * x read the final pose a ModelPart was drawn with.
 */
package com.example.goetyastrology.client;

import static com.example.goetyastrology.client.ClientScene.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.goetyastrology.ModEntityTypes;
import com.example.goetyastrology.ModItems;
import com.example.goetyastrology.astrology.FrostRemnant;
import com.example.goetyastrology.astrology.MoonBomber;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource.BufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.ModelManager.StandInModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import example.ExampleHost;

/** What the frost remnant, moon bomber, staff and shard renderers hand over. */
class RenderersTest {
    @BeforeAll
    static void load() {
        ExampleHost.load();
    }

    static RenderType tex(String name, boolean translucent) {
        ResourceLocation id = new ResourceLocation("goetyastrology", "textures/entity/" + name + ".png");
        // Translucent textures map to m_110473_ and the rest to m_110458_, so each test can name
        // the exact type it expects the renderer to request.
        return translucent ? RenderType.m_110473_(id) : RenderType.m_110458_(id);
    }

    static Matrix4f last(ModelPart part) {
        // The part must have been rendered at least once; with no recorded pose, get(-1) throws an
        // index error.
        return part.renderedPoses.get(part.renderedPoses.size() - 1);
    }

    static float x(ModelPart part) {
        return last(part).getTranslation(new Vector3f()).x;
    }

    @Test
    void frostRemnantScaledWithMirroredAntlers() {
        // The frost remnant is created but never added to the level; the renderer draws it all the
        // same.
        FrostRemnant frost = ModEntityTypes.FROST_REMNANT.get().m_20615_(GAME.level());
        FrostRemnantRenderer r = ClientSetupTest.cast(MC.entityRenderers.get(ModEntityTypes.FROST_REMNANT.get()));
        BufferSource buf = new BufferSource();
        r.m_7392_(frost, 0, 0, new PoseStack(), buf, 0);
        RenderType type = tex("frost_remnant", false);
        assertEquals(List.of(type), buf.requested);
        // Six humanoid boxes and the hat, plus two antlers of four boxes each.
        assertEquals(15 * 24, buf.vertices(type).size());
        ModelPart head = r.m_7200_().f_102808_;
        // The head is drawn at scale 1.42.
        assertEquals(1.42f, last(head).getScale(new Vector3f()).x, 1e-5);
        ModelPart left = head.m_171324_("antler_left").m_171324_("tine_left_top");
        ModelPart right = head.m_171324_("antler_right").m_171324_("tine_right_top");
        assertTrue(x(left) != 0);
        // The antlers mirror each other: the right top tine's x is the negation of the left one's,
        // and the left one's x is nonzero.
        assertEquals(-x(left), x(right), 1e-5);
    }

    @Test
    void moonBomberHidesSkinWhileWildAndReaches() {
        MoonBomber bomber = ModEntityTypes.MOON_BOMBER.get().m_20615_(GAME.level());
        MoonBomberRenderer r = ClientSetupTest.cast(MC.entityRenderers.get(ModEntityTypes.MOON_BOMBER.get()));
        MoonBomberModel m = r.m_7200_();
        RenderType type = tex("moon_bomber", true);
        BufferSource tame = new BufferSource();
        r.m_7392_(bomber, 0, 0, new PoseStack(), tame, 0);
        // Tame: 12 boxes × 24 = 288 vertices, and the arm part f_102811_ sits at −π/2.25 ≈ −1.396,
        // with the sleeve drawn at the same last pose.
        assertEquals(12 * 24, tame.vertices(type).size());
        assertEquals(-(float) Math.PI / 2.25f, m.f_102811_.f_104203_, 1e-6);
        assertEquals(last(m.f_102811_), last(m.f_103375_), "sleeve follows the arm");
        bomber.setWild(true);
        bomber.m_6710_(MC.f_91074_);
        BufferSource wild = new BufferSource();
        r.m_7392_(bomber, 0, 0, new PoseStack(), wild, 0);
        assertEquals(6 * 24, wild.vertices(type).size(), "outer layers hidden");
        // Wild with a target, only 6 boxes (144 vertices) are drawn, and the arm rises to −π/1.5 ≈
        // −2.094.
        assertEquals(-(float) Math.PI / 1.5f, m.f_102811_.f_104203_, 1e-6);
        bomber.m_6710_(null);
        bomber.m_20256_(new Vec3(0.1, 0, 0));
        bomber.m_8119_();
        assertNull(bomber.m_5448_());
        r.m_7392_(bomber, 0, 1, new PoseStack(), new BufferSource(), 0);
        // With the target cleared and one tick of motion at 0.1 in x, the other arm stays within
        // 0.06 of −π/1.5, and its sleeve matches its angle exactly.
        assertEquals(-(float) Math.PI / 1.5f, m.f_102812_.f_104203_, 0.06, "walking (swaying by up to 0.05)");
        assertEquals(m.f_102812_.f_104203_, m.f_103374_.f_104203_);
    }

    static List<ItemRenderer.Draw> draw(Item item, BufferSource buf) {
        ItemRenderer items = MC.m_91291_();
        items.draws.clear();
        // Renders the item in the first-person right hand at light 0x300030. The first recorded
        // draw must have no model, since the item's own renderer handles it; the returned draws
        // are the models that renderer submits.
        items.m_269128_(new ItemStack(item), ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, 0x300030, 0,
                new PoseStack(), buf, MC.f_91073_, 0);
        assertNull(items.draws.get(0).model(), "drawn by the item's own renderer");
        return items.draws.subList(1, items.draws.size());
    }

    @Test
    void staffSpinsCoreAndGlowAboutItsPivot() {
        while (GAME.level().m_46467_() % 120 == 0) GAME.level().m_8793_(() -> true);
        ItemStack stack = new ItemStack(ModItems.STARCALLER_STAFF.get());
        assertInstanceOf(StarlightStaffRenderer.class, IClientItemExtensions.of(stack).getCustomRenderer());
        assertEquals(HumanoidModel.ArmPose.ITEM,
                IClientItemExtensions.of(stack).getArmPose(MC.f_91074_, InteractionHand.MAIN_HAND, stack), "Dark Staff's pose");
        BufferSource buf = new BufferSource();
        List<ItemRenderer.Draw> d = draw(stack.m_41720_(), buf);
        assertEquals(List.of(StarlightStaffRenderer.BASE_MODEL, StarlightStaffRenderer.CORE_MODEL,
                StarlightStaffRenderer.GLOW_MODEL), d.stream().map(x -> ((StandInModel) x.model()).id).toList());
        // Base and core keep the light that was passed in (0x300030). Only the glow is full-bright
        // at 0xF000F0.
        assertEquals(List.of(0x300030, 0x300030, 0xF000F0), d.stream().map(ItemRenderer.Draw::light).toList());
        assertEquals(List.of(Sheets.m_110792_()), buf.requested.stream().distinct().toList());
        assertEquals(new Matrix4f(), d.get(0).pose());
        // The expected angle is (game time + m_91296_()) × 3 degrees, mod 360. For example, time
        // 1001 at partial 0 gives 3003 % 360 = 123°. Core and glow turn by it about (0.53125, 0,
        // 0.53125), which is 8.5/16 of a block, while the base keeps the identity pose.
        float deg = ((MC.f_91073_.m_46467_() + MC.m_91296_()) * 3) % 360;
        Matrix4f spin = new Matrix4f().translate(0.53125f, 0, 0.53125f).rotateY((float) Math.toRadians(deg))
                .translate(-0.53125f, 0, -0.53125f);
        assertTrue(spin.equals(d.get(1).pose(), 1e-5f));
        assertTrue(spin.equals(d.get(2).pose(), 1e-5f));
    }

    @Test
    void shardDrawsItsModelFullBright() {
        BufferSource buf = new BufferSource();
        List<ItemRenderer.Draw> d = draw(ModItems.SEALED_SHARD.get(), buf);
        assertEquals(SealedShardRenderer.GEO_MODEL, ((StandInModel) d.get(0).model()).id);
        assertEquals(List.of(Sheets.m_110792_()), buf.requested);
        // The shard model is one box of 24 vertices, all at 0xF000F0 whatever light was passed
        // (0x300030).
        assertEquals(24, buf.vertices(Sheets.m_110792_()).size());
        assertTrue(buf.vertices(Sheets.m_110792_()).stream().allMatch(v -> v.light == 0xF000F0));
    }
}

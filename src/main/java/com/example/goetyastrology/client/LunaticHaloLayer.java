package com.example.goetyastrology.client;

import com.Polarice3.Goety.utils.CuriosFinder;
import com.example.goetyastrology.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Renders the Lunatic Halo above the player's head when it's equipped in a Curios slot.
 *
 * <p>The texture is drawn as a single full-bright quad with a slow spin and gentle bob.</p>
 */
public class LunaticHaloLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    private static final ResourceLocation HALO_TEXTURE = new ResourceLocation("goetyastrology", "textures/item/lunatic_halo.png");
    private static final float SPIN_SPEED = 1.2F;
    private static final float SCALE = 0.8F;

    public LunaticHaloLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> renderer) {
        super(renderer);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource bufferSource,
                        int packedLight, AbstractClientPlayer player,
                        float limbSwing, float limbSwingAmount,
                        float partialTicks, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        // Drawn only when the halo is equipped in a Curios slot.
        if (!CuriosFinder.hasCurio(player, ModItems.LUNATIC_HALO.get())) return;

        poseStack.m_85836_();

        // Rotate coordinate system so we draw in player-XZ plane (not facing camera)
        poseStack.m_252781_(Axis.f_252529_.m_252977_(90.0F));
        // Position halo above the head
        poseStack.m_85837_(0.0, 0.4, 0.6);
        // Tilt
        poseStack.m_252781_(Axis.f_252529_.m_252977_(45.0F));
        // Bob up and down
        float bob = Mth.m_14031_(ageInTicks * 0.08F) * 0.03F;
        // At 0.08 radians per tick one bob cycle takes about 79 ticks, with a swing of 0.03 either
        // way.
        poseStack.m_85837_(0.0, bob, 0.0);
        // Spin
        poseStack.m_252781_(Axis.f_252436_.m_252977_(ageInTicks * SPIN_SPEED));
        // Scale
        poseStack.m_85841_(SCALE, SCALE, SCALE);

        // A translucent render type, so the texture's alpha shows through.
        VertexConsumer buffer = bufferSource.m_6299_(RenderType.m_110458_(HALO_TEXTURE));
        PoseStack.Pose pose = poseStack.m_85850_();
        renderQuad(buffer, pose);

        poseStack.m_85849_();
    }

    // Renders a single textured quad in the local XZ plane
    private static void renderQuad(VertexConsumer buffer, PoseStack.Pose pose) {
        float s = 0.5F;
        // Unit square centred on the origin, with UVs covering the whole texture once.
        addVertex(buffer, pose, -s, 0.0F, -s, 0.0F, 0.0F);
        addVertex(buffer, pose,  s, 0.0F, -s, 1.0F, 0.0F);
        addVertex(buffer, pose,  s, 0.0F,  s, 1.0F, 1.0F);
        addVertex(buffer, pose, -s, 0.0F,  s, 0.0F, 1.0F);
    }

    private static void addVertex(VertexConsumer buffer, PoseStack.Pose pose,
                                   float x, float y, float z, float u, float v) {
        // 0xF000F0 is the same full-bright value as 15728880 elsewhere; the normal points up along
        // local Y.
        buffer.m_252986_(pose.m_252922_(), x, y, z)
                .m_85950_(1.0F, 1.0F, 1.0F, 1.0F)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(0xF000F0)  // full bright
                .m_252939_(pose.m_252943_(), 0.0F, 1.0F, 0.0F)
                .m_5752_();
    }
}

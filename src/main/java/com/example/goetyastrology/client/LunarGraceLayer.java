/*
 * Draws a baked item model over players who have the lunar grace effect, skipping invisible
 * players and spectators. Each frame it fetches the model from the client's model manager and
 * moves the pose into place: bob, flip, scale, tilt, spin and centring. It then writes the model's
 * quads straight into a translucent buffer with fixed full light and the layer's alpha, bypassing
 * the item renderer.
 */
package com.example.goetyastrology.client;

import com.example.goetyastrology.ModEffects;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

/**
 * A slowly spinning, translucent copy of the Pure Moon model drawn over players
 * who have {@link com.example.goetyastrology.ModEffects#LUNAR_GRACE}.
 *
 * <p>The model is a baked item model, drawn full bright at low alpha.</p>
 */
public class LunarGraceLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    public static final ModelResourceLocation GEO_MODEL = new ModelResourceLocation(
            "goetyastrology",
            "pure_moon_geo",
            "inventory"
    );

    private static final float ALPHA = 0.55f;
    /** Model scale. */
    private static final float SCALE = 2.6f;
    /** Degrees per tick spun about the vertical axis. */
    private static final float SPIN = 1.2f;
    /** Constant tilt about the Z axis, in degrees. */
    private static final float TILT = 14.0f;
    /** Vertical offset in entity space. */
    private static final float LAYER_Y = -1.2f;
    /** Gentle idle bob, in blocks. */
    private static final float BOB_HEIGHT = 0.06f;
    /**
     * Bob phase advances 0.05 radians per tick, so a full cycle takes about 126 ticks.
     */
    private static final float BOB_SPEED = 0.05f;

    private static final float[] FULL_BRIGHTNESS = new float[]{1.0f, 1.0f, 1.0f, 1.0f};
    /**
     * One entry per quad corner; 15728880 packs maximum block and sky light.
     */
    private static final int[] FULL_LIGHT = new int[]{15728880, 15728880, 15728880, 15728880};

    /**
     * A single source, reseeded before each use, so the same quads come back every frame.
     */
    private final RandomSource random = RandomSource.m_216327_();

    public LunarGraceLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> renderer) {
        super(renderer);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource bufferSource,
                        int packedLight, AbstractClientPlayer player,
                        float limbSwing, float limbSwingAmount,
                        float partialTicks, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        if (player.m_20145_()) return;
        if (player.m_5833_()) return;
        if (!player.m_21023_(ModEffects.LUNAR_GRACE.get())) return;

        ModelManager models = Minecraft.m_91087_().m_91304_();
        BakedModel model = models.m_119422_(GEO_MODEL);

        // Example: at ageInTicks ≈ 31.4, sin(1.57) ≈ 1, so bob is 0.06 and the translation becomes
        // −1.26.
        float bob = Mth.m_14031_(ageInTicks * BOB_SPEED) * BOB_HEIGHT;

        poseStack.m_85836_();
        poseStack.m_252880_(0.0f, LAYER_Y - bob, 0.0f);
        // Flip into item-model orientation.
        poseStack.m_85841_(-1.0f, -1.0f, 1.0f);
        poseStack.m_85841_(SCALE, SCALE, SCALE);
        // The tilt sits above the spin in the stack, so vertices are spun about the model's own
        // vertical axis and then tilted 14 degrees as a whole.
        poseStack.m_252781_(Axis.f_252403_.m_252977_(TILT));
        // At 1.2 degrees per tick the model makes one full turn every 300 ticks.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(ageInTicks * SPIN));
        // Centre the unit-cube model on the origin.
        poseStack.m_252880_(-0.5f, -0.5f, -0.5f);

        VertexConsumer consumer = bufferSource.m_6299_(Sheets.m_110792_());
        PoseStack.Pose pose = poseStack.m_85850_();
        // A fixed seed keeps any random choice of quads the same from frame to frame, so nothing
        // flickers.
        random.m_188584_(42L);
        // Only the quads returned for a null side are drawn; quads listed under a specific face
        // direction are not fetched.
        for (BakedQuad quad : model.m_213637_(null, null, random)) {
            // Each vertex is tinted white at ALPHA with full light on all four corners and no
            // overlay.
            consumer.putBulkData(pose, quad, FULL_BRIGHTNESS, 1.0f, 1.0f, 1.0f, ALPHA, FULL_LIGHT, OverlayTexture.f_118083_, true);
        }

        // Matches the push above, so the transforms do not carry into later layers.
        poseStack.m_85849_();
    }
}

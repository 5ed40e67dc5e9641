/*
 * Picks textures for a CelestialConfuser from four EnumMaps filled once at class load, with one
 * entry per Aspect. It chooses the plain or _servant set by whether m_21805_ returns non-null, and
 * each set has a matching _glow texture. The base pass draws the model with that texture.
 * GlowLayer then draws the same model again at full brightness with the glow texture and a pulsing
 * alpha, so both passes agree on the bound state and the aspect.
 */
package com.example.goetyastrology.client;

import com.example.goetyastrology.astrology.CelestialConfuser;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Renders the Celestial Confuser with a texture per aspect, switching to the servant set once it
 * has an owner, plus an emissive glow layer.
 */
public class CelestialConfuserRenderer extends MobRenderer<CelestialConfuser, CelestialConfuserModel<CelestialConfuser>> {

    private static final Map<CelestialConfuser.Aspect, ResourceLocation> HOSTILE = new EnumMap<>(CelestialConfuser.Aspect.class);
    private static final Map<CelestialConfuser.Aspect, ResourceLocation> HOSTILE_GLOWS = new EnumMap<>(CelestialConfuser.Aspect.class);
    private static final Map<CelestialConfuser.Aspect, ResourceLocation> SERVANT = new EnumMap<>(CelestialConfuser.Aspect.class);
    private static final Map<CelestialConfuser.Aspect, ResourceLocation> SERVANT_GLOWS = new EnumMap<>(CelestialConfuser.Aspect.class);

    static {
        // For an aspect whose getName() returns n, the four maps get n.png, n_glow.png,
        // n_servant.png and n_servant_glow.png under the same folder, so every texture file must
        // follow this naming.
        for (CelestialConfuser.Aspect aspect : CelestialConfuser.Aspect.values()) {
            String name = aspect.getName();
            HOSTILE.put(aspect, path(name));
            HOSTILE_GLOWS.put(aspect, path(name + "_glow"));
            SERVANT.put(aspect, path(name + "_servant"));
            SERVANT_GLOWS.put(aspect, path(name + "_servant_glow"));
        }
    }

    private static ResourceLocation path(String name) {
        return new ResourceLocation("goetyastrology", "textures/entity/celestial_confuser/" + name + ".png");
    }

    /**
     * Decides between the servant and hostile maps for both the body texture and the glow texture.
     */
    private static boolean isBound(CelestialConfuser entity) {
        return entity.m_21805_() != null;
    }

    public CelestialConfuserRenderer(EntityRendererProvider.Context context) {
        // 0.5F is the shadow radius handed to MobRenderer.
        super(context, new CelestialConfuserModel<>(context.m_174023_(CelestialConfuserModel.MODEL_LAYER)), 0.5F);
        m_115326_(new GlowLayer(this));
    }

    @Override
    public ResourceLocation m_5478_(CelestialConfuser entity) {
        // The static block fills every Aspect value, so any non-null aspect finds a texture here.
        return (isBound(entity) ? SERVANT : HOSTILE).get(entity.getAspect());
    }

    /** No white overlay flash. */
    @Override
    protected float m_6441_(CelestialConfuser entity) {
        return 0.0F;
    }

    @Override
    protected RenderType m_7225_(CelestialConfuser entity, boolean visible, boolean translucent, boolean glowing) {
        // An invisible confuser is left to the usual choice, which skips it unless it may be seen.
        if (!visible) return super.m_7225_(entity, visible, translucent, glowing);
        // Visible confusers get a render type from m_110473_ built on the same texture that
        // m_5478_ returns, so switching to the servant set also switches this render type.
        return RenderType.m_110473_(m_5478_(entity));
    }

    private static class GlowLayer extends RenderLayer<CelestialConfuser, CelestialConfuserModel<CelestialConfuser>> {
        GlowLayer(CelestialConfuserRenderer renderer) {
            super(renderer);
        }

        @Override
        public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int light, CelestialConfuser entity,
                            float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                            float netHeadYaw, float headPitch) {
            // Full brightness while firing; otherwise the glow pulses gently.
            float breathe = 0.65F + Mth.m_14031_(ageInTicks * 0.2F) * 0.15F;
            // Firing replaces the pulse with full alpha, so the glow stays solid for as long as
            // isFiring() is true.
            float alpha = entity.isFiring() ? 1.0F : breathe;
            ResourceLocation glow = (isBound(entity) ? SERVANT_GLOWS : HOSTILE_GLOWS).get(entity.getAspect());
            CelestialConfuserModel<CelestialConfuser> model = this.m_117386_();
            // 0xF000F0 is the packed full-brightness light value, so the glow ignores the light
            // argument; the colour stays white and only alpha varies.
            model.m_7695_(poseStack, buffer.m_6299_(RenderType.m_110488_(glow)), 0xF000F0,
                    OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, alpha);
        }
    }
}

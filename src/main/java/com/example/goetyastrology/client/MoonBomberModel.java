package com.example.goetyastrology.client;

import com.example.goetyastrology.astrology.MoonBomber;

import net.minecraft.client.model.AnimationUtils;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;

/**
 * Player-shaped model for the Moon Bomber. The outer skin layers are hidden
 * while the bomber is wild, and the arms are raised while it has a target or
 * is moving.
 */
public class MoonBomberModel extends PlayerModel<MoonBomber> {
    /**
     * Any limb swing above 0.05 counts as moving.
     */
    private static final float MOVING_THRESHOLD = 0.05F;

    public MoonBomberModel(ModelPart root) {
        // False selects the standard-width arms rather than the slim ones.
        super(root, false);
    }

    @Override
    public void m_6973_(MoonBomber bomber, float limbSwing, float limbSwingAmount,
                        float ageInTicks, float netHeadYaw, float headPitch) {
        // Standard player animation first.
        super.m_6973_(bomber, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // Outer skin layers are hidden while wild.
        setOuterLayerVisible(!bomber.isWild());

        // Raised arms while targeting or moving; sleeves follow the arms.
        boolean reaching = bomber.m_5448_() != null || limbSwingAmount > MOVING_THRESHOLD;
        // This runs after the parent's pose, so the raised arms override its arm angles.
        AnimationUtils.m_102102_(f_102812_, f_102811_, reaching, f_102608_, ageInTicks);
        // The parent already posed the sleeves, so they must be re-copied from the arms after the
        // zombie pose, or they would lag behind.
        f_103374_.m_104315_(f_102812_);
        f_103375_.m_104315_(f_102811_);
    }

    private void setOuterLayerVisible(boolean visible) {
        f_102809_.f_104207_ = visible;   // hat
        f_103378_.f_104207_ = visible;   // jacket
        f_103374_.f_104207_ = visible;   // left sleeve
        f_103375_.f_104207_ = visible;   // right sleeve
        f_103376_.f_104207_ = visible;   // left trouser layer
        f_103377_.f_104207_ = visible;   // right trouser layer
    }
}

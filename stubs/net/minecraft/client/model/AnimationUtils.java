// Stand-in for Minecraft's AnimationUtils (host): the raised-arms pose of zombie-like mobs.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

public class AnimationUtils {
    /** Both arms held out forward (higher when aggressive), swung by the attack and gently swaying. */
    public static void m_102102_(ModelPart leftArm, ModelPart rightArm, boolean aggressive, float attackTime,
                                 float ageInTicks) {
        float reach = aggressive ? -(float) Math.PI / 1.5F : -(float) Math.PI / 2.25F;
        float swing = (float) Math.sin(attackTime * Math.PI);
        float sway = (float) Math.sin(ageInTicks * 0.067F) * 0.05F;
        float drift = (float) Math.cos(ageInTicks * 0.09F) * 0.05F + 0.05F;
        // Only sin(attackTime·π) swings the arms here; vanilla also subtracts an eased attack
        // term.
        rightArm.f_104203_ = reach + swing * 1.2F + sway;
        leftArm.f_104203_ = reach + swing * 1.2F - sway;
        rightArm.f_104204_ = -(0.1F - swing * 0.6F);
        leftArm.f_104204_ = 0.1F - swing * 0.6F;
        rightArm.f_104205_ = drift;
        leftArm.f_104205_ = -drift;
    }
}

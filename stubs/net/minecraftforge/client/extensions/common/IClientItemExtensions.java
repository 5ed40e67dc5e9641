// Stand-in for Forge's IClientItemExtensions (host): an item's client hooks (custom renderer, arm pose, hand transform).
package net.minecraftforge.client.extensions.common;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() {
    };

    /** The extensions an item registered through initializeClient (DEFAULT if none). */
    static IClientItemExtensions of(ItemStack stack) {
        IClientItemExtensions[] found = {DEFAULT};
        // Calls initializeClient on every lookup; Forge calls it once when the item is built and
        // caches the extensions.
        stack.m_41720_().initializeClient(ext -> found[0] = ext);
        return found[0];
    }

    default HumanoidModel.ArmPose getArmPose(LivingEntity entity, InteractionHand hand, ItemStack stack) {
        return null;
    }

    default boolean applyForgeHandTransform(PoseStack poseStack, LocalPlayer player, HumanoidArm arm,
                                            ItemStack stack, float partialTick, float equipProcess,
                                            float swingProcess) {
        return false;
    }

    default BlockEntityWithoutLevelRenderer getCustomRenderer() {
        Minecraft minecraft = Minecraft.m_91087_();
        // Builds a new renderer on every call, where Forge returns the item renderer's shared one.
        return new BlockEntityWithoutLevelRenderer(minecraft.m_167982_(), minecraft.m_167973_());
    }
}

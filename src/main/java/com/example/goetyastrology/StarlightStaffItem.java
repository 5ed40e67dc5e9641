/*
 * Defines a staff item that keeps the inherited casting behaviour but supplies its own renderer to
 * the client. The arm pose and hand transform are forwarded to whatever client extensions the
 * parent class registers. initializeClient first runs the parent's registration against a
 * capturing consumer, then registers an anonymous extension that wraps the captured one. The
 * renderer is built on its first request and reused after that.
 */
package com.example.goetyastrology;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.items.magic.DarkStaff;
import com.example.goetyastrology.client.StarlightStaffRenderer;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.function.Consumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/**
 * Goety's Dark Staff with its own renderer. Casting behaviour is inherited
 * unchanged; the arm pose and hand transform are taken from the Dark Staff's
 * own client extensions.
 */
public class StarlightStaffItem extends DarkStaff {
    public StarlightStaffItem(Item.Properties properties, double spellPower,
                              double soulCostMod, SpellType spellType) {
        super(properties, spellPower, soulCostMod, spellType);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // Capture the extensions the Dark Staff would register, so the pose
        // and hand transform can be passed through to them.
        IClientItemExtensions[] holder = new IClientItemExtensions[1];
        // The parent registration runs here with a lambda that stores its extension in a
        // one-element array, because a lambda can only capture effectively final locals. If the
        // parent never calls the consumer, holder[0] stays null. If it calls it more than once,
        // the last extension wins.
        super.initializeClient(ext -> holder[0] = ext);
        final IClientItemExtensions parent = holder[0];

        consumer.accept(new IClientItemExtensions() {
            private StarlightStaffRenderer renderer;

            // Builds the renderer lazily on the first request, then returns the same instance on
            // every later call; there is no locking around the null check.
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (this.renderer == null) {
                    this.renderer = new StarlightStaffRenderer();
                }
                return this.renderer;
            }

            @Override
            public HumanoidModel.ArmPose getArmPose(LivingEntity entity,
                    InteractionHand hand, ItemStack stack) {
                // Without a captured parent, this falls back to the interface's default pose
                // rather than failing.
                return parent != null
                        ? parent.getArmPose(entity, hand, stack)
                        : IClientItemExtensions.super.getArmPose(entity, hand, stack);
            }

            @Override
            public boolean applyForgeHandTransform(PoseStack poseStack,
                    LocalPlayer player, HumanoidArm hand, ItemStack stack,
                    float partial, float equipProgress, float swingProgress) {
                // With no captured parent, this short-circuits to false, so no custom hand
                // transform is reported as applied.
                return parent != null
                        && parent.applyForgeHandTransform(poseStack, player,
                                hand, stack, partial, equipProgress, swingProgress);
            }
        });
    }
}

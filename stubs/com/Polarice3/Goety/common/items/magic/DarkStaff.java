// Replacement for Goety's DarkStaff (outside code): small working version written from the mod's callers.
package com.Polarice3.Goety.common.items.magic;

import com.Polarice3.Goety.api.magic.SpellType;

import java.util.function.Consumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/** A staff: casts exactly as a wand does; it is held raised while charging a spell. */
public class DarkStaff extends DarkWand {
    public DarkStaff(Item.Properties properties, double spellPower, double soulCostMod, SpellType spellType) {
        super(properties, spellPower, soulCostMod, spellType);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public HumanoidModel.ArmPose getArmPose(LivingEntity entity, InteractionHand hand, ItemStack stack) {
                return entity.m_6117_() && entity.m_21211_() == stack
                        ? HumanoidModel.ArmPose.CROSSBOW_CHARGE : HumanoidModel.ArmPose.ITEM;
            }
        });
    }
}

/*
 * Consumable that adds one Curios slot of the "celestial" type when used, never going past
 * MAX_SLOTS. The work happens only when level.f_46443_ is unset. Two one-element flag arrays carry
 * the outcome out of the nested Optional lambdas, and that outcome picks the result holder,
 * whether the stack shrinks, and which status message the player sees.
 */
package com.example.goetyastrology;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

import top.theillusivec4.curios.api.CuriosApi;

/**
 * Consumed on use to add one Curios slot of the celestial type, up to
 * {@value #MAX_SLOTS}.
 */
public class CelestialNectar extends Item {

    /** The Curios slot type this item grows. */
    public static final String SLOT = "celestial";
    /** Hard ceiling on celestial slots. */
    public static final int MAX_SLOTS = 4;

    public CelestialNectar() {
        super(new Item.Properties().m_41487_(16));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Returns before touching Curios, using the same holder factory as a successful grant.
        if (level.f_46443_) {
            return InteractionResultHolder.m_19090_(stack);
        }
        // Lambdas cannot assign outer locals, so single-element arrays act as mutable flags.
        boolean[] granted = {false};
        boolean[] full = {false};
        CuriosApi.getCuriosInventory(player).ifPresent(curios -> {
            var stacksOpt = curios.getStacksHandler(SLOT);
            // If the player has no Curios inventory or no handler for SLOT, both flags stay false
            // and the method ends with m_19100_ and no message.
            stacksOpt.ifPresent(stacks -> {
                int current = stacks.getSlots();
                // With 4 slots the cap is hit and full is set; with 3, one slot is grown to reach
                // 4.
                if (current >= MAX_SLOTS) {
                    full[0] = true;
                    return;
                }
                curios.growSlotType(SLOT, 1);
                granted[0] = true;
            });
        });
        if (granted[0]) {
            // One item is consumed unless the ability flag f_35937_ is set.
            if (!player.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }
            // Reads the slot count again after growing it, and Math.min keeps the shown number at
            // or below the cap, e.g. 3 grows to "4 / 4".
            int now = Math.min(MAX_SLOTS, currentSlots(player));
            player.m_5661_(Component.m_237110_(
                            "info.goetyastrology.celestial_nectar.added", now, MAX_SLOTS)
                    .m_130940_(ChatFormatting.LIGHT_PURPLE), true);
            return InteractionResultHolder.m_19090_(stack);
        }
        if (full[0]) {
            player.m_5661_(Component.m_237110_(
                            "info.goetyastrology.celestial_nectar.full", MAX_SLOTS)
                    .m_130940_(ChatFormatting.GRAY), true);
        }
        return InteractionResultHolder.m_19100_(stack);
    }

    /**
     * Returns 0 when the player has no Curios inventory or no handler for SLOT.
     */
    private static int currentSlots(Player player) {
        return CuriosApi.getCuriosInventory(player).resolve()
                .flatMap(curios -> curios.getStacksHandler(SLOT))
                .map(s -> s.getSlots()).orElse(0);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237115_("item.goetyastrology.celestial_nectar.description")
                .m_130940_(ChatFormatting.GRAY));
    }
}

/*
 * Each tick while the ring is worn in a Curios slot, strips the Lunatical and Hallucination
 * Addiction effects from its wearer on the server side. It can be equipped straight from a use
 * click, and its tooltip gains one grey description line.
 */
package com.example.goetyastrology;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

/**
 * A curio ring that removes Lunatical and Hallucination Addiction from its wearer.
 */
public class MoonstoneRing extends Item implements ICurioItem {

    public MoonstoneRing() {
        super(new Item.Properties().m_41487_(1));
    }

    @Override
    public boolean canEquipFromUse(SlotContext slotContext, ItemStack stack) {
        // True for every slot and stack, so any use click may equip it.
        return true;
    }

    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        LivingEntity wearer = slotContext.entity();
        // A null entity in the slot context, or a client-side level, ends the tick before any
        // effect is touched.
        if (wearer == null || wearer.m_9236_().f_46443_) return;

        // Each effect is checked before removal, so removal runs only for an effect the wearer
        // has.
        if (wearer.m_21023_(ModEffects.LUNATICAL.get())) {
            wearer.m_21195_(ModEffects.LUNATICAL.get());
        }
        if (wearer.m_21023_(ModEffects.HALLUCINATION_ADDICTION.get())) {
            wearer.m_21195_(ModEffects.HALLUCINATION_ADDICTION.get());
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @org.jetbrains.annotations.Nullable net.minecraft.world.level.Level level,
                        java.util.List<net.minecraft.network.chat.Component> tooltip,
                        net.minecraft.world.item.TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        // Appended after the base tooltip lines, as a translation key resolved by the language
        // file.
        tooltip.add(net.minecraft.network.chat.Component.m_237115_("item.goetyastrology.moonstone_ring.description")
                .m_130940_(net.minecraft.ChatFormatting.GRAY));
    }
}

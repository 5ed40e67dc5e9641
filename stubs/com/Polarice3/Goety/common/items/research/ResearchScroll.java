// Replacement for Goety's ResearchScroll (outside code): small working version written from the mod's callers.
package com.Polarice3.Goety.common.items.research;

import com.Polarice3.Goety.common.research.Research;
import com.Polarice3.Goety.utils.SEHelper;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A scroll that teaches its research when used, and is used up by it. */
public class ResearchScroll extends Item {
    public final Research research;

    public ResearchScroll(Item.Properties properties, Research research) {
        super(properties);
        this.research = research;
    }

    public static Item.Properties fireResistant() {
        return new Item.Properties().m_41487_(1).m_41486_();
    }

    /** The message shown when the research is learned. */
    public Component researchGet() {
        return Component.m_237115_("info.goety.research.learned");
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (SEHelper.hasResearch(player, this.research)) {
            return InteractionResultHolder.m_19100_(stack);
        }
        if (!level.f_46443_) {
            SEHelper.addResearch(player, this.research);
            SEHelper.sendSEUpdatePacket(player);
            player.m_5661_(this.researchGet(), true);
            stack.m_41774_(1);
        }
        return InteractionResultHolder.m_19090_(stack);
    }
}

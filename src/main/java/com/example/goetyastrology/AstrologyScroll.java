/*
 * Research scroll bound to ModResearch.ASTROLOGY and built with the superclass's fireResistant
 * properties. It supplies the message used once the research is understood and extends the item
 * tooltip. Under the base lines it always adds a gold description and, when a level is present
 * with f_46443_ set, one more line depending on whether the proxy player already holds this
 * research.
 */
package com.example.goetyastrology;

import com.Polarice3.Goety.Goety;
import com.Polarice3.Goety.common.items.research.ResearchScroll;
import com.Polarice3.Goety.utils.SEHelper;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Research scroll that grants {@link ModResearch#ASTROLOGY}.
 */
public class AstrologyScroll extends ResearchScroll {

    public AstrologyScroll() {
        super(fireResistant(), ModResearch.ASTROLOGY);
    }

    @Override
    public Component researchGet() {
        // Translation key returned when the scroll's research is granted.
        return Component.m_237115_("info.goetyastrology.astrology.understood");
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level,
                        List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237115_("info.goetyastrology.astrology_scroll")
                .m_130940_(ChatFormatting.GOLD));
        // With a null level, or with f_46443_ unset, only the gold line is added, because the
        // proxy player is looked up only on this path.
        if (level != null && level.f_46443_) {
            Player player = Goety.PROXY.getPlayer();
            // A null proxy player falls through to the aqua "read" hint, as does a player without
            // the research.
            if (player != null && SEHelper.hasResearch(player, this.research)) {
                tooltip.add(Component.m_237115_("info.goetyastrology.research.learned")
                        .m_130940_(ChatFormatting.BLUE));
            } else {
                tooltip.add(Component.m_237115_("info.goetyastrology.scroll.read")
                        .m_130940_(ChatFormatting.AQUA));
            }
        }
    }
}

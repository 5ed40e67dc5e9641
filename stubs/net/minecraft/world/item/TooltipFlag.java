// Stand-in for Minecraft's TooltipFlag (host): normal or advanced tooltips.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = () -> false;
    TooltipFlag ADVANCED = () -> true;

    /** isAdvanced */
    boolean m_7050_();
}

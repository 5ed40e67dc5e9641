// Stand-in for Minecraft's GameRenderer (host): the built-in position-colour shader and the item activation pop-up.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;

import net.minecraft.client.Camera;
import net.minecraft.world.item.ItemStack;

public class GameRenderer {
    private static final ShaderInstance POSITION_COLOR =
            new ShaderInstance("position_color", DefaultVertexFormat.f_85815_);

    private final Camera f_109054_ = new Camera();

    /** The stack shown by the last item activation, and the ticks its pop-up has left. */
    public ItemStack itemActivationItem;
    public int itemActivationTicks;

    public static ShaderInstance m_172811_() {
        return POSITION_COLOR;
    }

    public Camera m_109153_() {
        return f_109054_;
    }

    public void m_109113_(ItemStack stack) {
        itemActivationItem = stack;
        // No random pop-up offset is picked, unlike Minecraft.
        itemActivationTicks = 40;
    }

    public void m_109148_() {
        if (itemActivationTicks > 0 && --itemActivationTicks == 0) {
            itemActivationItem = null;
        }
    }
}

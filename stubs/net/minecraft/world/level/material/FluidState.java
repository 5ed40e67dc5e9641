// Stand-in for Minecraft's FluidState (host): the stand-in level has no fluids, so every fluid state is empty.
package net.minecraft.world.level.material;

public class FluidState {
    public static final FluidState EMPTY = new FluidState();

    public boolean m_76178_() {
        return true;
    }
}

// Stand-in for Minecraft's ContainerListener (host): told when a SimpleContainer changes.
package net.minecraft.world;

@FunctionalInterface
public interface ContainerListener {
    void m_5757_(Container container);
}

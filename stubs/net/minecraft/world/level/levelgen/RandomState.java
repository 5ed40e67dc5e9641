// Stand-in for Minecraft's RandomState (host): world-gen noise state; the stand-in's generators need none.
package net.minecraft.world.level.levelgen;

public final class RandomState {
    public RandomState() {
    }
}

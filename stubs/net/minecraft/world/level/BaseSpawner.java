// Stand-in for Minecraft's BaseSpawner (host): a mob spawner's logic (skeleton; the level helper owns it).
package net.minecraft.world.level;

public abstract class BaseSpawner {
}

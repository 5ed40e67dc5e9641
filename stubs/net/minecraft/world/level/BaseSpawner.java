// Stand-in for Minecraft's BaseSpawner (host): only named by Forge's spawn events; the stand-in has no spawners.
package net.minecraft.world.level;

public abstract class BaseSpawner {
}

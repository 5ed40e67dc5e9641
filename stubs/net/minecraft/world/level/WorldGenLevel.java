// Stand-in for Minecraft's WorldGenLevel (host): the level view structure pieces are placed into.
package net.minecraft.world.level;

public interface WorldGenLevel extends ServerLevelAccessor {
}

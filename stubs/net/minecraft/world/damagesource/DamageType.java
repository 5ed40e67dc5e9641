// Stand-in for Minecraft's DamageType (host): a data-driven damage kind (message id, hunger exhaustion).
package net.minecraft.world.damagesource;

/**
 * The game's record also holds scaling, effects and a death message type.
 */
public record DamageType(String msgId, float exhaustion) {
}

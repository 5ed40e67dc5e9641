// Stand-in for Forge's Dist (host): the physical side; the stand-in game is an integrated client.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}

// Stand-in for Forge's FMLEnvironment (host): the physical side; the stand-in game is an integrated client.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    public static Dist dist = Dist.CLIENT;
}

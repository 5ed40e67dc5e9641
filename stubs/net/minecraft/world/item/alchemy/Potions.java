// Stand-in for Minecraft's Potions (host): the vanilla potions used, registered as "minecraft:" ids.
package net.minecraft.world.item.alchemy;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Potions {
    /** EMPTY */
    public static final Potion f_43598_ = register("empty");
    /** WATER */
    public static final Potion f_43599_ = register("water");
    /** AWKWARD */
    public static final Potion f_43602_ = register("awkward");

    private static Potion register(String name) {
        Potion potion = new Potion();
        ForgeRegistries.POTIONS.register(new ResourceLocation("minecraft", name), potion);
        return potion;
    }
}

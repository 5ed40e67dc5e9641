// Stand-in for Minecraft's Bootstrap (host): loads the vanilla constant holders so their objects register
// themselves into ForgeRegistries with "minecraft:" ids.
package net.minecraft.server;

public class Bootstrap {
    private static final String[] HOLDERS = {
        "net.minecraft.sounds.SoundEvents",
        "net.minecraft.world.level.block.Blocks",
        "net.minecraft.world.item.Items",
        "net.minecraft.world.effect.MobEffects",
        "net.minecraft.world.item.enchantment.Enchantments",
        "net.minecraft.world.entity.EntityType",
        "net.minecraft.world.item.alchemy.Potions",
        "net.minecraft.core.particles.ParticleTypes",
        "net.minecraft.world.level.block.entity.BlockEntityType",
        "net.minecraft.world.entity.ai.attributes.Attributes",
    };

    private static boolean isBootstrapped;

    /** bootStrap */
    public static synchronized void m_135870_() {
        if (isBootstrapped) return;
        isBootstrapped = true;
        ClassLoader loader = Bootstrap.class.getClassLoader();
        for (String holder : HOLDERS) {
            try {
                // Only loads classes; Minecraft's bootStrap also sets up the built-in registries
                // and redirects System.out.
                Class.forName(holder, true, loader);
            } catch (ClassNotFoundException e) {
                // A holder the stand-in does not have: nothing of it to register.
            }
        }
    }
}

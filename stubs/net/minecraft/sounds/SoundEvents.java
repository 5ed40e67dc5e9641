// Stand-in for Minecraft's SoundEvents (host): the vanilla sounds the mod names, registered into
// ForgeRegistries.SOUND_EVENTS under minecraft ids.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class SoundEvents {
    /**
     * Only the listed sounds exist here; Minecraft's SoundEvents has every vanilla sound and
     * registers them into its built-in sound registry.
     */
    public static final SoundEvent f_11678_ = register("item.armor.equip_leather"); // ARMOR_EQUIP_LEATHER
    public static final SoundEvent f_11736_ = register("block.beacon.activate"); // BEACON_ACTIVATE
    public static final SoundEvent f_11737_ = register("block.beacon.ambient"); // BEACON_AMBIENT
    public static final SoundEvent f_11770_ = register("item.bottle.fill"); // BOTTLE_FILL
    public static final SoundEvent f_11785_ = register("entity.cat.ambient"); // CAT_AMBIENT
    public static final SoundEvent f_11789_ = register("entity.cat.hiss"); // CAT_HISS
    public static final SoundEvent f_11837_ = register("entity.creeper.primed"); // CREEPER_PRIMED
    public static final SoundEvent f_11852_ = register("entity.enderman.teleport"); // ENDERMAN_TELEPORT
    public static final SoundEvent f_11860_ = register("block.end_portal.spawn"); // END_PORTAL_SPAWN
    public static final SoundEvent f_11861_ = register("entity.evoker.ambient"); // EVOKER_AMBIENT
    public static final SoundEvent f_11862_ = register("entity.evoker.cast_spell"); // EVOKER_CAST_SPELL
    public static final SoundEvent f_11863_ = register("entity.evoker.celebrate"); // EVOKER_CELEBRATE
    public static final SoundEvent f_11864_ = register("entity.evoker.death"); // EVOKER_DEATH
    public static final SoundEvent f_11866_ = register("entity.evoker.hurt"); // EVOKER_HURT
    public static final SoundEvent f_11867_ = register("entity.evoker.prepare_attack"); // EVOKER_PREPARE_ATTACK
    public static final SoundEvent f_11913_ = register("entity.generic.explode"); // GENERIC_EXPLODE
    public static final SoundEvent f_11990_ = register("block.grass.hit"); // GRASS_HIT
    public static final SoundEvent f_12317_ = register("entity.rabbit.jump"); // RABBIT_JUMP
    public static final SoundEvent f_12392_ = register("block.snow.hit"); // SNOW_HIT
    public static final SoundEvent f_12442_ = register("entity.turtle.death"); // TURTLE_DEATH
    public static final SoundEvent f_12513_ = register("ui.toast.in"); // UI_TOAST_IN
    public static final SoundEvent f_12556_ = register("block.wool.hit"); // WOOL_HIT
    public static final SoundEvent f_12563_ = register("block.wet_grass.break"); // WET_GRASS_BREAK
    public static final SoundEvent f_144232_ = register("item.spyglass.use"); // SPYGLASS_USE
    public static final SoundEvent f_144242_ = register("block.amethyst_block.break"); // AMETHYST_BLOCK_BREAK
    public static final SoundEvent f_144243_ = register("block.amethyst_block.chime"); // AMETHYST_BLOCK_CHIME
    public static final SoundEvent f_215750_ = register("entity.warden.sonic_boom"); // WARDEN_SONIC_BOOM
    public static final Holder.Reference<SoundEvent> f_12355_ = registerHolder("event.raid.horn"); // RAID_HORN

    private SoundEvents() {
    }

    private static SoundEvent register(String name) {
        ResourceLocation id = new ResourceLocation("minecraft", name);
        SoundEvent sound = SoundEvent.m_262824_(id);
        ForgeRegistries.SOUND_EVENTS.register(id, sound);
        return sound;
    }

    private static Holder.Reference<SoundEvent> registerHolder(String name) {
        SoundEvent sound = register(name);
        // Minecraft gets this holder from its sound registry; here it is built separately from the
        // registration above.
        return new Holder.Reference<>(ResourceKey.m_135785_(Registries.f_256840_, sound.m_11660_()), sound);
    }
}

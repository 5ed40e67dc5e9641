/*
 * Declares the mod's entity types through a Forge DeferredRegister under the goetyastrology
 * namespace, and supplies attributes for the living ones. Each RegistryObject holds a supplier
 * that runs its builder chain only when the register fires, so get() on these fields is valid only
 * after entity registration. Four types use MobCategory.MONSTER and five use MobCategory.MISC. The
 * nested Setup listener on the mod bus pairs each of the four MONSTER types with the attribute
 * builder from its own class.
 */
package com.example.goetyastrology;

import com.example.goetyastrology.astrology.AsteroidEntity;
import com.example.goetyastrology.astrology.Astrologer;
import com.example.goetyastrology.astrology.BlackHoleEntity;
import com.example.goetyastrology.astrology.CelestialConfuser;
import com.example.goetyastrology.astrology.CometProjectile;
import com.example.goetyastrology.astrology.CorruptStarEntity;
import com.example.goetyastrology.astrology.FrostRemnant;
import com.example.goetyastrology.astrology.MoonBomber;
import com.example.goetyastrology.astrology.SolarBoltEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntityTypes {
    /**
     * Every entry below is queued on this register, and none exists in the game until ENTITY_TYPES
     * itself is registered with the mod event bus. The namespace given here must match the prefix
     * of the string passed to m_20712_ in each entry.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "goetyastrology");

    // Mobs
    public static final RegistryObject<EntityType<MoonBomber>> MOON_BOMBER =
            ENTITY_TYPES.register("moon_bomber", () -> EntityType.Builder.<MoonBomber>m_20704_(MoonBomber::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 1.95f)   // humanoid
                    .m_20702_(8)
                    .m_20712_("goetyastrology:moon_bomber"));

    /**
     * Differs from the moon bomber chain only in its two float arguments and the extra m_20719_()
     * call. The final string repeats the namespace and the registry name.
     */
    public static final RegistryObject<EntityType<CelestialConfuser>> CELESTIAL_CONFUSER =
            ENTITY_TYPES.register("celestial_confuser", () -> EntityType.Builder.<CelestialConfuser>m_20704_(CelestialConfuser::new, MobCategory.MONSTER)
                    .m_20699_(0.9f, 2.0f)
                    .m_20702_(8)
                    .m_20719_()
                    .m_20712_("goetyastrology:celestial_confuser"));

    public static final RegistryObject<EntityType<Astrologer>> ASTROLOGER =
            ENTITY_TYPES.register("astrologer", () -> EntityType.Builder.<Astrologer>m_20704_(Astrologer::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 1.95f)
                    .m_20702_(8)
                    .m_20712_("goetyastrology:astrologer"));

    /**
     * Passes 10 rather than 8 to m_20702_, unlike the other three MONSTER types.
     */
    public static final RegistryObject<EntityType<FrostRemnant>> FROST_REMNANT =
            ENTITY_TYPES.register("frost_remnant", () -> EntityType.Builder.<FrostRemnant>m_20704_(FrostRemnant::new, MobCategory.MONSTER)
                    .m_20699_(0.7f, 2.6f)   // tall
                    .m_20702_(10)
                    .m_20719_()
                    .m_20712_("goetyastrology:frost_remnant"));

    // Projectiles
    public static final RegistryObject<EntityType<CometProjectile>> COMET =
            ENTITY_TYPES.register("comet", () -> EntityType.Builder.<CometProjectile>m_20704_(CometProjectile::new, MobCategory.MISC)
                    .m_20699_(0.5f, 0.5f)
                    .m_20702_(4).m_20717_(10)
                    .m_20719_()
                    .m_20712_("goetyastrology:comet"));

    /**
     * The three projectile entries share one shape: the MISC category, two equal floats, and
     * m_20702_(4).m_20717_(10). Only the float pair differs among them.
     */
    public static final RegistryObject<EntityType<SolarBoltEntity>> SOLAR_BOLT =
            ENTITY_TYPES.register("solar_bolt", () -> EntityType.Builder.<SolarBoltEntity>m_20704_(SolarBoltEntity::new, MobCategory.MISC)
                    .m_20699_(0.4f, 0.4f)
                    .m_20702_(4).m_20717_(10)
                    .m_20719_()
                    .m_20712_("goetyastrology:solar_bolt"));

    public static final RegistryObject<EntityType<CorruptStarEntity>> CORRUPT_STAR =
            ENTITY_TYPES.register("corrupt_star", () -> EntityType.Builder.<CorruptStarEntity>m_20704_(CorruptStarEntity::new, MobCategory.MISC)
                    .m_20699_(0.7f, 0.7f)
                    .m_20702_(4).m_20717_(10)
                    .m_20719_()
                    .m_20712_("goetyastrology:corrupt_star"));

    // Astrology ability entities
    public static final RegistryObject<EntityType<AsteroidEntity>> ASTEROID =
            ENTITY_TYPES.register("asteroid", () -> EntityType.Builder.<AsteroidEntity>m_20704_(AsteroidEntity::new, MobCategory.MISC)
                    .m_20699_(0.7f, 0.7f)
                    .m_20702_(6).m_20717_(2)
                    .m_20719_()
                    .m_20712_("goetyastrology:asteroid"));

    /**
     * The ability entities pass different pairs to m_20702_ and m_20717_ than the projectiles do:
     * 6 and 2 for the asteroid, 8 and 4 here.
     */
    public static final RegistryObject<EntityType<BlackHoleEntity>> BLACK_HOLE =
            ENTITY_TYPES.register("black_hole", () -> EntityType.Builder.<BlackHoleEntity>m_20704_(BlackHoleEntity::new, MobCategory.MISC)
                    .m_20699_(1.0f, 1.0f)
                    .m_20702_(8).m_20717_(4)
                    .m_20719_()
                    .m_20712_("goetyastrology:black_hole"));

    /**
     * Subscribes on the MOD bus, where EntityAttributeCreationEvent is posted. The annotation's
     * modid must match the register's namespace.
     */
    @Mod.EventBusSubscriber(modid = "goetyastrology", bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class Setup {
        @SubscribeEvent
        public static void onEntityAttributeCreation(EntityAttributeCreationEvent event) {
            // Only the MONSTER types get an entry, and the MISC types are given no attributes.
            // Forge requires attributes for every living entity type, so a new mob added above
            // needs a matching put here.
            event.put(MOON_BOMBER.get(), MoonBomber.setCustomAttributes().m_22265_());
            event.put(CELESTIAL_CONFUSER.get(), CelestialConfuser.setCustomAttributes().m_22265_());
            event.put(ASTROLOGER.get(), Astrologer.setCustomAttributes().m_22265_());
            event.put(FROST_REMNANT.get(), FrostRemnant.setCustomAttributes().m_22265_());
        }
    }
}

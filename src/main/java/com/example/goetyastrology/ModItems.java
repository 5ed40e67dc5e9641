/*
 * Sets up the mod's item registry under the goetyastrology namespace and one RegistryObject handle
 * per item, each built lazily by its supplier when Forge fires the item registry event. Plain
 * materials are bare Item instances, every focus wraps a freshly made spell in Goety's MagicFocus,
 * and the rest construct the mod's own item classes, armor pieces, spawn eggs and a seed bound to
 * a block from ModBlocks. Other code reaches items through get() on these fields, which works only
 * after ITEMS has been attached to the mod event bus and registration has run.
 */
package com.example.goetyastrology;

import com.Polarice3.Goety.common.items.magic.MagicFocus;
import com.example.goetyastrology.astrology.AldebaranSpell;
import com.example.goetyastrology.astrology.AsteroidBeltSpell;
import com.example.goetyastrology.astrology.AstralSlamSpell;
import com.example.goetyastrology.astrology.AstralTelescopeItem;
import com.example.goetyastrology.astrology.AzhaSpell;
import com.example.goetyastrology.astrology.BlackHoleSpell;
import com.example.goetyastrology.astrology.CometSpell;
import com.example.goetyastrology.astrology.CorruptStarSpell;
import com.example.goetyastrology.astrology.CrystalAegisSpell;
import com.example.goetyastrology.astrology.FomalhautSpell;
import com.example.goetyastrology.astrology.GouchenStarChartItem;
import com.example.goetyastrology.astrology.GravityWellSpell;
import com.example.goetyastrology.astrology.LunarGraceSpell;
import com.example.goetyastrology.astrology.MeteorRideSpell;
import com.example.goetyastrology.astrology.ModSpellTypes;
import com.example.goetyastrology.astrology.MoonBomberSpell;
import com.example.goetyastrology.astrology.PleiadesSpell;
import com.example.goetyastrology.astrology.QuasarSpell;
import com.example.goetyastrology.astrology.RegulusMandateSpell;
import com.example.goetyastrology.astrology.StarRobe;
import com.example.goetyastrology.astrology.StarVortexSpell;
import com.example.goetyastrology.astrology.StarcallingHood;
import com.example.goetyastrology.astrology.StarlightSpell;
import com.example.goetyastrology.astrology.SunFlareSpell;
import com.example.goetyastrology.astrology.SwanTailSpell;
import com.example.goetyastrology.astrology.TwinStarsSpell;
import com.example.goetyastrology.astrology.WhiteHoleSpell;
import com.example.goetyastrology.omen.RahuChainItem;
import com.example.goetyastrology.taisui.TaisuiArmorItem;

import net.minecraft.world.item.BoneMealItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemNameBlockItem;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds only static registry handles; the items themselves are created by the suppliers, not when
 * this class loads.
 */
public class ModItems {
    /**
     * Must stay the first field: static initializers run top to bottom, so every ITEMS.register
     * call below would hit a null ITEMS if this moved under them. The mod id forms the namespace
     * of every id, giving for example goetyastrology:lunacy, and renaming an id string changes the
     * key that saved worlds store for that item.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "goetyastrology");

    // Stacks to 16 and leaves an empty glass bottle behind.
    public static final RegistryObject<Item> MOONFLOWER_NECTAR_BOTTLE = ITEMS.register(
            "moonflower_nectar_bottle",
            () -> new Item(new Item.Properties().m_41487_(16).m_41495_(Items.f_42590_)));
    /**
     * Vanilla BoneMealItem with default properties, so it reuses the standard bone meal growth
     * behaviour rather than mod code.
     */
    public static final RegistryObject<Item> MOONFLOWER_FERTILIZER = ITEMS.register(
            "moonflower_fertilizer",
            () -> new BoneMealItem(new Item.Properties()));
    /**
     * Bare Item with default Properties: it has no use action of its own and differs from the
     * other plain Item entries only by its id.
     */
    public static final RegistryObject<Item> LUNACY = ITEMS.register(
            "lunacy",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> ASTROLOGY_CORE = ITEMS.register(
            "astrology_core",
            () -> new Item(new Item.Properties()));
    /**
     * Constructor references such as AstrologyScroll::new act as the supplier, so each class's
     * no-argument constructor chooses its own properties and must exist for this to compile.
     */
    public static final RegistryObject<Item> ASTROLOGY_SCROLL = ITEMS.register(
            "astrology_scroll",
            AstrologyScroll::new);
    public static final RegistryObject<Item> CONCENTRATED_LUNATIGEM = ITEMS.register(
            "concentrated_lunatigem",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> LUNATIC_HALO = ITEMS.register(
            "lunatic_halo",
            LunaticHaloItem::new);
    /**
     * MoonstoneRing, MoonPhaseDial, CelestialNectar and the lich items are used without imports,
     * so they live in this same package.
     */
    public static final RegistryObject<Item> MOONSTONE_RING = ITEMS.register(
            "moonstone_ring",
            MoonstoneRing::new);
    public static final RegistryObject<Item> MOON_PHASE_DIAL = ITEMS.register(
            "moon_phase_dial",
            MoonPhaseDial::new);
    public static final RegistryObject<Item> ASTRAL_TELESCOPE = ITEMS.register(
            "astral_telescope",
            AstralTelescopeItem::new);
    public static final RegistryObject<Item> CELESTIAL_NECTAR = ITEMS.register(
            "celestial_nectar",
            CelestialNectar::new);
    public static final RegistryObject<Item> LICH_SEVEN_CURSES = ITEMS.register(
            "lich_seven_curses",
            LichSevenCursesItem::new);
    public static final RegistryObject<Item> LICH_SOUL_CRYSTAL = ITEMS.register(
            "lich_soul_crystal",
            LichSoulCrystalItem::new);

    // Seed item that plants the star crystal crop.
    public static final RegistryObject<Item> STAR_CRYSTAL = ITEMS.register(
            "star_crystal",
            () -> new ItemNameBlockItem(ModBlocks.STAR_CRYSTAL_CROP.get(),
                    new Item.Properties()));

    /**
     * Each focus supplier builds a new MagicFocus around a new spell object, so one spell instance
     * belongs to each registered focus item for the whole session; adding a spell means adding
     * another entry of this shape with a unique id.
     */
    public static final RegistryObject<Item> STARLIGHT_FOCUS = ITEMS.register(
            "starlight_focus",
            () -> new MagicFocus(new StarlightSpell()));
    public static final RegistryObject<Item> COMET_FOCUS = ITEMS.register(
            "comet_focus",
            () -> new MagicFocus(new CometSpell()));
    public static final RegistryObject<Item> MOON_BOMBER_FOCUS = ITEMS.register(
            "moon_bomber_focus",
            () -> new MagicFocus(new MoonBomberSpell()));
    public static final RegistryObject<Item> SUN_FLARE_FOCUS = ITEMS.register(
            "sun_flare_focus",
            () -> new MagicFocus(new SunFlareSpell()));
    public static final RegistryObject<Item> METEOR_RIDE_FOCUS = ITEMS.register(
            "meteor_ride_focus",
            () -> new MagicFocus(new MeteorRideSpell()));
    public static final RegistryObject<Item> ASTRAL_SLAM_FOCUS = ITEMS.register(
            "astral_slam_focus",
            () -> new MagicFocus(new AstralSlamSpell()));
    public static final RegistryObject<Item> CORRUPT_STAR_FOCUS = ITEMS.register(
            "corrupt_star_focus",
            () -> new MagicFocus(new CorruptStarSpell()));
    public static final RegistryObject<Item> ASTEROID_BELT_FOCUS = ITEMS.register(
            "asteroid_belt_focus",
            () -> new MagicFocus(new AsteroidBeltSpell()));
    public static final RegistryObject<Item> FOMALHAUT_FOCUS = ITEMS.register(
            "fomalhaut_focus",
            () -> new MagicFocus(new FomalhautSpell()));
    public static final RegistryObject<Item> WHITE_HOLE_FOCUS = ITEMS.register(
            "white_hole_focus",
            () -> new MagicFocus(new WhiteHoleSpell()));
    public static final RegistryObject<Item> BLACK_HOLE_FOCUS = ITEMS.register(
            "black_hole_focus",
            () -> new MagicFocus(new BlackHoleSpell()));
    public static final RegistryObject<Item> QUASAR_FOCUS = ITEMS.register(
            "quasar_focus",
            () -> new MagicFocus(new QuasarSpell()));
    public static final RegistryObject<Item> LUNAR_GRACE_FOCUS = ITEMS.register(
            "lunar_grace_focus",
            () -> new MagicFocus(new LunarGraceSpell()));
    public static final RegistryObject<Item> GRAVITY_WELL_FOCUS = ITEMS.register(
            "gravity_well_focus",
            () -> new MagicFocus(new GravityWellSpell()));
    /**
     * The id and the spell class differ here: regulus_focus wraps RegulusMandateSpell, so
     * searching by the id alone will not find the spell class.
     */
    public static final RegistryObject<Item> REGULUS_FOCUS = ITEMS.register(
            "regulus_focus",
            () -> new MagicFocus(new RegulusMandateSpell()));
    public static final RegistryObject<Item> ALDEBARAN_FOCUS = ITEMS.register(
            "aldebaran_focus",
            () -> new MagicFocus(new AldebaranSpell()));
    public static final RegistryObject<Item> PLEIADES_FOCUS = ITEMS.register(
            "pleiades_focus",
            () -> new MagicFocus(new PleiadesSpell()));
    public static final RegistryObject<Item> AZHA_FOCUS = ITEMS.register(
            "azha_focus",
            () -> new MagicFocus(new AzhaSpell()));
    public static final RegistryObject<Item> STAR_VORTEX_FOCUS = ITEMS.register(
            "star_vortex_focus",
            () -> new MagicFocus(new StarVortexSpell()));
    public static final RegistryObject<Item> CRYSTAL_AEGIS_FOCUS = ITEMS.register(
            "crystal_aegis_focus",
            () -> new MagicFocus(new CrystalAegisSpell()));
    public static final RegistryObject<Item> SWAN_TAIL_FOCUS = ITEMS.register(
            "swan_tail_focus",
            () -> new MagicFocus(new SwanTailSpell()));
    public static final RegistryObject<Item> TWIN_STARS_FOCUS = ITEMS.register(
            "twin_stars_focus",
            () -> new MagicFocus(new TwinStarsSpell()));

    /**
     * Starts from Goety's DarkWand.wandProperties() instead of fresh Properties and passes two
     * doubles and the STARCALLING spell type through to StarlightStaffItem, whose constructor
     * decides what they mean.
     */
    public static final RegistryObject<Item> STARCALLER_STAFF = ITEMS.register(
            "starcaller_staff",
            () -> new StarlightStaffItem(com.Polarice3.Goety.common.items.magic.DarkWand.wandProperties(),
                    1.25D, 1.0D, ModSpellTypes.STARCALLING));

    /**
     * StarRobe and StarcallingHood are built by their own no-argument constructors, so any slot or
     * property setup lives in those classes, not here.
     */
    public static final RegistryObject<Item> STAR_ROBE = ITEMS.register(
            "star_robe",
            StarRobe::new);
    public static final RegistryObject<Item> STARCALLING_HOOD = ITEMS.register(
            "starcalling_hood",
            StarcallingHood::new);
    public static final RegistryObject<Item> CELESTIAL_ECTOPLASM = ITEMS.register(
            "celestial_ectoplasm",
            CelestialEctoplasm::new);
    /**
     * Bare Items like LUNACY; FALLING_STAR_SHARD, STARBOUND_INGOT and ASTRAL_FABRIC differ only by
     * id.
     */
    public static final RegistryObject<Item> FALLING_STAR_SHARD = ITEMS.register(
            "falling_star_shard",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> STARBOUND_INGOT = ITEMS.register(
            "starbound_ingot",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> ASTRAL_FABRIC = ITEMS.register(
            "astral_fabric",
            () -> new Item(new Item.Properties()));
    /**
     * Uses the same Properties call that limits the nectar bottle to 16, here with 1, before
     * handing the properties to SealedShardItem.
     */
    public static final RegistryObject<Item> SEALED_SHARD = ITEMS.register("sealed_shard",
            () -> new SealedShardItem(new Item.Properties().m_41487_(1)));

    // The boolean selects the wild variant of the servant.
    public static final RegistryObject<Item> MOON_BOMBER_SPAWN_EGG = ITEMS.register(
            "moon_bomber_spawn_egg",
            () -> new StarServantSpawnEgg(
                    ModEntityTypes.MOON_BOMBER, false,
                    0xD42A2A, 0x6E0F14, new Item.Properties()));
    /**
     * Wild counterpart of the moon bomber egg: same entity type, true for the wild flag, and the
     * tame egg's two color ints in swapped order, which makes the two eggs look different.
     */
    public static final RegistryObject<Item> WILD_MOON_BOMBER_SPAWN_EGG = ITEMS.register(
            "wild_moon_bomber_spawn_egg",
            () -> new StarServantSpawnEgg(
                    ModEntityTypes.MOON_BOMBER, true,
                    0x6E0F14, 0xD42A2A, new Item.Properties()));
    /**
     * Tame celestial confuser egg; its wild twin below reverses the same two color ints.
     */
    public static final RegistryObject<Item> CELESTIAL_CONFUSER_SPAWN_EGG = ITEMS.register(
            "celestial_confuser_spawn_egg",
            () -> new StarServantSpawnEgg(
                    ModEntityTypes.CELESTIAL_CONFUSER, false,
                    0x2A2340, 0x96DCFF, new Item.Properties()));
    public static final RegistryObject<Item> WILD_CELESTIAL_CONFUSER_SPAWN_EGG = ITEMS.register(
            "wild_celestial_confuser_spawn_egg",
            () -> new StarServantSpawnEgg(
                    ModEntityTypes.CELESTIAL_CONFUSER, true,
                    0x96DCFF, 0x2A2340, new Item.Properties()));
    /**
     * Unlike the star servant eggs this uses Forge's ForgeSpawnEggItem directly and receives
     * ModEntityTypes.ASTROLOGER without get(), so the entity type is resolved from the supplier
     * after registration rather than when this item is constructed.
     */
    public static final RegistryObject<Item> ASTROLOGER_SPAWN_EGG = ITEMS.register(
            "astrologer_spawn_egg",
            () -> new net.minecraftforge.common.ForgeSpawnEggItem(
                    ModEntityTypes.ASTROLOGER, 0x2B3A52, 0xB79BE8,
                    new Item.Properties()));

    /**
     * The four Taisui pieces share TaisuiArmorItem and differ only by ArmorItem.Type; the fully
     * qualified names are written without imports and change nothing.
     */
    public static final RegistryObject<Item> TAISUI_HELMET = ITEMS.register(
            "taisui_helmet",
            () -> new TaisuiArmorItem(net.minecraft.world.item.ArmorItem.Type.HELMET,
                    new net.minecraft.world.item.Item.Properties()));
    public static final RegistryObject<Item> TAISUI_CHESTPLATE = ITEMS.register(
            "taisui_chestplate",
            () -> new TaisuiArmorItem(net.minecraft.world.item.ArmorItem.Type.CHESTPLATE,
                    new net.minecraft.world.item.Item.Properties()));
    public static final RegistryObject<Item> TAISUI_LEGGINGS = ITEMS.register(
            "taisui_leggings",
            () -> new TaisuiArmorItem(net.minecraft.world.item.ArmorItem.Type.LEGGINGS,
                    new net.minecraft.world.item.Item.Properties()));
    public static final RegistryObject<Item> TAISUI_BOOTS = ITEMS.register(
            "taisui_boots",
            () -> new TaisuiArmorItem(net.minecraft.world.item.ArmorItem.Type.BOOTS,
                    new net.minecraft.world.item.Item.Properties()));

    /**
     * RahuChainItem and GouchenStarChartItem come from the omen and astrology packages and, like
     * the other constructor references, pick their own properties.
     */
    public static final RegistryObject<Item> RAHU_CHAIN = ITEMS.register("rahu_chain",
            RahuChainItem::new);
    public static final RegistryObject<Item> GOUCHEN_STAR_CHART = ITEMS.register("gouchen_star_chart",
            GouchenStarChartItem::new);
}

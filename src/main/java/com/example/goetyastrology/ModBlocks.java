/*
 * Declares the mod's blocks and their block items as deferred registry entries, each built by a
 * supplier that Forge calls during registration rather than when this class loads. Block entries
 * go on BLOCKS, block items go on ModItems.ITEMS and reach their block through its RegistryObject.
 * Each Properties chain sets that block's hardness, collision, occlusion, light or drops; blocks
 * with behaviour get their own class, while the lunacy crystal is a plain Block.
 */
package com.example.goetyastrology;

import com.example.goetyastrology.astrology.AstralTelescopeBlock;
import com.example.goetyastrology.astrology.QuasarBlock;
import com.example.goetyastrology.astrology.StarCrystalCropBlock;
import com.example.goetyastrology.astrology.StarflowCarpetBlock;
import com.example.goetyastrology.taisui.TaisuiFleshBlock;
import com.example.goetyastrology.taisui.TaisuiFleshItem;
import com.example.goetyastrology.tribute.TributeAltarBlock;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds every block the mod adds under the "goetyastrology" namespace. Block items go through
 * ModItems.ITEMS, the only item register attached to the mod bus; the star crystal crop and the
 * telescope have their items in ModItems (STAR_CRYSTAL, ASTRAL_TELESCOPE), the quasar has none.
 */
public class ModBlocks {
    /**
     * Entries added here are only created once this register is attached to an event bus and the
     * block registry event fires; before that, get() on any entry is not usable.
     */
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "goetyastrology");

    // Random ticks let the flower wither by day.
    public static final RegistryObject<Block> MOONFLOWER = BLOCKS.register(
            "moonflower",
            () -> new Moonflower(MobEffects.f_19611_, 5,
                    BlockBehaviour.Properties.m_284310_().m_60910_().m_60966_().m_60977_()));
    /**
     * Strength 1.5 sets both hardness and blast resistance; noOcclusion keeps the stand from being
     * treated as a full opaque cube for face culling and lighting.
     */
    public static final RegistryObject<Block> LENS_STAND = BLOCKS.register(
            "lens_stand",
            () -> new LensStandBlock(BlockBehaviour.Properties.m_284310_().m_60978_(1.5F).m_60955_()));
    /**
     * A plain Block with no behaviour of its own, at the same strength as the lens stand.
     */
    public static final RegistryObject<Block> LUNACY_CRYSTAL = BLOCKS.register(
            "lunacy_crystal",
            () -> new Block(BlockBehaviour.Properties.m_284310_().m_60978_(1.5F)));
    /**
     * Players walk through it and break it in one hit, as with vanilla crops; its item lives in
     * ModItems, so none is registered below.
     */
    public static final RegistryObject<Block> STAR_CRYSTAL_CROP = BLOCKS.register(
            "star_crystal_crop",
            () -> new StarCrystalCropBlock(BlockBehaviour.Properties.m_284310_().m_60910_().m_60966_()));
    /** Placed only by the Quasar focus: full light, nothing to collide with, no item and no drops. */
    public static final RegistryObject<Block> QUASAR = BLOCKS.register(
            "quasar",
            () -> new QuasarBlock(BlockBehaviour.Properties.m_284310_().m_60953_(state -> 15).m_60955_().m_222994_()));
    /**
     * Hardness and resistance 2.0, the sturdiest block in this list, and it keeps normal
     * occlusion.
     */
    public static final RegistryObject<Block> TRIBUTE_ALTAR = BLOCKS.register(
            "tribute_altar",
            () -> new TributeAltarBlock(BlockBehaviour.Properties.m_284310_().m_60978_(2.0F)));
    /**
     * Like the lens stand it skips occlusion; its facing and block entity come from
     * AstralTelescopeBlock.
     */
    public static final RegistryObject<Block> ASTRAL_TELESCOPE = BLOCKS.register(
            "astral_telescope",
            () -> new AstralTelescopeBlock(BlockBehaviour.Properties.m_284310_().m_60978_(1.0F).m_60955_()));
    /**
     * Its item is TaisuiFleshItem further down, which carries this block and also has food
     * properties.
     */
    public static final RegistryObject<Block> TAISUI_FLESH = BLOCKS.register(
            "taisui_flesh",
            () -> new TaisuiFleshBlock(BlockBehaviour.Properties.m_284310_().m_60978_(1.0F)));
    /**
     * At 0.1 the carpet breaks almost at once and has very little blast resistance.
     */
    public static final RegistryObject<Block> STARFLOW_CARPET = BLOCKS.register(
            "starflow_carpet",
            () -> new StarflowCarpetBlock(BlockBehaviour.Properties.m_284310_().m_60978_(0.1F)));

    /**
     * Each item supplier calls its block's get(); Forge registers blocks before items, so the
     * block exists by the time these suppliers run.
     */
    public static final RegistryObject<Item> MOONFLOWER_ITEM = ModItems.ITEMS.register(
            "moonflower",
            () -> new BlockItem(MOONFLOWER.get(), new Item.Properties()));
    public static final RegistryObject<Item> LENS_STAND_ITEM = ModItems.ITEMS.register(
            "lens_stand",
            () -> new BlockItem(LENS_STAND.get(), new Item.Properties()));
    public static final RegistryObject<Item> LUNACY_CRYSTAL_ITEM = ModItems.ITEMS.register(
            "lunacy_crystal",
            () -> new BlockItem(LUNACY_CRYSTAL.get(), new Item.Properties()));
    public static final RegistryObject<Item> STARFLOW_CARPET_ITEM = ModItems.ITEMS.register(
            "starflow_carpet",
            () -> new BlockItem(STARFLOW_CARPET.get(), new Item.Properties()));
    public static final RegistryObject<Item> TRIBUTE_ALTAR_ITEM = ModItems.ITEMS.register(
            "tribute_altar",
            () -> new BlockItem(TRIBUTE_ALTAR.get(), new Item.Properties()));
    // Edible even when full: eating it is how its charges are taken.
    public static final RegistryObject<Item> TAISUI_FLESH_ITEM = ModItems.ITEMS.register(
            "taisui_flesh",
            () -> new TaisuiFleshItem(TAISUI_FLESH.get(), new Item.Properties().m_41489_(
                    new FoodProperties.Builder().m_38760_(4).m_38758_(0.3F).m_38765_().m_38767_())));
}

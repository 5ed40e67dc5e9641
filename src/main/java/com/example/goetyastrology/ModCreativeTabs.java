/*
 * Registers one creative-mode tab under the goetyastrology namespace and fills it with the mod's
 * items, block items and potion stacks. The tab, its icon and its contents are all built inside
 * suppliers or lambdas, so the RegistryObject values of ModItems, ModBlocks and ModPotions are
 * read with get() only when those run, not when this class loads. Like any DeferredRegister,
 * CREATIVE_MODE_TABS does nothing until register is called on it with an event bus.
 */
package com.example.goetyastrology;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeTabs {
    /**
     * Holds only the single entry below; the second argument is the namespace, so the tab id
     * becomes goetyastrology:lunatic_halo_tab.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, "goetyastrology");

    /**
     * The whole builder sits in a supplier, so the CreativeModeTab is constructed when the
     * register fires rather than at class initialisation. The icon is a supplier too, so
     * ASTROLOGY_CORE.get() is deferred as well. The title is a translation-key component, so its
     * shown text comes from the language files under itemGroup.goetyastrology.
     */
    public static final RegistryObject<CreativeModeTab> LUNATIC_HALO_TAB = CREATIVE_MODE_TABS.register("lunatic_halo_tab",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.goetyastrology"))
                    .m_257737_(() -> new ItemStack(ModItems.ASTROLOGY_CORE.get()))
                    .m_257501_((p, out) -> {
                        // 核心与风味
                        out.m_246326_(ModItems.ASTROLOGY_CORE.get());
                        // Calls go to out one entry at a time in the order written, so moving a
                        // line moves that entry. Blocks appear through their block-item objects
                        // from ModBlocks, not as blocks.
                        out.m_246326_(ModBlocks.MOONFLOWER_ITEM.get()); // 月花（方块）
                        out.m_246326_(ModItems.MOONFLOWER_NECTAR_BOTTLE.get()); // 月华，瓶装
                        out.m_246326_(ModItems.MOONFLOWER_FERTILIZER.get()); // 花肥
                        out.m_246326_(ModItems.LUNACY.get());
                        out.m_246326_(ModItems.ASTROLOGY_SCROLL.get());
                        out.m_246326_(ModItems.CONCENTRATED_LUNATIGEM.get());
                        out.m_246326_(ModItems.LUNATIC_HALO.get());
                        out.m_246326_(ModBlocks.LENS_STAND_ITEM.get()); // 镜台（方块物品）
                        out.m_246326_(ModBlocks.LUNACY_CRYSTAL_ITEM.get()); // 月华晶体（方块物品）
                        out.m_246326_(ModItems.MOONSTONE_RING.get());
                        out.m_246326_(ModItems.MOON_PHASE_DIAL.get());
                        out.m_246326_(ModItems.ASTRAL_TELESCOPE.get());
                        out.m_246326_(ModItems.CELESTIAL_NECTAR.get());
                        out.m_246326_(ModItems.STAR_CRYSTAL.get());
                        out.m_246326_(ModBlocks.STARFLOW_CARPET_ITEM.get()); // 星流地毯（方块物品）

                        // 星之道具（焦点）
                        out.m_246326_(ModItems.STARLIGHT_FOCUS.get());
                        // The focus items form one unbroken run of 22 calls from STARLIGHT_FOCUS
                        // to TWIN_STARS_FOCUS; a new focus placed inside this run stays grouped
                        // with the others.
                        out.m_246326_(ModItems.COMET_FOCUS.get());
                        out.m_246326_(ModItems.MOON_BOMBER_FOCUS.get());
                        out.m_246326_(ModItems.SUN_FLARE_FOCUS.get());
                        out.m_246326_(ModItems.METEOR_RIDE_FOCUS.get());
                        out.m_246326_(ModItems.ASTRAL_SLAM_FOCUS.get());
                        out.m_246326_(ModItems.CORRUPT_STAR_FOCUS.get());
                        out.m_246326_(ModItems.ASTEROID_BELT_FOCUS.get());
                        out.m_246326_(ModItems.FOMALHAUT_FOCUS.get());
                        out.m_246326_(ModItems.WHITE_HOLE_FOCUS.get());
                        out.m_246326_(ModItems.BLACK_HOLE_FOCUS.get());
                        out.m_246326_(ModItems.QUASAR_FOCUS.get());
                        out.m_246326_(ModItems.LUNAR_GRACE_FOCUS.get());
                        out.m_246326_(ModItems.GRAVITY_WELL_FOCUS.get());
                        out.m_246326_(ModItems.REGULUS_FOCUS.get());
                        out.m_246326_(ModItems.ALDEBARAN_FOCUS.get());
                        out.m_246326_(ModItems.PLEIADES_FOCUS.get());
                        out.m_246326_(ModItems.AZHA_FOCUS.get());
                        out.m_246326_(ModItems.STAR_VORTEX_FOCUS.get());
                        out.m_246326_(ModItems.CRYSTAL_AEGIS_FOCUS.get());
                        out.m_246326_(ModItems.SWAN_TAIL_FOCUS.get());
                        out.m_246326_(ModItems.TWIN_STARS_FOCUS.get());

                        // 星术法器
                        out.m_246326_(ModItems.STARCALLER_STAFF.get());

                        // 召星术法袍
                        out.m_246326_(ModItems.STAR_ROBE.get());
                        out.m_246326_(ModItems.STARCALLING_HOOD.get());

                        // 材料
                        out.m_246326_(ModItems.CELESTIAL_ECTOPLASM.get());
                        out.m_246326_(ModItems.FALLING_STAR_SHARD.get());
                        out.m_246326_(ModItems.STARBOUND_INGOT.get());
                        out.m_246326_(ModItems.ASTRAL_FABRIC.get());

                        // 生物蛋
                        out.m_246326_(ModItems.MOON_BOMBER_SPAWN_EGG.get());
                        out.m_246326_(ModItems.WILD_MOON_BOMBER_SPAWN_EGG.get());
                        out.m_246326_(ModItems.CELESTIAL_CONFUSER_SPAWN_EGG.get());
                        out.m_246326_(ModItems.WILD_CELESTIAL_CONFUSER_SPAWN_EGG.get());
                        out.m_246326_(ModItems.ASTROLOGER_SPAWN_EGG.get());
                        // TAISUI_FLESH_ITEM comes from ModBlocks, so a block item sits inside the
                        // spawn-egg group, just ahead of the Taisui armour.
                        out.m_246326_(ModBlocks.TAISUI_FLESH_ITEM.get());

                        // 太岁甲
                        out.m_246326_(ModItems.TAISUI_HELMET.get());
                        out.m_246326_(ModItems.TAISUI_CHESTPLATE.get());
                        out.m_246326_(ModItems.TAISUI_LEGGINGS.get());
                        out.m_246326_(ModItems.TAISUI_BOOTS.get());
                        // 勾陈
                        out.m_246326_(ModItems.RAHU_CHAIN.get());
                        out.m_246326_(ModItems.GOUCHEN_STAR_CHART.get());

                        // 祭坛物品
                        out.m_246326_(ModBlocks.TRIBUTE_ALTAR_ITEM.get());

                        // 药水
                        out.m_246342_(PotionUtils.m_43549_(new ItemStack(Items.f_42589_), ModPotions.CRUDE_MOON_SAP_POTION.get()));
                        // Together with the line above, each potion is applied with
                        // PotionUtils.m_43549_ to a fresh stack of f_42589_, f_42736_, f_42739_
                        // and f_42738_ in turn. The resulting ItemStack, which carries the potion
                        // data, goes through m_246342_ rather than m_246326_. Two potions times
                        // four base items gives eight entries, grouped by potion.
                        out.m_246342_(PotionUtils.m_43549_(new ItemStack(Items.f_42736_), ModPotions.CRUDE_MOON_SAP_POTION.get()));
                        out.m_246342_(PotionUtils.m_43549_(new ItemStack(Items.f_42739_), ModPotions.CRUDE_MOON_SAP_POTION.get()));
                        out.m_246342_(PotionUtils.m_43549_(new ItemStack(Items.f_42738_), ModPotions.CRUDE_MOON_SAP_POTION.get()));
                        // A new ItemStack is created for every call, so no two entries share the
                        // stack that m_43549_ writes the potion into.
                        out.m_246342_(PotionUtils.m_43549_(new ItemStack(Items.f_42589_), ModPotions.LUNATICAL_POTION.get()));
                        out.m_246342_(PotionUtils.m_43549_(new ItemStack(Items.f_42736_), ModPotions.LUNATICAL_POTION.get()));
                        out.m_246342_(PotionUtils.m_43549_(new ItemStack(Items.f_42739_), ModPotions.LUNATICAL_POTION.get()));
                        out.m_246342_(PotionUtils.m_43549_(new ItemStack(Items.f_42738_), ModPotions.LUNATICAL_POTION.get()));
                    })
                    .m_257652_()
    );
}

// Replacement for Goety's item and block registers (outside code): the Goety ids the add-on looks up, plus a wand.
package com.Polarice3.Goety.init;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.blocks.ArcaBlock;
import com.Polarice3.Goety.common.items.magic.DarkWand;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "goety");
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "goety");

    public static final RegistryObject<Block> ARCA = BLOCKS.register("arca", ArcaBlock::new);

    public static final RegistryObject<Item> SHADOW_ESSENCE = ITEMS.register("shadow_essence", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> VOID_BOTTLE = ITEMS.register("void_bottle", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> HAUNTED_GLASS = ITEMS.register("haunted_glass", () -> new Item(new Item.Properties()));
    /** A plain wand of no school. */
    public static final RegistryObject<Item> DARK_WAND = ITEMS.register("dark_wand",
            () -> new DarkWand(DarkWand.wandProperties(), 1.0D, 1.0D, SpellType.NONE));
    public static final RegistryObject<Item> ARCA_ITEM = ITEMS.register("arca", () -> new BlockItem(ARCA.get(), new Item.Properties()));

    private ModItems() {
    }
}

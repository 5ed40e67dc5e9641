/*
 * Checks where LichCurses.isLich finds the lich amulet among three inventory lists, and the Taisui
 * armour durability for each piece type. The amulet test writes into the shared host player's
 * inventory and empties each slot it used in finally.
 */
package com.example.goetyastrology;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.goetyastrology.taisui.TaisuiArmorMaterial;
import example.ExampleHost;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** The lich amulet counts only in an armour slot or the off-hand; Taisui durability by piece. */
class SlipsTest {
    @Test
    void lichAmuletCountsOnlyWhenWorn() {
        ServerPlayer player = ExampleHost.load().player();
        Inventory inventory = player.m_150109_();
        ItemStack amulet = new ItemStack(ModItems.LICH_SEVEN_CURSES.get());
        try {
            // Each placement is undone before the next, so only one of the three slots holds the
            // amulet at a time.
            inventory.f_35974_.set(5, amulet);
            assertFalse(LichCurses.isLich(player), "carried in the main inventory");
            inventory.f_35974_.set(5, ItemStack.f_41583_);
            inventory.f_35975_.set(3, amulet);
            assertTrue(LichCurses.isLich(player), "worn in an armour slot");
            inventory.f_35975_.set(3, ItemStack.f_41583_);
            inventory.f_35976_.set(0, amulet);
            assertTrue(LichCurses.isLich(player), "held in the off-hand");
        } finally {
            inventory.f_35974_.set(5, ItemStack.f_41583_);
            inventory.f_35975_.set(3, ItemStack.f_41583_);
            inventory.f_35976_.set(0, ItemStack.f_41583_);
        }
    }

    @Test
    void taisuiDurabilityPerPiece() {
        TaisuiArmorMaterial material = TaisuiArmorMaterial.INSTANCE;
        // Each value is a per-piece base times 40: helmet 11 gives 440, chestplate 16 gives 640,
        // leggings 15 give 600 and boots 13 give 520.
        assertEquals(11 * 40, material.m_266425_(ArmorItem.Type.HELMET));
        assertEquals(16 * 40, material.m_266425_(ArmorItem.Type.CHESTPLATE));
        assertEquals(15 * 40, material.m_266425_(ArmorItem.Type.LEGGINGS));
        assertEquals(13 * 40, material.m_266425_(ArmorItem.Type.BOOTS));
    }
}

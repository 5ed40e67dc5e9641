// Stand-in for Minecraft's ContainerHelper (host): saves and loads item lists as NBT ("Items", with "Slot").
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

public class ContainerHelper {
    public static CompoundTag m_18973_(CompoundTag tag, NonNullList<ItemStack> items) {
        return m_18976_(tag, items, true);
    }

    public static CompoundTag m_18976_(CompoundTag tag, NonNullList<ItemStack> items, boolean alwaysPutTag) {
        ListTag list = new ListTag();
        for (int i = 0; i < items.size(); i++) {
            ItemStack stack = items.get(i);
            if (!stack.m_41619_()) {
                CompoundTag entry = new CompoundTag();
                entry.m_128344_("Slot", (byte) i);
                stack.m_41739_(entry);
                list.add(entry);
            }
        }
        if (!list.isEmpty() || alwaysPutTag) {
            tag.m_128365_("Items", list);
        }
        return tag;
    }

    public static void m_18980_(CompoundTag tag, NonNullList<ItemStack> items) {
        ListTag list = tag.m_128437_("Items", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            int slot = entry.m_128445_("Slot") & 255;
            if (slot < items.size()) {
                items.set(slot, ItemStack.m_41712_(entry));
            }
        }
    }
}

// Stand-in for Minecraft's Inventory (host): a player's 36 main slots, 4 armour slots and the off-hand.
package net.minecraft.world.entity.player;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_);
    private final List<NonNullList<ItemStack>> compartments = List.of(this.f_35974_, this.f_35975_, this.f_35976_);
    public int f_35977_;
    public final Player f_35978_;

    public Inventory(Player player) {
        this.f_35978_ = player;
    }

    public ItemStack m_36056_() {
        return this.f_35977_ >= 0 && this.f_35977_ < 9 ? this.f_35974_.get(this.f_35977_) : ItemStack.f_41583_;
    }

    public int m_36062_() {
        for (int i = 0; i < this.f_35974_.size(); i++) {
            if (this.f_35974_.get(i).m_41619_()) {
                return i;
            }
        }
        return -1;
    }

    /** Adds the stack (shrinking it by what fit): first onto matching stacks, then into free slots. */
    public boolean m_36054_(ItemStack stack) {
        // Minecraft first tops up the selected hotbar slot and then the off-hand before the main
        // slots; this stub merges in main-slot order only.
        for (int i = 0; i < this.f_35974_.size() && !stack.m_41619_(); i++) {
            ItemStack existing = this.f_35974_.get(i);
            if (!existing.m_41619_() && ItemStack.m_150942_(existing, stack) && existing.m_41753_()) {
                int moved = Math.min(stack.m_41613_(), existing.m_41741_() - existing.m_41613_());
                if (moved > 0) {
                    existing.m_41769_(moved);
                    stack.m_41774_(moved);
                }
            }
        }
        while (!stack.m_41619_()) {
            int free = this.m_36062_();
            if (free < 0) {
                // Minecraft's add reports true when any of the stack was taken; this stub reports
                // false whenever some is left, even after placing part of it.
                return false;
            }
            ItemStack placed = stack.m_41777_();
            placed.m_41764_(Math.min(stack.m_41613_(), stack.m_41741_()));
            this.f_35974_.set(free, placed);
            stack.m_41774_(placed.m_41613_());
        }
        return true;
    }

    public void m_36068_() {
        for (NonNullList<ItemStack> compartment : this.compartments) {
            for (int i = 0; i < compartment.size(); i++) {
                ItemStack stack = compartment.get(i);
                if (!stack.m_41619_()) {
                    stack.m_41666_(this.f_35978_.m_9236_(), this.f_35978_, i, compartment == this.f_35974_ && i == this.f_35977_);
                }
            }
        }
    }

    public void m_36071_() {
        for (NonNullList<ItemStack> compartment : this.compartments) {
            for (int i = 0; i < compartment.size(); i++) {
                ItemStack stack = compartment.get(i);
                if (!stack.m_41619_()) {
                    this.f_35978_.m_7197_(stack, true, false);
                    compartment.set(i, ItemStack.f_41583_);
                }
            }
        }
    }

    public void m_36006_(Inventory other) {
        for (int i = 0; i < this.m_6643_(); i++) {
            this.m_6836_(i, other.m_8020_(i));
        }
        this.f_35977_ = other.f_35977_;
    }

    public ListTag m_36026_(ListTag list) {
        for (int i = 0; i < this.m_6643_(); i++) {
            ItemStack stack = this.m_8020_(i);
            if (!stack.m_41619_()) {
                CompoundTag tag = new CompoundTag();
                // Minecraft saves Slot as a byte, with armour from 100 and the off-hand at 150,
                // and reads it back that way; this stub uses the flat index 0 to 40.
                tag.m_128405_("Slot", i);
                stack.m_41739_(tag);
                list.add(tag);
            }
        }
        return list;
    }

    public void m_36035_(ListTag list) {
        this.m_6211_();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag tag = list.m_128728_(i);
            int slot = tag.m_128451_("Slot");
            ItemStack stack = ItemStack.m_41712_(tag);
            if (!stack.m_41619_() && slot < this.m_6643_()) {
                this.m_6836_(slot, stack);
            }
        }
    }

    private NonNullList<ItemStack> compartmentOf(int slot) {
        if (slot < 36) {
            return this.f_35974_;
        }
        return slot < 40 ? this.f_35975_ : this.f_35976_;
    }

    private static int indexIn(int slot) {
        if (slot < 36) {
            return slot;
        }
        return slot < 40 ? slot - 36 : slot - 40;
    }

    @Override
    public int m_6643_() {
        return 41;
    }

    @Override
    public boolean m_7983_() {
        for (NonNullList<ItemStack> compartment : this.compartments) {
            for (ItemStack stack : compartment) {
                if (!stack.m_41619_()) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return slot < 0 || slot >= this.m_6643_() ? ItemStack.f_41583_ : this.compartmentOf(slot).get(indexIn(slot));
    }

    @Override
    public ItemStack m_7407_(int slot, int count) {
        ItemStack stack = this.m_8020_(slot);
        if (stack.m_41619_() || count <= 0) {
            return ItemStack.f_41583_;
        }
        ItemStack split = stack.m_41777_();
        int taken = Math.min(count, stack.m_41613_());
        split.m_41764_(taken);
        stack.m_41774_(taken);
        if (stack.m_41619_()) {
            this.m_6836_(slot, ItemStack.f_41583_);
        }
        return split;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        ItemStack stack = this.m_8020_(slot);
        if (!stack.m_41619_()) {
            this.m_6836_(slot, ItemStack.f_41583_);
        }
        return stack;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        if (slot >= 0 && slot < this.m_6643_()) {
            this.compartmentOf(slot).set(indexIn(slot), stack);
        }
    }

    /**
     * Minecraft counts each change here; this stub does nothing.
     */
    @Override
    public void m_6596_() {
    }

    @Override
    public void m_6211_() {
        for (NonNullList<ItemStack> compartment : this.compartments) {
            for (int i = 0; i < compartment.size(); i++) {
                compartment.set(i, ItemStack.f_41583_);
            }
        }
    }
}

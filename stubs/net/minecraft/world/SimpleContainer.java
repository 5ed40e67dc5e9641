// Stand-in for Minecraft's SimpleContainer (host): a fixed number of item slots with change listeners.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final int size;
    private final NonNullList<ItemStack> items;
    private final List<ContainerListener> listeners = new ArrayList<>();

    public SimpleContainer(int size) {
        this.size = size;
        this.items = NonNullList.m_122780_(size, ItemStack.f_41583_);
    }

    public void m_19164_(ContainerListener listener) {
        listeners.add(listener);
    }

    @Override
    public int m_6643_() {
        return size;
    }

    @Override
    public boolean m_7983_() {
        for (ItemStack stack : items) {
            if (!stack.m_41619_()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return slot >= 0 && slot < size ? items.get(slot) : ItemStack.f_41583_;
    }

    @Override
    public ItemStack m_7407_(int slot, int count) {
        ItemStack stack = m_8020_(slot);
        if (stack.m_41619_() || count <= 0) {
            return ItemStack.f_41583_;
        }
        ItemStack taken = stack.m_41620_(count);
        m_6596_();
        return taken;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        ItemStack stack = m_8020_(slot);
        if (stack.m_41619_()) {
            return ItemStack.f_41583_;
        }
        items.set(slot, ItemStack.f_41583_);
        return stack;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        // Stores the stack exactly as given; the game's SimpleContainer first cuts a stack above
        // the container's maximum stack size down to that size.
        items.set(slot, stack);
        m_6596_();
    }

    @Override
    public void m_6596_() {
        for (ContainerListener listener : new ArrayList<>(listeners)) {
            listener.m_5757_(this);
        }
    }

    @Override
    public void m_6211_() {
        for (int i = 0; i < size; i++) {
            items.set(i, ItemStack.f_41583_);
        }
        m_6596_();
    }
}

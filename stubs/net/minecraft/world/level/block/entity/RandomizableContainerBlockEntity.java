// Stand-in for Minecraft's RandomizableContainerBlockEntity (host): a container that may hold a loot table id
// and seed (kept and saved; the stand-in has no loot tables to roll).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public abstract class RandomizableContainerBlockEntity extends BaseContainerBlockEntity {
    protected ResourceLocation f_59605_;
    protected long f_59606_;

    protected RandomizableContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    protected abstract NonNullList<ItemStack> m_7086_();

    public void m_59626_(ResourceLocation lootTable, long seed) {
        this.f_59605_ = lootTable;
        this.f_59606_ = seed;
    }

    public ResourceLocation lootTable() {
        return f_59605_;
    }

    public long lootTableSeed() {
        return f_59606_;
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        if (tag.m_128425_("LootTable", 8)) {
            f_59605_ = new ResourceLocation(tag.m_128461_("LootTable"));
            f_59606_ = tag.m_128454_("LootTableSeed");
        } else {
            NonNullList<ItemStack> items = m_7086_();
            for (int i = 0; i < items.size(); i++) {
                items.set(i, ItemStack.f_41583_);
            }
            ContainerHelper.m_18980_(tag, items);
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        if (f_59605_ != null) {
            tag.m_128359_("LootTable", f_59605_.toString());
            if (f_59606_ != 0L) {
                tag.m_128356_("LootTableSeed", f_59606_);
            }
        } else {
            ContainerHelper.m_18973_(tag, m_7086_());
        }
    }

    @Override
    public int m_6643_() {
        return m_7086_().size();
    }

    @Override
    public boolean m_7983_() {
        for (ItemStack stack : m_7086_()) {
            if (!stack.m_41619_()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return m_7086_().get(slot);
    }

    @Override
    public ItemStack m_7407_(int slot, int count) {
        ItemStack stack = m_7086_().get(slot);
        if (stack.m_41619_() || count <= 0) {
            return ItemStack.f_41583_;
        }
        ItemStack taken = stack.m_41620_(count);
        m_6596_();
        return taken;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        ItemStack stack = m_7086_().get(slot);
        m_7086_().set(slot, ItemStack.f_41583_);
        return stack;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        m_7086_().set(slot, stack);
        m_6596_();
    }

    @Override
    public void m_6211_() {
        NonNullList<ItemStack> items = m_7086_();
        for (int i = 0; i < items.size(); i++) {
            items.set(i, ItemStack.f_41583_);
        }
    }
}

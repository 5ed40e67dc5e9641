// Stand-in for Minecraft's RandomizableContainerBlockEntity (host): a container block entity holding its items
// or a loot table id and seed (kept and saved; the stand-in rolls no loot).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public abstract class RandomizableContainerBlockEntity extends BlockEntity {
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

    @Override
    public void m_142466_(CompoundTag tag) {
        if (tag.m_128425_("LootTable", 8)) {
            f_59605_ = new ResourceLocation(tag.m_128461_("LootTable"));
            f_59606_ = tag.m_128454_("LootTableSeed");
        } else {
            // Items are not cleared before loading here; the game's chest loads into a fresh list.
            ContainerHelper.m_18980_(tag, m_7086_());
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        if (f_59605_ != null) {
            tag.m_128359_("LootTable", f_59605_.toString());
            tag.m_128356_("LootTableSeed", f_59606_);
        } else {
            ContainerHelper.m_18973_(tag, m_7086_());
        }
    }
}

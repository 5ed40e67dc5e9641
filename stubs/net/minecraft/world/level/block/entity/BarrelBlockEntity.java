// Stand-in for Minecraft's BarrelBlockEntity (host): a 27-slot container.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class BarrelBlockEntity extends RandomizableContainerBlockEntity {
    private final NonNullList<ItemStack> items = NonNullList.m_122780_(27, ItemStack.f_41583_);

    public BarrelBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.f_58941_, pos, state);
    }

    @Override
    protected NonNullList<ItemStack> m_7086_() {
        return items;
    }
}

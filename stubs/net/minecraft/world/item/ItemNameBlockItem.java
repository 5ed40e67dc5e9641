// Stand-in for Minecraft's ItemNameBlockItem (host): a block item named as an item (e.g. seeds).
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class ItemNameBlockItem extends BlockItem {
    public ItemNameBlockItem(Block block, Properties properties) {
        super(block, properties);
    }

    /** getDescriptionId: the item's own id, not the block's. */
    @Override
    public String m_5524_() {
        return this.m_41467_();
    }
}

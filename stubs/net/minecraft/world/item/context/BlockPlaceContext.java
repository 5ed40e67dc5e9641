// Stand-in for Minecraft's BlockPlaceContext (host): where a block item would put its block.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockPlaceContext extends UseOnContext {
    private final boolean replaceClicked;

    public BlockPlaceContext(UseOnContext context) {
        super(context.m_43725_(), context.m_43723_(), context.m_43724_(), context.m_43722_(), context.hit);
        this.replaceClicked = context.m_43725_().m_8055_(context.m_8083_()).m_247087_();
    }

    /** The clicked block if replaceable, else the block beside the clicked face. */
    @Override
    public BlockPos m_8083_() {
        return this.replaceClicked ? super.m_8083_() : super.m_8083_().m_121945_(this.m_43719_());
    }

    /** The block placed against. */
    public BlockPos clickedPos() {
        return super.m_8083_();
    }

    /** canPlace */
    public boolean m_7059_() {
        return this.replaceClicked || this.m_43725_().m_8055_(this.m_8083_()).m_247087_();
    }

    /** getHorizontalDirection: the way the player faces. */
    public Direction m_8125_() {
        return this.m_43723_() == null ? Direction.NORTH : this.m_43723_().m_6350_();
    }
}

// Stand-in for Minecraft's BaseEntityBlock (host): base of blocks with a block entity.
package net.minecraft.world.level.block;


public abstract class BaseEntityBlock extends Block implements EntityBlock {
    protected BaseEntityBlock(Properties properties) {
        super(properties);
    }
}

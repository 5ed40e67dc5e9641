// Stand-in for Minecraft's Blocks (host): the vanilla blocks the mod names, registered as "minecraft:" ids.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    public static final Block f_50016_ = register("air",
            new AirBlock(BlockBehaviour.Properties.m_284310_().m_60910_().m_222994_().m_280170_()));
    public static final Block f_50069_ = register("stone", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(1.5F, 6.0F)));
    /**
     * A plain block here, without the snowy state and random spreading of Minecraft's grass block.
     */
    public static final Block f_50440_ = register("grass_block",
            new Block(BlockBehaviour.Properties.m_284310_().m_60978_(0.6F)));
    public static final Block f_50493_ = register("dirt", new Block(BlockBehaviour.Properties.m_284310_().m_60978_(0.5F)));
    /**
     * A plain block here, without the moisture state and random drying of Minecraft's farmland.
     */
    public static final Block f_50093_ = register("farmland", new Block(BlockBehaviour.Properties.m_284310_().m_60978_(0.6F)));
    public static final Block f_152550_ = register("deepslate", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(3.0F, 6.0F)));
    public static final Block f_152555_ = register("polished_deepslate", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(3.5F, 6.0F)));
    public static final Block f_50079_ = register("mossy_cobblestone", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(2.0F, 6.0F)));
    public static final Block f_152490_ = register("amethyst_block",
            new Block(BlockBehaviour.Properties.m_284310_().m_60978_(1.5F)));
    public static final Block f_50058_ = register("glass",
            new Block(BlockBehaviour.Properties.m_284310_().m_60978_(0.3F).m_60955_()));
    public static final Block f_220855_ = register("sculk", new Block(BlockBehaviour.Properties.m_284310_().m_60978_(0.2F)));
    public static final Block f_50355_ = register("respawn_anchor", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(50.0F, 1200.0F)));
    public static final Block f_152480_ = register("light", new LightBlock(BlockBehaviour.Properties.m_284310_()
            .m_60978_(-1.0F).m_222994_().m_60955_().m_280170_().m_60953_(LightBlock.f_153658_)));
    public static final Block f_50087_ = register("chest", new ChestBlock(BlockBehaviour.Properties.m_284310_().m_60978_(2.5F)));
    public static final Block f_50618_ = register("barrel", new BarrelBlock(BlockBehaviour.Properties.m_284310_().m_60978_(2.5F)));

    private static Block register(String name, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", name), block);
        return block;
    }
}

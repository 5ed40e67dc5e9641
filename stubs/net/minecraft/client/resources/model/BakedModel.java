// Stand-in for Minecraft's BakedModel (host): a model as quads.
package net.minecraft.client.resources.model;

import java.util.List;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public interface BakedModel {
    List<BakedQuad> m_213637_(BlockState state, Direction side, RandomSource random);
}

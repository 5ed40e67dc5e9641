// Stand-in for Minecraft's Heightmap (host): the kinds of column height; the level finds heights by scanning.
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;

import net.minecraft.world.level.block.state.BlockState;

public class Heightmap {
    public enum Types {
        WORLD_SURFACE_WG(state -> !state.m_60795_()),
        WORLD_SURFACE(state -> !state.m_60795_()),
        OCEAN_FLOOR_WG(BlockState::m_280555_),
        OCEAN_FLOOR(BlockState::m_280555_),
        MOTION_BLOCKING(state -> state.m_280555_() || !state.m_60819_().m_76178_()),
        /**
         * Same test as MOTION_BLOCKING in this stub; Minecraft also leaves out leaves blocks.
         */
        MOTION_BLOCKING_NO_LEAVES(state -> state.m_280555_() || !state.m_60819_().m_76178_());

        private final Predicate<BlockState> isOpaque;

        Types(Predicate<BlockState> isOpaque) {
            this.isOpaque = isOpaque;
        }

        public Predicate<BlockState> m_64299_() {
            return isOpaque;
        }
    }
}

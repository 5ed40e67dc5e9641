/*
 * Tests the stargazing platform by running Structure.place on CHUNK with a stub ChunkGenerator.
 * The stub reports height 90 everywhere except one column. place searches for a seed that yields
 * the wanted variant and generates the structure. It then checks the single piece's bottom y,
 * collects the container block entities inside the piece's box and clears that box.
 */
package com.example.goetyastrology;

import static com.example.goetyastrology.BlockScene.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import com.example.goetyastrology.structure.StargazingPlatformStructure;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.*;
import net.minecraft.world.level.levelgen.structure.*;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

import org.junit.jupiter.api.Test;

/** The stargazing platform: site over high ground, template placement, chest loot ids. */
class StructureTest {
    /**
     * Every test generates here, and hill takes its peak column from this chunk.
     */
    static final ChunkPos CHUNK = new ChunkPos(220, 190);

    /** Surface 90, but peak at the chunk's middle column. */
    static ChunkGenerator hill(int peak) {
        return new ChunkGenerator() {
            @Override
            public int m_214096_(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState state) {
                // Only the column matching both values taken from CHUNK returns peak; every other
                // column returns 90.
                return x == CHUNK.m_151390_() && z == CHUNK.m_151393_() ? peak : 90;
            }
        };
    }

    /** Places the ruin or the platform, checks its base y, returns its containers. */
    static List<RandomizableContainerBlockEntity> place(boolean ruin, ChunkGenerator gen, int y) {
        long seed = 0;
        while (RandomSource.m_216335_(seed).m_188501_() < 0.5F != ruin) seed++;
        List<StructurePiece> pieces = Structure.create(StargazingPlatformStructure.CODEC, new Structure.StructureSettings())
                .place(level(), new Structure.GenerationContext(gen, new RandomState(), new StructureTemplateManager(),
                        new WorldgenRandom(RandomSource.m_216335_(seed)), seed, CHUNK, level()));
        List<RandomizableContainerBlockEntity> found = new ArrayList<>();
        // An empty list means the site was refused, so there is no box to check or clear.
        if (pieces.isEmpty()) return found;
        assertEquals(1, pieces.size());
        BoundingBox box = pieces.get(0).m_73547_();
        assertEquals(y, box.m_162396_());
        BlockPos a = new BlockPos(box.m_162395_(), box.m_162396_(), box.m_162398_());
        BlockPos b = new BlockPos(box.m_162399_(), box.m_162400_(), box.m_162401_());
        for (BlockPos p : box(a, b)) {
            if (level().m_7702_(p) instanceof RandomizableContainerBlockEntity c) found.add(c);
        }
        // Clears the box after collecting, so the shared level holds no blocks from this test.
        clear(a, b);
        return found;
    }

    @Test
    void platformSitsOnHighestGroundWithOneScrollChest() {
        // With a peak of 120 the platform's base is expected at 117, three below it, and it holds
        // exactly one container.
        List<RandomizableContainerBlockEntity> chests = place(false, hill(120), 117);
        assertEquals(1, chests.size());
        assertEquals("goetyastrology:chests/stargazing_platform_scroll", chests.get(0).lootTable().toString());
    }

    @Test
    void ruinSinksOneBlockAndItsBarrelGetsRegularLoot() {
        // On flat ground at 100 the ruin's base is 99, one lower, and every container found is a
        // barrel.
        List<RandomizableContainerBlockEntity> found = place(true, ChunkGenerator.flat(100), 99);
        assertTrue(!found.isEmpty() && found.stream().allMatch(c -> c instanceof BarrelBlockEntity));
        assertEquals("goetyastrology:chests/stargazing_platform", found.get(0).lootTable().toString());
    }

    @Test
    void lowGroundIsRefused() {
        // A peak of 95, only 5 above the 90 surface, yields no piece; the y argument is never
        // checked here.
        assertTrue(place(false, hill(95), 0).isEmpty());
    }
}

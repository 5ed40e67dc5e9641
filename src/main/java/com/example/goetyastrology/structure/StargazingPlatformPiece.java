/*
 * Places one structure template, whose id the caller chooses, and then assigns loot tables to the
 * containers it placed. New pieces are built from a template id and origin, and saved pieces are
 * rebuilt from their tag, both with default placement settings. After the template blocks are
 * placed, the post-processing method scans the part of the piece inside the current bounds for
 * containers. It then picks tables by comparing the stored template name with the ruin id.
 */
package com.example.goetyastrology.structure;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.BarrelBlock;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.TemplateStructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

/**
 * The platform or the abandoned ruin — both are single template pieces;
 * which template plays is decided by the structure at generation time
 * (persisted in the piece's template name, read back here for loot).
 */
public class StargazingPlatformPiece extends TemplateStructurePiece {
    /**
     * Package-visible so the structure can choose between the two ids, and the chosen id's string
     * is what the loot step compares against.
     */
    static final ResourceLocation TEMPLATE_PLATFORM =
            new ResourceLocation("goetyastrology", "stargazing_platform");
    static final ResourceLocation TEMPLATE_ABANDONED =
            new ResourceLocation("goetyastrology", "abandoned_stargazing_platform");

    private static final ResourceLocation LOOT =
            new ResourceLocation("goetyastrology", "chests/stargazing_platform");
    private static final ResourceLocation LOOT_SCROLL =
            new ResourceLocation("goetyastrology", "chests/stargazing_platform_scroll");

    public StargazingPlatformPiece(StructureTemplateManager templateManager,
                                   ResourceLocation template, BlockPos pos) {
        // The template's string form is passed as the template name, which is saved with the piece
        // and read back as f_163658_.
        super(ModStructures.STARGAZING_PLATFORM_PIECE.get(), 0, templateManager,
                template, template.toString(), makeSettings(), pos);
    }

    public StargazingPlatformPiece(StructureTemplateManager templateManager, CompoundTag tag) {
        // The settings function ignores the stored id, so loaded pieces get the same default
        // settings as new ones.
        super(ModStructures.STARGAZING_PLATFORM_PIECE.get(), tag, templateManager,
                id -> makeSettings());
    }

    private static StructurePlaceSettings makeSettings() {
        return new StructurePlaceSettings();
    }

    /**
     * Data markers in the template are ignored, so marker blocks produce no extra behaviour.
     */
    @Override
    protected void m_213704_(String metadata, BlockPos pos, ServerLevelAccessor level,
                             RandomSource random, BoundingBox bounds) {
    }

    /**
     * Fills the containers inside the piece. On the platform exactly one
     * container gets the scroll loot table and the rest the regular one; on
     * the abandoned ruin barrels get the regular table and other containers
     * the scroll table.
     */
    @Override
    public void m_213694_(WorldGenLevel level, StructureManager structureManager,
                          ChunkGenerator chunkGenerator, RandomSource random, BoundingBox bounds,
                          ChunkPos chunkPos, BlockPos pivot) {
        // The template must be placed first so the scan below finds the container block entities.
        super.m_213694_(level, structureManager, chunkGenerator, random, bounds, chunkPos, pivot);
        BoundingBox box = m_73547_();
        // Clamp to the overlap of the passed bounds and the piece box: bounds x 0..15 with piece x
        // 10..30 give x 10..15.
        int x0 = Math.max(bounds.m_162395_(), box.m_162395_());
        int y0 = Math.max(bounds.m_162396_(), box.m_162396_());
        int z0 = Math.max(bounds.m_162398_(), box.m_162398_());
        int x1 = Math.min(bounds.m_162399_(), box.m_162399_());
        int y1 = Math.min(bounds.m_162400_(), box.m_162400_());
        int z1 = Math.min(bounds.m_162401_(), box.m_162401_());
        if (x0 > x1 || y0 > y1 || z0 > z1) {
            return;
        }
        List<BlockPos> chests = new ArrayList<>();
        for (BlockPos pos : BlockPos.m_121976_(x0, y0, z0, x1, y1, z1)) {
            if (level.m_7702_(pos) instanceof RandomizableContainerBlockEntity) {
                // Stores an immutable copy because the iterated position is reused between steps.
                chests.add(pos.m_7949_());
            }
        }
        if (chests.isEmpty()) {
            return;
        }
        // f_163658_ holds the saved template name, so this branch runs only for pieces built from
        // the ruin template.
        if (TEMPLATE_ABANDONED.toString().equals(f_163658_)) {
            // Barrels get the regular loot, other containers the scroll loot.
            for (BlockPos chest : chests) {
                boolean barrel = level.m_8055_(chest).m_60734_() instanceof BarrelBlock;
                setLoot(level, chest, barrel ? LOOT : LOOT_SCROLL, random);
            }
            return;
        }
        // The index is chosen per call from 0 to size-1, so each processed slice holding
        // containers gets one scroll container; with three containers and a roll of 1, the second
        // gets it.
        int scroll = random.m_188503_(chests.size());
        for (int i = 0; i < chests.size(); i++) {
            setLoot(level, chests.get(i), i == scroll ? LOOT_SCROLL : LOOT, random);
        }
    }

    private static void setLoot(WorldGenLevel level, BlockPos pos,
                                ResourceLocation lootTable, RandomSource random) {
        // Setting the table with a fresh seed and marking the entity changed keeps the assignment
        // saved until the container is opened.
        if (level.m_7702_(pos) instanceof RandomizableContainerBlockEntity chest) {
            chest.m_59626_(lootTable, random.m_188505_());
            chest.m_6596_();
        }
    }
}

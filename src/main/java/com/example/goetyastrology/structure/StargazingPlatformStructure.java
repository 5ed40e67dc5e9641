package com.example.goetyastrology.structure;

import com.mojang.serialization.Codec;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

/**
 * Stargazing platforms: one template piece, either the platform or the
 * abandoned ruin, centered on the chunk.
 *
 * The piece is placed on the highest surface point under its footprint and
 * sunk a few blocks; the ruin variant sinks a single block. Sites whose
 * surface lies below {@link #MIN_SURFACE_Y} are rejected.
 */
public class StargazingPlatformStructure extends Structure {
    public static final Codec<StargazingPlatformStructure> CODEC =
            m_226607_(StargazingPlatformStructure::new);

    /** Chance of rolling the abandoned ruin instead of the platform. */
    private static final float ABANDONED_CHANCE = 0.5F;

    /** Sink depths, in blocks. */
    private static final int SINK_PLATFORM = 3;
    private static final int SINK_ABANDONED = 1;

    /** Lowest surface height a site may have. */
    private static final int MIN_SURFACE_Y = 96;

    public StargazingPlatformStructure(StructureSettings settings) {
        super(settings);
    }

    @Override
    protected Optional<GenerationStub> m_214086_(GenerationContext context) {
        // One roll per site picks the variant; a value of 0.5 splits the two evenly.
        boolean ruin = context.f_226626_().m_188501_() < ABANDONED_CHANCE;
        ResourceLocation templateId = ruin ? StargazingPlatformPiece.TEMPLATE_ABANDONED
                : StargazingPlatformPiece.TEMPLATE_PLATFORM;
        int sink = ruin ? SINK_ABANDONED : SINK_PLATFORM;

        StructureTemplateManager templateManager = context.f_226625_();
        // Loaded before the footprint is measured, since the size decides which columns get
        // sampled.
        StructureTemplate template = templateManager.m_230359_(templateId);
        Vec3i size = template.m_163801_();

        // Center on the chunk and take the highest surface point under the
        // footprint as its base.
        ChunkPos chunkPos = context.f_226628_();
        int centerX = chunkPos.m_151390_();
        int centerZ = chunkPos.m_151393_();
        // Integer halving shifts odd sizes toward the lower corner, e.g. width 15 puts the corner
        // 7 blocks west of the center.
        int cornerX = centerX - size.m_123341_() / 2;
        int cornerZ = centerZ - size.m_123343_() / 2;

        int highest = Integer.MIN_VALUE;
        for (int dx = 0; dx < size.m_123341_(); dx++) {
            for (int dz = 0; dz < size.m_123343_(); dz++) {
                // The world-gen surface heightmap is used because chunks are not placed yet at
                // this stage.
                int ground = context.f_226622_().m_223221_(
                        cornerX + dx, cornerZ + dz,
                        Heightmap.Types.WORLD_SURFACE_WG,
                        context.f_226629_(), context.f_226624_());
                // Taking the highest point means the piece can overhang lower ground, but it never
                // buries itself in the tallest column.
                if (ground > highest) {
                    highest = ground;
                }
            }
        }

        // Also turns away an empty footprint, since the highest value then stays at
        // Integer.MIN_VALUE.
        if (highest < MIN_SURFACE_Y) {
            return Optional.empty();
        }

        // A surface of 100 puts the platform base at 97 and the ruin base at 99.
        BlockPos origin = new BlockPos(cornerX, highest - sink, cornerZ);
        return Optional.of(new GenerationStub(origin, builder ->
                builder.m_142679_(new StargazingPlatformPiece(
                        templateManager, templateId, origin))));
    }

    @Override
    public StructureType<?> m_213658_() {
        return ModStructures.STARGAZING_PLATFORM.get();
    }
}

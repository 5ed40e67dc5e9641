// Stand-in for Minecraft's StructurePiece (host): one placed part of a structure with its bounding box.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

public abstract class StructurePiece {
    protected BoundingBox f_73383_;
    protected int f_73382_;
    private final StructurePieceType type;

    protected StructurePiece(StructurePieceType type, int genDepth, BoundingBox boundingBox) {
        this.type = type;
        this.f_73382_ = genDepth;
        this.f_73383_ = boundingBox;
    }

    public StructurePiece(StructurePieceType type, CompoundTag tag) {
        this(type, tag.m_128451_("GD"), boxOf(tag.m_128465_("BB")));
    }

    /**
     * A tag whose BB array is not six ints gives a zero box here, while Minecraft fails with an
     * invalid bounding box error.
     */
    private static BoundingBox boxOf(int[] bb) {
        return bb.length == 6 ? new BoundingBox(bb[0], bb[1], bb[2], bb[3], bb[4], bb[5]) : new BoundingBox(0, 0, 0, 0, 0, 0);
    }

    public BoundingBox m_73547_() {
        return f_73383_;
    }

    protected abstract void m_183620_(StructurePieceSerializationContext context, CompoundTag tag);

    public abstract void m_213694_(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator,
                                   RandomSource random, BoundingBox box, ChunkPos chunkPos, BlockPos pivot);
}

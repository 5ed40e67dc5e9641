// Stand-in for Minecraft's StructurePieceAccessor (host): collects the pieces of a structure.
package net.minecraft.world.level.levelgen.structure;

public interface StructurePieceAccessor {
    void m_142679_(StructurePiece piece);
}

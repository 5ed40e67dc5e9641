// Stand-in for Minecraft's StructurePiecesBuilder (host): the pieces a generation stub adds.
package net.minecraft.world.level.levelgen.structure.pieces;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructurePieceAccessor;

public class StructurePiecesBuilder implements StructurePieceAccessor {
    private final List<StructurePiece> pieces = new ArrayList<>();

    @Override
    public void m_142679_(StructurePiece piece) {
        pieces.add(piece);
    }

    public List<StructurePiece> pieces() {
        return pieces;
    }
}

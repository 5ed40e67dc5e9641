// Stand-in for Minecraft's StructurePieceType (host): loads a saved structure piece of this type.
package net.minecraft.world.level.levelgen.structure.pieces;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public interface StructurePieceType {
    StructurePiece m_214001_(StructurePieceSerializationContext context, CompoundTag tag);

    interface StructureTemplateType extends StructurePieceType {
        StructurePiece m_210159_(StructureTemplateManager templateManager, CompoundTag tag);

        @Override
        default StructurePiece m_214001_(StructurePieceSerializationContext context, CompoundTag tag) {
            return m_210159_(context.f_192763_(), tag);
        }
    }
}

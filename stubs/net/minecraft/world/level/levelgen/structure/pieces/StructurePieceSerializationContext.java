// Stand-in for Minecraft's StructurePieceSerializationContext (host): what loading a saved piece needs.
package net.minecraft.world.level.levelgen.structure.pieces;

import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public record StructurePieceSerializationContext(StructureTemplateManager f_192763_) {
}

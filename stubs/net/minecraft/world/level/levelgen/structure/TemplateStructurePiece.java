// Stand-in for Minecraft's TemplateStructurePiece (host): a piece that places one structure template.
package net.minecraft.world.level.levelgen.structure;

import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public abstract class TemplateStructurePiece extends StructurePiece {
    protected final String f_163658_;
    protected StructureTemplate f_73656_;
    protected StructurePlaceSettings f_73657_;
    protected BlockPos f_73658_;

    public TemplateStructurePiece(StructurePieceType type, int genDepth, StructureTemplateManager templateManager,
                                  ResourceLocation location, String templateName, StructurePlaceSettings settings,
                                  BlockPos pos) {
        super(type, genDepth, templateManager.m_230359_(location).m_74633_(settings, pos));
        this.f_163658_ = templateName;
        this.f_73658_ = pos;
        this.f_73656_ = templateManager.m_230359_(location);
        this.f_73657_ = settings;
    }

    public TemplateStructurePiece(StructurePieceType type, CompoundTag tag, StructureTemplateManager templateManager,
                                  Function<ResourceLocation, StructurePlaceSettings> settingsFactory) {
        super(type, tag);
        this.f_163658_ = tag.m_128461_("Template");
        this.f_73658_ = new BlockPos(tag.m_128451_("TPX"), tag.m_128451_("TPY"), tag.m_128451_("TPZ"));
        ResourceLocation location = new ResourceLocation(f_163658_);
        this.f_73656_ = templateManager.m_230359_(location);
        this.f_73657_ = settingsFactory.apply(location);
        this.f_73383_ = f_73656_.m_74633_(f_73657_, f_73658_);
    }

    @Override
    protected void m_183620_(StructurePieceSerializationContext context, CompoundTag tag) {
        tag.m_128405_("TPX", f_73658_.m_123341_());
        tag.m_128405_("TPY", f_73658_.m_123342_());
        tag.m_128405_("TPZ", f_73658_.m_123343_());
        tag.m_128359_("Template", f_163658_);
    }

    @Override
    public void m_213694_(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator,
                          RandomSource random, BoundingBox box, ChunkPos chunkPos, BlockPos pivot) {
        f_73657_.m_74381_(box);
        f_73383_ = f_73656_.m_74633_(f_73657_, f_73658_);
        // Minecraft, after a successful placement, also calls m_213704_ for each data-mode
        // structure block inside the box and handles jigsaw blocks; this stub only places the
        // template, so m_213704_ is never called from here.
        f_73656_.m_230328_(level, f_73658_, pivot, f_73657_, random, 2);
    }

    protected abstract void m_213704_(String metadata, BlockPos pos, ServerLevelAccessor level, RandomSource random,
                                      BoundingBox box);
}

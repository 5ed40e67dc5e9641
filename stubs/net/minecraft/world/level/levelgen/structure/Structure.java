// Stand-in for Minecraft's Structure (host): finds a generation point and builds pieces; the host helper
// place() lays the pieces into a level chunk by chunk as world generation would.
package net.minecraft.world.level.levelgen.structure;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public abstract class Structure {
    protected final StructureSettings f_226555_;

    protected Structure(StructureSettings settings) {
        this.f_226555_ = settings;
    }

    public static <S extends Structure> Codec<S> m_226607_(Function<StructureSettings, S> factory) {
        return new SettingsCodec<>(factory);
    }

    public static <S extends Structure> S create(Codec<S> codec, StructureSettings settings) {
        return ((SettingsCodec<S>) codec).factory.apply(settings);
    }

    protected abstract Optional<GenerationStub> m_214086_(GenerationContext context);

    public abstract StructureType<?> m_213658_();

    public List<StructurePiece> generatePieces(GenerationContext context) {
        Optional<GenerationStub> stub = m_214086_(context);
        if (stub.isEmpty()) {
            return List.of();
        }
        StructurePiecesBuilder builder = new StructurePiecesBuilder();
        stub.get().generator().accept(builder);
        return new ArrayList<>(builder.pieces());
    }

    public List<StructurePiece> place(WorldGenLevel level, GenerationContext context) {
        List<StructurePiece> pieces = generatePieces(context);
        StructureManager manager = new StructureManager(level);
        for (StructurePiece piece : pieces) {
            BoundingBox box = piece.m_73547_();
            for (int cx = box.m_162395_() >> 4; cx <= box.m_162399_() >> 4; cx++) {
                for (int cz = box.m_162398_() >> 4; cz <= box.m_162401_() >> 4; cz++) {
                    ChunkPos chunk = new ChunkPos(cx, cz);
                    BoundingBox chunkBox = new BoundingBox(chunk.m_45604_(), level.m_141937_(), chunk.m_45605_(),
                            chunk.m_45608_(), level.m_151558_() - 1, chunk.m_45609_());
                    piece.m_213694_(level, manager, context.f_226622_(), context.f_226626_(), chunkBox, chunk,
                            new BlockPos(chunk.m_151390_(), 0, chunk.m_151393_()));
                }
            }
        }
        return pieces;
    }

    private static final class SettingsCodec<S> implements Codec<S> {
        private final Function<StructureSettings, S> factory;

        private SettingsCodec(Function<StructureSettings, S> factory) {
            this.factory = factory;
        }
    }

    /**
     * Holds no fields in this stub, while Minecraft's StructureSettings carries the allowed
     * biomes, spawn overrides, generation step and terrain adaptation.
     */
    public record StructureSettings() {
    }

    public record GenerationContext(ChunkGenerator f_226622_, RandomState f_226624_,
                                    StructureTemplateManager f_226625_, WorldgenRandom f_226626_, long f_226627_,
                                    ChunkPos f_226628_, LevelHeightAccessor f_226629_) {
    }

    public record GenerationStub(BlockPos f_226675_, Consumer<StructurePiecesBuilder> generator) {
    }
}

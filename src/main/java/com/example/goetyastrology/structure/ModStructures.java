/*
 * Registers the stargazing platform structure type and its piece type under the goetyastrology
 * namespace through two deferred registers. The structure reads its type from STARGAZING_PLATFORM,
 * and both piece constructors read STARGAZING_PLATFORM_PIECE, so these get() calls only resolve
 * once the registers are attached to the mod event bus and registration has fired.
 */
package com.example.goetyastrology.structure;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModStructures {
    public static final DeferredRegister<StructureType<?>> STRUCTURE_TYPES =
            DeferredRegister.create(Registries.f_256938_, "goetyastrology");
    public static final DeferredRegister<StructurePieceType> STRUCTURE_PIECES =
            DeferredRegister.create(Registries.f_256786_, "goetyastrology");

    /**
     * The inner lambda implements StructureType, whose single method hands back the structure
     * codec.
     */
    public static final RegistryObject<StructureType<StargazingPlatformStructure>> STARGAZING_PLATFORM =
            STRUCTURE_TYPES.register("stargazing_platform", () -> () -> StargazingPlatformStructure.CODEC);

    /**
     * The cast selects the template piece type, whose factory takes a template manager and saved
     * tag, which matches the loading constructor.
     */
    public static final RegistryObject<StructurePieceType> STARGAZING_PLATFORM_PIECE =
            STRUCTURE_PIECES.register("stargazing_platform",
                    () -> (StructurePieceType.StructureTemplateType) StargazingPlatformPiece::new);
}

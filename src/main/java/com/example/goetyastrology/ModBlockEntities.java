/*
 * Declares the mod's four block entity types in a deferred register under the "goetyastrology"
 * namespace. Each entry pairs a block entity constructor with the one block it may belong to. The
 * builders run inside suppliers, so ModBlocks is read only when the register fires and not when
 * this class loads.
 */
package com.example.goetyastrology;

import com.example.goetyastrology.astrology.AstralTelescopeBlockEntity;
import com.example.goetyastrology.astrology.QuasarBlockEntity;
import com.example.goetyastrology.tribute.TributeAltarBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockEntities {

    /**
     * BLOCK_ENTITIES must be registered on an event bus, or none of the entries below are ever
     * created.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "goetyastrology");

    /**
     * The lens stand type allows only ModBlocks.LENS_STAND, the block that LunacyRitualType
     * expects to hold a LensStandBlockEntity; every entry ends with a null argument to m_58966_.
     */
    public static final RegistryObject<BlockEntityType<LensStandBlockEntity>> LENS_STAND = BLOCK_ENTITIES.register("lens_stand",
            () -> BlockEntityType.Builder.m_155273_(LensStandBlockEntity::new, ModBlocks.LENS_STAND.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<QuasarBlockEntity>> QUASAR = BLOCK_ENTITIES.register("quasar",
            () -> BlockEntityType.Builder.m_155273_(QuasarBlockEntity::new, ModBlocks.QUASAR.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<TributeAltarBlockEntity>> TRIBUTE_ALTAR = BLOCK_ENTITIES.register("tribute_altar",
            () -> BlockEntityType.Builder.m_155273_(TributeAltarBlockEntity::new, ModBlocks.TRIBUTE_ALTAR.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<AstralTelescopeBlockEntity>> ASTRAL_TELESCOPE = BLOCK_ENTITIES.register("astral_telescope",
            () -> BlockEntityType.Builder.m_155273_(AstralTelescopeBlockEntity::new, ModBlocks.ASTRAL_TELESCOPE.get()).m_58966_(null));

}

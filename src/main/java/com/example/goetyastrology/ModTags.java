package com.example.goetyastrology;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityType;

/** Tag keys used by the addon. */
public final class ModTags {

    /**
     * Holds constants only; never instantiated.
     */
    private ModTags() {
    }

    /**
     * Entity types counted as star servants.
     */
    public static final TagKey<EntityType<?>> STAR_SERVANT = TagKey.m_203882_(
            Registries.f_256939_,
            new ResourceLocation("goetyastrology", "star_servant")
    );

    /**
     * Forge's magic damage type tag.
     */
    public static final TagKey<DamageType> IS_MAGIC = TagKey.m_203882_(
            Registries.f_268580_,
            new ResourceLocation("forge", "is_magic")
    );
}

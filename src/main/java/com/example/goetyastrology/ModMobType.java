package com.example.goetyastrology;

import net.minecraft.world.entity.MobType;

/**
 * Shared {@link MobType} for the mod's star servants.
 */
public final class ModMobType {

    /**
     * Only holds a constant, so no instance is ever made.
     */
    private ModMobType() {}

    /** The single MobType for all mod star-servants. */
    public static final MobType STAR_SERVANT = new MobType();
}

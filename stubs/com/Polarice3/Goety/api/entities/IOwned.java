// Replacement for Goety's IOwned (outside code): small working version written from the mod's callers.
package com.Polarice3.Goety.api.entities;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;

/** A mob that can belong to another living entity. */
public interface IOwned {
    @Nullable
    UUID getOwnerId();

    void setOwnerId(@Nullable UUID id);

    @Nullable
    LivingEntity getTrueOwner();

    void setTrueOwner(@Nullable LivingEntity owner);

    /** Frees the mob: it keeps no owner. */
    default void removeTrueOwner() {
        this.setTrueOwner(null);
    }
}

// Replacement for Goety's IOwned (outside code): small working version written from the mod's callers.
package com.Polarice3.Goety.api.entities;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;

/** A mob that can belong to another living entity (null when it has no owner). */
public interface IOwned {
    UUID getOwnerId();

    LivingEntity getTrueOwner();

    void setTrueOwner(LivingEntity owner);

    default void removeTrueOwner() {
        this.setTrueOwner(null);
    }
}

// Stand-in for Forge's EntityAttributeCreationEvent (host): mod-bus event giving new living entity types
// their attribute suppliers, put into the default attribute table.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class EntityAttributeCreationEvent extends Event implements IModBusEvent {
    public void put(EntityType<? extends LivingEntity> entity, AttributeSupplier map) {
        if (DefaultAttributes.m_22301_(entity)) {
            throw new IllegalStateException("Duplicate DefaultAttributes entry: " + entity);
        }
        // Written at once here; Forge applies entries after the event.
        DefaultAttributes.put(entity, map);
    }
}

// Stand-in for Forge's EntityAttributeModificationEvent (host): mod-bus event adding attributes to the
// suppliers of living entity types that already have one; the host applies the result afterwards.
package net.minecraftforge.event.entity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class EntityAttributeModificationEvent extends Event implements IModBusEvent {
    private final List<EntityType<? extends LivingEntity>> types = List.copyOf(DefaultAttributes.types());
    private final Map<EntityType<? extends LivingEntity>, AttributeSupplier.Builder> builders = new LinkedHashMap<>();

    public void add(EntityType<? extends LivingEntity> type, Attribute attribute, double value) {
        builder(type).m_22268_(attribute, value);
    }

    public void add(EntityType<? extends LivingEntity> type, Attribute attribute) {
        builder(type).m_22266_(attribute);
    }

    public boolean has(EntityType<? extends LivingEntity> type, Attribute attribute) {
        return DefaultAttributes.m_22297_(type).m_22258_(attribute);
    }

    public List<EntityType<? extends LivingEntity>> getTypes() {
        return types;
    }

    private AttributeSupplier.Builder builder(EntityType<? extends LivingEntity> type) {
        return builders.computeIfAbsent(type, t -> new AttributeSupplier.Builder(DefaultAttributes.m_22297_(t)));
    }

    /** Called by the host after posting: the modified suppliers replace the old ones. */
    public void apply() {
        builders.forEach((type, builder) -> DefaultAttributes.put(type, builder.m_22265_()));
    }
}

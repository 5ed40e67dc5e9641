// Stand-in for Minecraft's DefaultAttributes (host): the per-type AttributeSupplier table. Vanilla types are
// built in; the host puts what EntityAttributeCreationEvent / EntityAttributeModificationEvent produce.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;

public class DefaultAttributes {
    /**
     * Mutable and filled at class load; Minecraft keeps an immutable table, with Forge adding
     * modded entries through a separate view.
     */
    public static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> SUPPLIERS = new LinkedHashMap<>();

    static {
        SUPPLIERS.put(EntityType.f_20532_, Player.m_36340_().m_22265_());
        SUPPLIERS.put(EntityType.f_20501_, Monster.m_33035_().m_22268_(Attributes.f_22277_, 35.0D)
                .m_22268_(Attributes.f_22279_, 0.23D).m_22268_(Attributes.f_22281_, 3.0D)
                .m_22268_(Attributes.f_22284_, 2.0D).m_22265_());
        SUPPLIERS.put(EntityType.f_20524_, Monster.m_33035_().m_22268_(Attributes.f_22279_, 0.25D).m_22265_());
        SUPPLIERS.put(EntityType.f_20513_, Monster.m_33035_().m_22268_(Attributes.f_22279_, 0.35D)
                .m_22268_(Attributes.f_22276_, 24.0D).m_22268_(Attributes.f_22281_, 5.0D)
                .m_22268_(Attributes.f_22277_, 32.0D).m_22265_());
        SUPPLIERS.put(EntityType.f_20493_, Monster.m_33035_().m_22268_(Attributes.f_22279_, 0.35D)
                .m_22268_(Attributes.f_22277_, 12.0D).m_22268_(Attributes.f_22276_, 24.0D)
                .m_22268_(Attributes.f_22281_, 5.0D).m_22265_());
        SUPPLIERS.put(EntityType.f_217015_, Monster.m_33035_().m_22268_(Attributes.f_22276_, 500.0D)
                .m_22268_(Attributes.f_22279_, 0.3D).m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22282_, 1.5D).m_22268_(Attributes.f_22281_, 30.0D).m_22265_());
        SUPPLIERS.put(EntityType.f_20496_, Monster.m_33035_().m_22268_(Attributes.f_22276_, 300.0D)
                .m_22268_(Attributes.f_22279_, 0.6D).m_22268_(Attributes.f_22280_, 0.6D)
                .m_22268_(Attributes.f_22277_, 40.0D).m_22268_(Attributes.f_22284_, 4.0D).m_22265_());
        SUPPLIERS.put(EntityType.f_20553_, Mob.m_21552_().m_22268_(Attributes.f_22276_, 10.0D)
                .m_22268_(Attributes.f_22279_, 0.3D).m_22268_(Attributes.f_22281_, 3.0D).m_22265_());
        SUPPLIERS.put(EntityType.f_20492_, Mob.m_21552_().m_22268_(Attributes.f_22279_, 0.5D)
                .m_22268_(Attributes.f_22277_, 48.0D).m_22265_());
        SUPPLIERS.put(EntityType.f_20510_, Mob.m_21552_().m_22268_(Attributes.f_22276_, 10.0D)
                .m_22268_(Attributes.f_22279_, 0.25D).m_22265_());
    }

    public static AttributeSupplier m_22297_(EntityType<? extends LivingEntity> type) {
        AttributeSupplier supplier = SUPPLIERS.get(type);
        // Throws for an unknown type, where Minecraft's lookup returns null.
        if (supplier == null) {
            throw new IllegalStateException("No attributes registered for entity type " + type);
        }
        return supplier;
    }

    public static boolean m_22301_(EntityType<?> type) {
        return SUPPLIERS.containsKey(type);
    }

    /** Host side: what EntityAttributeCreationEvent / EntityAttributeModificationEvent produced. */
    public static void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) {
        SUPPLIERS.put(type, supplier);
    }

    public static Collection<EntityType<? extends LivingEntity>> types() {
        return Collections.unmodifiableCollection(SUPPLIERS.keySet());
    }
}

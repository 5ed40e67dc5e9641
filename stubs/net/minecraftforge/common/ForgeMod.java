// Stand-in for Forge's own mod (host): the attributes Forge adds, registered under "forge" and given to players.
package net.minecraftforge.common;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ForgeMod {
    private static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(ForgeRegistries.ATTRIBUTES, "forge");

    public static final RegistryObject<Attribute> ENTITY_REACH = ATTRIBUTES.register("entity_reach",
            () -> new RangedAttribute("forge.entity_reach", 3.0D, 0.0D, 1024.0D));

    /** The host constructs Forge's mod first, on Forge's own mod bus. */
    public ForgeMod(IEventBus modBus) {
        ATTRIBUTES.register(modBus);
        modBus.addListener(EventPriority.NORMAL, false, EntityAttributeModificationEvent.class, ForgeMod::modifyAttributes);
    }

    private static void modifyAttributes(EntityAttributeModificationEvent event) {
        event.add(EntityType.f_20532_, ENTITY_REACH.get());
    }
}

// Replacement for Curios' ICurioItem (outside code): the hooks the Curios replacement calls on a worn item.
package top.theillusivec4.curios.api.type.capability;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.UUID;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.SlotContext;

public interface ICurioItem {

    /** Called every tick of the wearer while the item is in a curio slot. */
    default void curioTick(SlotContext slotContext, ItemStack stack) {
    }

    /** Whether the item may go into the given slot (after the slot's item tag allows it). */
    default boolean canEquip(SlotContext slotContext, ItemStack stack) {
        return true;
    }

    /** Whether using (right-clicking) the item equips it into a free slot. */
    default boolean canEquipFromUse(SlotContext slotContext, ItemStack stack) {
        return false;
    }

    /** Modifiers applied to the wearer while the item is worn in the slot. */
    default Multimap<Attribute, AttributeModifier> getAttributeModifiers(SlotContext slotContext, UUID uuid, ItemStack stack) {
        return HashMultimap.create();
    }

    default boolean showAttributesTooltip(String identifier, ItemStack stack) {
        return true;
    }
}

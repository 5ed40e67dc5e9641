// Replacement for Curios' SlotResult (outside code): one equipped curio and the slot holding it.
package top.theillusivec4.curios.api;

import net.minecraft.world.item.ItemStack;

public record SlotResult(SlotContext slotContext, ItemStack stack) {
}

// Replacement for Curios' ICuriosItemHandler (outside code): an entity's curio slots by slot type.
package top.theillusivec4.curios.api.type.capability;

import java.util.Map;
import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

public interface ICuriosItemHandler {

    /** Slot type identifier -> its stacks, in the order the types were loaded. */
    Map<String, ICurioStacksHandler> getCurios();

    Optional<ICurioStacksHandler> getStacksHandler(String identifier);

    /** Adds {@code amount} slots of the type, if the entity has that type. */
    void growSlotType(String identifier, int amount);

    LivingEntity getWearer();

    void setEquippedCurio(String identifier, int index, ItemStack stack);

    Optional<SlotResult> findFirstCurio(Item item);
}

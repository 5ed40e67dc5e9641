// Replacement for Curios' CuriosApi (outside code): small working version written from the mod's callers.
package top.theillusivec4.curios.api;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.util.LazyOptional;

import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.common.CuriosInventory;

public final class CuriosApi {

    private CuriosApi() {
    }

    /** The entity's curio inventory; empty when its type has no curio slots. */
    public static LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        ICuriosItemHandler handler = CuriosInventory.of(entity);
        return handler == null ? LazyOptional.empty() : LazyOptional.of(() -> handler);
    }
}

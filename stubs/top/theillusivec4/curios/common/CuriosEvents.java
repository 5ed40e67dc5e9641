// Replacement for Curios' event handling (outside code): ticks worn curios with their wearer and equips
// a curio used from the hand (canEquipFromUse).
package top.theillusivec4.curios.common;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import top.theillusivec4.curios.api.type.capability.ICurioItem;

/**
 * Only ticking and equipping on use are handled. Curios also drops worn curios when the wearer
 * dies and syncs slot contents to clients.
 */
public class CuriosEvents {

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        CuriosInventory inv = CuriosInventory.of(event.getEntity());
        if (inv != null) {
            inv.tick();
        }
    }

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        ItemStack stack = event.getItemStack();
        if (!(stack.m_41720_() instanceof ICurioItem)) return;
        Player player = event.getEntity();
        CuriosInventory inv = CuriosInventory.of(player);
        if (inv != null && inv.tryEquip(stack, true)) {
            if (!player.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.m_19078_(player.m_9236_().f_46443_));
        }
    }
}

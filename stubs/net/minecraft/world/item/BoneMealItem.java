// Stand-in for Minecraft's BoneMealItem (host): fires BonemealEvent as Forge does, then grows a growable block.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.BonemealEvent;
import net.minecraftforge.eventbus.api.Event;

public class BoneMealItem extends Item {
    public BoneMealItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        // Unlike the game, a successful use shows no growth particles, and a failed one does not
        // try to spread water plants.
        return applyBonemeal(context.m_43722_(), level, context.m_8083_(), context.m_43723_())
                ? InteractionResult.m_19078_(level.f_46443_) : InteractionResult.PASS;
    }

    /** Forge's: BonemealEvent (cancel = nothing, ALLOW = used up), else a bonemealable block grows. */
    public static boolean applyBonemeal(ItemStack stack, Level level, BlockPos pos, Player player) {
        BlockState state = level.m_8055_(pos);
        BonemealEvent event = new BonemealEvent(player, level, pos, state, stack);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return false;
        }
        if (event.getResult() == Event.Result.ALLOW) {
            if (!level.f_46443_) {
                stack.m_41774_(1);
            }
            return true;
        }
        if (!(state.m_60734_() instanceof BonemealableBlock growable) || !growable.m_7370_(level, pos, state, level.f_46443_)) {
            return false;
        }
        if (level instanceof ServerLevel server) {
            if (growable.m_214167_(level, level.f_46441_, pos, state)) {
                growable.m_214148_(server, level.f_46441_, pos, state);
            }
            stack.m_41774_(1);
        }
        return true;
    }
}

/*
 * Spawns a mob the way the base egg does, then applies an ownership step chosen by the wild flag
 * fixed at construction. Wild eggs leave the mob ownerless, marking it hostile and natural, or
 * calling setWild for a MoonBomber; tamed eggs make the user its true owner. Only Owned mobs get
 * this step, and other mobs spawn plainly. The tooltip gains Goety's servant line only for tamed
 * eggs.
 */
package com.example.goetyastrology;

import com.Polarice3.Goety.common.entities.neutral.Owned;

import java.util.List;
import java.util.Objects;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraftforge.common.ForgeSpawnEggItem;

/**
 * A spawn egg for a star servant.
 *
 * <ul>
 *   <li><b>Wild</b> — the servant is left without an owner and spawns hostile
 *       and natural; a MoonBomber is marked wild instead.</li>
 *   <li><b>Tamed</b> — the user becomes the servant's true owner, and the egg
 *       shows Goety's servant spawn egg tooltip.</li>
 * </ul>
 */
public class StarServantSpawnEgg extends ForgeSpawnEggItem {

    /**
     * Fixed per item, it picks both the ownership branch in the use handler and whether the extra
     * tooltip line is shown.
     */
    private final boolean wild;

    public StarServantSpawnEgg(Supplier<? extends EntityType<? extends Mob>> type,
                               boolean wild, int primaryColor, int secondaryColor,
                               Item.Properties props) {
        super(type, primaryColor, secondaryColor, props);
        this.wild = wild;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        // On the client the use is consumed without spawning anything, and the server does all of
        // the work.
        if (!(level instanceof ServerLevel server)) {
            return InteractionResult.CONSUME;
        }
        ItemStack stack = context.m_43722_();
        BlockPos clicked = context.m_8083_();
        Direction face = context.m_43719_();
        BlockState clickedState = level.m_8055_(clicked);
        // The mob goes into the clicked block when the test on its collision shape passes, and
        // otherwise into the block next to the clicked face.
        BlockPos placeAt = clickedState.m_60812_(level, clicked).m_83281_()
                ? clicked : clicked.m_121945_(face);

        // Spawns the entity as the egg normally does, then applies the
        // wild/tamed ownership step instead of calling super.
        EntityType<?> type = m_43228_(stack.m_41783_());
        // The final flag is true only when placeAt differs from clicked and the top face was used,
        // so a side-face click or a spawn inside the clicked block passes false.
        Entity spawned = type.m_20592_(server, stack, context.m_43723_(), placeAt,
                MobSpawnType.SPAWN_EGG, true, !Objects.equals(clicked, placeAt) && face == Direction.UP);
        // A failed spawn returns before the egg is taken.
        if (spawned == null) return InteractionResult.CONSUME;

        Player player = context.m_43723_();
        if (spawned instanceof Owned owned) {
            if (wild) {
                // Wild servants stay ownerless.
                if (owned instanceof com.example.goetyastrology.astrology.MoonBomber moonBomber) {
                    // A MoonBomber gets its own wild flag in place of the hostile and natural
                    // flags.
                    moonBomber.setWild(true);
                } else {
                    owned.setHostile(true);
                    owned.setNatural(true);
                }
            } else if (player != null) {
                owned.setTrueOwner(player);
            }
        }

        // One egg is taken unless the player's abilities flag is set, and a null player always
        // costs one egg.
        if (player == null || !player.m_150110_().f_35937_) stack.m_41774_(1);
        level.m_142346_(player, GameEvent.f_157810_, placeAt);
        // Consumed on success as well as on a failed spawn.
        return InteractionResult.CONSUME;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        // Wild eggs keep only the base egg tooltip.
        if (!wild) {
            tooltip.add(Component.m_237115_("tooltip.goety.servant.spawn_egg")
                    .m_130940_(ChatFormatting.GOLD));
        }
    }
}

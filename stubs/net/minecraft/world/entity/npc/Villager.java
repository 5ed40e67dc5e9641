// Stand-in for Minecraft's Villager (host): a villager; interacting opens trading (recorded as a success).
package net.minecraft.world.entity.npc;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Villager extends AbstractVillager {
    private Player tradingPlayer;

    public Villager(EntityType<? extends Villager> type, Level level) {
        super(type, level);
    }

    @Override
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        this.tradingPlayer = player;
        return InteractionResult.m_19078_(this.m_9236_().f_46443_);
    }
}

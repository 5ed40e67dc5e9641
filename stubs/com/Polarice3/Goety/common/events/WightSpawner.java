// Replacement for Goety's WightSpawner (outside code): small working version written from the mod's callers.
package com.Polarice3.Goety.common.events;

import com.Polarice3.Goety.common.entities.hostile.Wight;
import com.Polarice3.Goety.init.ModEntityTypes;
import com.Polarice3.Goety.utils.MobUtil;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

/** Brings an ownerless Wight near a player. */
public final class WightSpawner {
    private static final UUID POWER_UUID = UUID.fromString("2f8c4d6a-1b3e-4a57-9c0d-6e4b2a8f1c35");
    private static final int MIN_DISTANCE = 8;
    private static final int SPREAD = 8;

    private WightSpawner() {
    }

    /**
     * Spawns a Wight 8 to 16 blocks from the player, hitting {@code power} harder; false when no
     * open spot is found in ten tries.
     */
    public static boolean summonWight(ServerLevel level, Player player, int power) {
        for (int i = 0; i < 10; i++) {
            double angle = level.f_46441_.m_188500_() * Math.PI * 2.0D;
            double distance = MIN_DISTANCE + level.f_46441_.m_188500_() * SPREAD;
            BlockPos pos = BlockPos.m_274561_(player.m_20185_() + Math.cos(angle) * distance, player.m_20186_(),
                    player.m_20189_() + Math.sin(angle) * distance);
            if (!level.m_8055_(pos).m_60795_() || !level.m_8055_(pos.m_7494_()).m_60795_()) {
                continue;
            }
            Wight wight = ModEntityTypes.WIGHT.get().m_20615_(level);
            if (wight == null) {
                return false;
            }
            wight.m_20035_(pos, level.f_46441_.m_188501_() * 360.0F, 0.0F);
            MobUtil.moveDownToGround(wight);
            wight.setNatural(true);
            if (power > 0) {
                AttributeInstance attack = wight.m_21051_(Attributes.f_22281_);
                if (attack != null) {
                    attack.m_22118_(new AttributeModifier(POWER_UUID, "Wight power", power, AttributeModifier.Operation.ADDITION));
                }
            }
            wight.m_6518_(level, level.m_6436_(pos), MobSpawnType.EVENT, null, null);
            level.m_7967_(wight);
            return true;
        }
        return false;
    }
}

package com.example.goetyastrology.astrology;

import com.example.goetyastrology.ModEntityTypes;

import net.minecraft.world.entity.raid.Raid;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registers the Astrologer raider with {@code Raid.RaiderType}, once, on the first server-side level
 * load.
 */
@Mod.EventBusSubscriber(modid = "goetyastrology")
public final class AstrologyRaids {
    /**
     * Name of the raider type entry; it must stay unique among raider types.
     */
    private static final String ASTROLOGER_RAIDER = "GOETYASTROLOGY_ASTROLOGER";

    /**
     * Astrologers spawned per wave, indexed by wave number: one from wave two, two from wave five.
     */
    private static final int[] ASTROLOGER_WAVES = {0, 0, 1, 1, 1, 2, 2, 2};

    private static boolean registered;

    private AstrologyRaids() {}

    @SubscribeEvent
    public static void onLevelLoad(LevelEvent.Load event) {
        // The client-side check keeps registration to the server; the static flag stops a second
        // registration when later levels load, since each load fires this event again.
        if (registered || event.getLevel().m_5776_()) {
            return;
        }
        // Set before the create call so a throw inside it still leaves the flag raised and no
        // retry happens on the next level.
        registered = true;
        Raid.RaiderType.create(ASTROLOGER_RAIDER, ModEntityTypes.ASTROLOGER.get(), ASTROLOGER_WAVES);
    }
}

/*
 * Calls DarkAltarBlockEntity.performRitual directly for each astrology ritual and asserts on the
 * translation key of the player's last message. All tests share one game from ExampleHost. Every
 * block a test places through set is recorded in placed, so clear can reset it to Blocks.f_50016_.
 * clear also puts the celestial state back to dormant, stops any eclipse and empties the messages.
 * gate walks a ritual through its requirements in order, expecting one refusal per missing
 * condition before the final attempt succeeds.
 */
package com.example.goetyastrology;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.Polarice3.Goety.common.blocks.entities.DarkAltarBlockEntity;
import com.example.goetyastrology.celestial.CelestialActivity;
import com.example.goetyastrology.celestial.CelestialActivityData;
import com.example.goetyastrology.eclipse.Eclipse;
import com.example.goetyastrology.eclipse.EclipseData;
import com.example.goetyastrology.taisui.TaisuiFleshData;
import example.ExampleHost;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The five ritual types, called as Goety's dark altar calls them. */
class RitualsTest {
    static ExampleHost.Game game;
    static ServerLevel level;
    static ServerPlayer player;
    /**
     * An instance field, because JUnit creates a new test instance for each test by default, so
     * each test resets only the blocks it placed.
     */
    final List<BlockPos> placed = new ArrayList<>();

    @BeforeAll
    static void load() {
        game = ExampleHost.load();
        level = game.level();
        player = game.player();
    }

    @AfterEach
    void clear() {
        placed.forEach(p -> level.m_46597_(p, Blocks.f_50016_.m_49966_()));
        CelestialActivityData.get(level).setAwake(false);
        Eclipse.stop(level);
        player.messages.clear();
    }

    void set(BlockPos pos, Block block) {
        placed.add(pos);
        level.m_46597_(pos, block.m_49966_());
    }

    static DarkAltarBlockEntity altar(Level in, BlockPos pos) {
        // A bare altar at pos, built with a null type and a Blocks.f_50016_ state, then tied to
        // the given level through m_142339_. Passing another dimension's level is how tests check
        // the dimension refusals.
        DarkAltarBlockEntity altar = new DarkAltarBlockEntity(null, pos, Blocks.f_50016_.m_49966_());
        altar.m_142339_(in);
        return altar;
    }

    /** Performs the ritual; on refusal the player's last message must be the given key. */
    static void refused(DarkAltarBlockEntity altar, String ritual, String key) {
        player.messages.clear();
        // A refusal means performRitual returns false for an empty offering stack. The last
        // message's key is compared, not the first.
        assertFalse(altar.performRitual(ritual, player, ItemStack.f_41583_), key);
        assertEquals(key, key(player.messages.get(player.messages.size() - 1)));
    }

    static String key(Component message) {
        // Throws ClassCastException if the message is not translatable, which fails the test.
        return ((TranslatableContents) message.m_214077_()).m_237508_();
    }

    /** Night, open sky, 4 blocks within 8, a lens stand with the right lens: each refused once, then met. */
    void gate(String ritual, BlockPos pos, Block block, String blocksKey, Item lens, Item wrongLens, String lensKey) {
        DarkAltarBlockEntity altar = altar(level, pos);
        // Time 6000 is refused with Goety's night key, and an altar on the Level.f_46429_ level
        // gets the same key.
        level.m_8615_(6000);
        refused(altar, ritual, "info.goety.ritual.structure.night");
        refused(altar(game.server().m_129880_(Level.f_46429_), pos), ritual, "info.goety.ritual.structure.night");
        // At 18000 the night check passes, and a block set three above the altar then causes the
        // sky refusal.
        level.m_8615_(18000);
        set(pos.m_6630_(3), Blocks.f_50069_);
        refused(altar, ritual, "info.goetyastrology.ritual.sky");
        set(pos.m_6630_(3), Blocks.f_50058_);
        set(pos.m_7918_(2, 0, 0), block);
        set(pos.m_7918_(-2, 0, 0), block);
        set(pos.m_7918_(0, 0, 2), block);
        set(pos.m_7918_(0, 0, -9), block);
        // Only three of the four blocks count, because the one at z - 9 lies beyond the 8-block
        // reach. The ritual is refused with blocksKey until a fourth is placed at z - 2.
        refused(altar, ritual, blocksKey);
        set(pos.m_7918_(0, 0, -2), block);
        set(pos.m_7918_(3, 0, 3), ModBlocks.LENS_STAND.get());
        // The lens stand at (3, 0, 3) is tried empty, then with wrongLens, then with lens; only
        // the last passes.
        refused(altar, ritual, lensKey);
        LensStandBlockEntity stand = (LensStandBlockEntity) level.m_7702_(pos.m_7918_(3, 0, 3));
        stand.setLens(new ItemStack(wrongLens));
        refused(altar, ritual, lensKey);
        stand.setLens(new ItemStack(lens));
        player.messages.clear();
        assertTrue(altar.performRitual(ritual, player, ItemStack.f_41583_));
        // A successful gated ritual sends no message at all.
        assertTrue(player.messages.isEmpty());
    }

    @Test
    void lunacyGate() {
        // Lunacy and astral each use the other's lens as the wrong one, so each lens works only
        // for its own ritual.
        gate("lunacy", new BlockPos(1000, 64, 0), ModBlocks.LUNACY_CRYSTAL.get(),
                "info.goetyastrology.ritual.lunacy_crystals", ModItems.CONCENTRATED_LUNATIGEM.get(),
                LensStandBlock.hauntedGlass(), "info.goetyastrology.ritual.lens");
    }

    @Test
    void astralGate() {
        gate("astral", new BlockPos(1100, 64, 0), Blocks.f_152490_, "info.goetyastrology.ritual.amethyst_blocks",
                LensStandBlock.hauntedGlass(), ModItems.CONCENTRATED_LUNATIGEM.get(),
                "info.goetyastrology.ritual.astral_lens");
    }

    @Test
    void celestialAwakening() {
        BlockPos pos = new BlockPos(1200, 64, 0);
        DarkAltarBlockEntity altar = altar(level, pos);
        // The altar in the other dimension is refused with the sky key here, not the night key.
        refused(altar(game.server().m_129880_(Level.f_46429_), pos), "celestial_awakening",
                "info.goetyastrology.ritual.sky");
        level.m_8615_(6000);
        refused(altar, "celestial_awakening", "info.goetyastrology.celestial.ritual.night");
        level.m_8615_(18000);
        set(pos.m_6630_(5), Blocks.f_50069_);
        refused(altar, "celestial_awakening", "info.goetyastrology.ritual.sky");
        level.m_46597_(pos.m_6630_(5), Blocks.f_50016_.m_49966_());
        // Success must add exactly one sound, and its first message is the awaken key.
        int sounds = level.sounds.size();
        player.messages.clear();
        assertTrue(altar.performRitual("celestial_awakening", player, ItemStack.f_41583_));
        assertTrue(CelestialActivity.isAwake(level));
        assertEquals("info.goetyastrology.celestial.awaken", key(player.messages.get(0)));
        assertEquals(sounds + 1, level.sounds.size());
        refused(altar, "celestial_awakening", "info.goetyastrology.celestial.ritual.already");
        // A repeat attempt with a null player returns false; no message is checked.
        assertFalse(altar.performRitual("celestial_awakening", null, ItemStack.f_41583_));
    }

    @Test
    void eclipseRitual() {
        BlockPos pos = new BlockPos(1300, 64, 0);
        DarkAltarBlockEntity altar = altar(level, pos);
        level.m_8615_(6000);
        // While the celestial activity is dormant, the eclipse is refused with the dormant key
        // before any other check.
        refused(altar, "eclipse", "info.goetyastrology.celestial.dormant");
        CelestialActivityData.get(level).setAwake(true);
        refused(altar(game.server().m_129880_(Level.f_46429_), pos), "eclipse", "info.goetyastrology.ritual.sky");
        level.m_8615_(18000);
        // The eclipse needs day: 18000 is refused with the day key, while 6000 passes.
        refused(altar, "eclipse", "info.goetyastrology.eclipse.ritual.day");
        level.m_8615_(6000);
        set(pos.m_6630_(5), Blocks.f_50069_);
        refused(altar, "eclipse", "info.goetyastrology.ritual.sky");
        level.m_46597_(pos.m_6630_(5), Blocks.f_50016_.m_49966_());
        player.messages.clear();
        assertTrue(altar.performRitual("eclipse", player, ItemStack.f_41583_));
        assertTrue(Eclipse.isActive(level));
        // A new eclipse runs for 6000 ticks, and the client level reports it as active too.
        assertEquals(6000, EclipseData.get(level).getTicksLeft());
        assertEquals("info.goetyastrology.eclipse.begin", key(player.messages.get(0)));
        assertTrue(Eclipse.isActive(Minecraft.m_91087_().f_91073_));
        level.m_8793_(() -> true);
        // After one level tick at time 6000, m_7445_ must be at least 4.
        assertTrue(level.m_7445_() >= 4, "the eclipse darkens the noon sky");
        refused(altar, "eclipse", "info.goetyastrology.eclipse.ritual.already");
        Eclipse.stop(level);
        // Stopping the eclipse on the server also ends it on the client level.
        assertFalse(Eclipse.isActive(Minecraft.m_91087_().f_91073_));
    }

    @Test
    void taisuiTurnsDeepslateIntoFleshOneBlockASecond() {
        BlockPos pos = new BlockPos(1400, 30, 0);
        DarkAltarBlockEntity altar = altar(level, pos);
        // With no Blocks.f_152550_ nearby the ritual is refused with the taisui key.
        refused(altar, "taisui", "info.goetyastrology.ritual.taisui");
        set(pos.m_7918_(3, -2, 0), Blocks.f_152550_);
        set(pos.m_7918_(-3, 2, 8), Blocks.f_152550_);
        set(pos.m_7918_(0, 0, 9), Blocks.f_152550_);
        // Of three candidates, (3, -2, 0) and (-3, 2, 8) are converted but (0, 0, 9) is not, so
        // the reach ends before 9 along z. 20 ticks convert one block, 40 ticks convert two, and
        // TaisuiFleshData is then empty.
        assertTrue(altar.performRitual("taisui", player, ItemStack.f_41583_));
        Block flesh = ModBlocks.TAISUI_FLESH.get();
        ticks(20);
        assertEquals(1, placed.stream().filter(p -> level.m_8055_(p).m_60713_(flesh)).count());
        ticks(20);
        assertTrue(level.m_8055_(pos.m_7918_(3, -2, 0)).m_60713_(flesh));
        assertTrue(level.m_8055_(pos.m_7918_(-3, 2, 8)).m_60713_(flesh));
        assertTrue(level.m_8055_(pos.m_7918_(0, 0, 9)).m_60713_(Blocks.f_152550_));
        assertTrue(TaisuiFleshData.get(level).isEmpty());
    }

    @Test
    void taisuiDropsQueuedBlocksNoLongerDeepslate() {
        BlockPos pos = new BlockPos(1500, 30, 0);
        set(pos.m_7918_(1, 0, 0), Blocks.f_152550_);
        set(pos.m_7918_(2, 0, 0), Blocks.f_152550_);
        // Both blocks are queued here. The first is swapped for Blocks.f_50069_ before any tick,
        // so the first 20 ticks skip it and convert the second.
        assertTrue(altar(level, pos).performRitual("taisui", player, ItemStack.f_41583_));
        set(pos.m_7918_(1, 0, 0), Blocks.f_50069_);
        ticks(20);
        assertTrue(level.m_8055_(pos.m_7918_(2, 0, 0)).m_60713_(ModBlocks.TAISUI_FLESH.get()));
        assertTrue(level.m_8055_(pos.m_7918_(1, 0, 0)).m_60713_(Blocks.f_50069_));
    }

    static void ticks(int n) {
        for (int i = 0; i < n; i++) {
            // Each step fetches the game from ExampleHost.load() again and runs m_5705_ once with
            // an always-true condition.
            ExampleHost.load().server().m_5705_(() -> true);
        }
    }
}

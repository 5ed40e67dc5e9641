package com.example.goetyastrology.astrology;

import com.Polarice3.Goety.common.items.magic.DarkWand;
import com.Polarice3.Goety.utils.SEHelper;
import com.example.goetyastrology.ModItems;

import example.ExampleHost;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

/** Scene for the spell tests: a caster with soul energy on a wide floor, wands, casting, a dummy foe. */
final class SpellScene {
    /** A zombie with 1000 health that remembers the last source it was hurt by. */
    static final class Dummy extends Zombie {
        /**
         * The last source passed to the hurt method, or null if it has never been hurt.
         */
        DamageSource last;

        Dummy(double x, double y, double z) {
            super(EntityType.f_20501_, level());
            // 1000 health keeps the dummy alive through every test's damage.
            m_21051_(Attributes.f_22276_).m_22100_(1000);
            // Zero armour means lost() reads the damage dealt without any armour cut.
            m_21051_(Attributes.f_22284_).m_22100_(0);
            m_21153_(1000);
            m_6034_(x, y, z);
            level().m_7967_(this);
        }

        @Override
        public boolean m_6469_(DamageSource source, float amount) {
            // Recorded before super runs, so sources that deal no damage are recorded too.
            last = source;
            return super.m_6469_(source, amount);
        }

        /**
         * Damage taken since spawning, measured from the starting 1000.
         */
        float lost() {
            return 1000 - m_21223_();
        }
    }

    /** A player whose sneaking the test sets. */
    static final class Caster extends ServerPlayer {
        boolean sneaking;

        Caster() {
            // A nanoTime suffix gives each caster its own name.
            super(level(), "c" + System.nanoTime());
        }

        @Override
        public boolean m_6144_() {
            return sneaking;
        }
    }

    static ServerLevel level() {
        return ExampleHost.load().level();
    }

    /** A fresh player with 1000 active souls on a clear 49x49 stone floor at (x, 64, z), facing +Z. */
    static Caster caster(int x, int z) {
        ServerLevel l = level();
        // y 63 becomes stone and y 64 to 70 air, erasing blocks left by earlier tests.
        for (BlockPos p : BlockPos.m_121976_(x - 24, 63, z - 24, x + 24, 70, z + 24)) {
            l.m_46597_(p, (p.m_123342_() == 63 ? Blocks.f_50069_ : Blocks.f_50016_).m_49966_());
        }
        // A wider box also clears leftover mobs, rocks and projectiles; players are kept.
        for (Entity e : l.m_6249_(null, new AABB(x - 30, 50, z - 30, x + 30, 90, z + 30), e -> !(e instanceof Player))) {
            e.m_146870_();
        }
        Caster p = new Caster();
        p.m_6034_(x + 0.5, 64, z + 0.5);
        // Soul energy switched on with 1000 souls. Tests that need more raise it themselves.
        SEHelper.setSEActive(p, true);
        SEHelper.setSoulsAmount(p, 1000);
        return p;
    }

    static ItemStack wand(Item wand, Item focus) {
        ItemStack w = new ItemStack(wand);
        DarkWand.setFocus(w, new ItemStack(focus));
        return w;
    }

    static ItemStack staff(Item focus) {
        return wand(ModItems.STARCALLER_STAFF.get(), focus);
    }

    /** Uses the wand from the main hand and ticks the player while it charges; returns the ticks ticked. */
    static int cast(ServerPlayer p, ItemStack wand) {
        p.m_21008_(InteractionHand.MAIN_HAND, wand);
        p.f_8941_.m_6261_(p, p.m_9236_(), wand, InteractionHand.MAIN_HAND);
        int n = 0;
        // Stops once the wand is no longer in use, or after 200 ticks. The count lets tests assert
        // cast time.
        for (; n < 200 && p.m_6117_(); n++) p.m_8119_();
        return n;
    }

    /** The player lets go of the use key: the action its connection hands the server. */
    static void release(ServerPlayer p) {
        // Sent through the connection's handler, so release takes the same path as from a client.
        p.connection.handlePlayerAction(new ServerboundPlayerActionPacket(
                ServerboundPlayerActionPacket.Action.RELEASE_USE_ITEM, BlockPos.f_121853_, Direction.DOWN));
    }

    static void tick(int n) {
        for (int i = 0; i < n; i++) level().m_8793_(() -> true);
    }

    static String lastKey(Player p) {
        // Reads the key of the newest message. Throws if there are no messages or the newest one
        // is not translatable.
        return ((TranslatableContents) p.messages.get(p.messages.size() - 1).m_214077_()).m_237508_();
    }

    static <T extends Entity> java.util.List<T> near(Class<T> type, Entity at, double r) {
        // Only entities still alive are listed, so spent projectiles drop out.
        return level().m_6443_(type, at.m_20191_().m_82400_(r), e -> e.m_6084_());
    }
}

package com.example.goetyastrology;

import com.example.goetyastrology.astrology.AstrologyTargets;
import com.example.goetyastrology.astrology.ModDamageTypes;
import com.example.goetyastrology.client.SealedShardRenderer;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.ForgeMod;

import org.jetbrains.annotations.Nullable;

/**
 * A sealed shard. Its name and tooltip are encoded and read through {@link Veil};
 * the tooltip reveals its phrase word by word while hovered. Right-click with the
 * main hand ({@link #m_7203_}) sweeps an arc in front of the wielder, hitting every
 * foe in range once with {@link ModDamageTypes#trueCut} damage scaled by the
 * wielder's attack damage, then puts the shard on cooldown and sends a screen cut
 * to the wielder.
 */
public class SealedShardItem extends Item {

    /**
     * The wielder's attack damage is divided by this value to scale the sweep. The item's own
     * modifier adds ATTACK_DAMAGE - 1, so with the base of 1 a bare wielder totals 50 and the
     * scale is 1.0.
     */
    public static final float ATTACK_DAMAGE = 50.0F;
    /** Sweep damage per foe, scaled by the wielder's attack damage over {@link #ATTACK_DAMAGE}. */
    private static final float CLEAVE_DAMAGE = 999.0F;
    /** Sweep arc, degrees (the cut fans forward). */
    private static final float CLEAVE_ARC = 120.0F;
    /** Sweep reach (blocks). */
    private static final double CLEAVE_RANGE = 9.0;
    /** Sweep height band (blocks). */
    private static final double CLEAVE_HEIGHT = 4.0;
    /** Cooldown set after each cleaving blow (ticks). */
    private static final int CLEAVE_COOLDOWN = 60;
    /**
     * This value is added to attack speed, giving a slow swing.
     */
    private static final double ATTACK_SPEED = -3.0;
    /** Bonus entity reach while held (blocks). */
    private static final double BONUS_REACH = 2.0;
    /**
     * A fixed UUID keeps the reach modifier the same across loads so it can be replaced, not
     * stacked.
     */
    private static final UUID REACH_UUID = UUID.fromString("6b2f8a1c-3d4e-4f5a-9b0c-1e2d3f4a5b6c");

    /** Encoded tooltip phrases; the tooltip reveals one more every {@link #REVEAL_INTERVAL_MS}. */
    private static final int[][] PHRASE = {
            {0x05, 0x13, 0x09},
            {0x1F, 0x1D, 0x12, 0x08},
            {0x1A, 0x15, 0x12, 0x18},
            {0x05, 0x13, 0x09, 0x0E},
            {0x14, 0x1D, 0x12, 0x18, 0x0F, 0x72},
    };
    /** Encoded item name. */
    private static final int[] NAME = {0x1E, 0x10, 0x1D, 0x18, 0x19};

    /**
     * With 5 phrases and a 600 ms step, the full text shows after 2400 ms of hovering.
     */
    private static final long REVEAL_INTERVAL_MS = 600L;
    /** Hover idle gap after which the reveal timer restarts. */
    private static final long REOPEN_GAP_MS = 300L;
    /**
     * Static timer state, shared by every shard stack; it only means anything on the client that
     * draws tooltips.
     */
    private static long revealStart = 0L;
    private static long lastFrame = 0L;

    private Multimap<Attribute, AttributeModifier> defaultModifiers;

    public SealedShardItem(Properties properties) {
        super(properties);
    }

    /** Built on first use: Forge's reach attribute is registered after the items. */
    private Multimap<Attribute, AttributeModifier> defaultModifiers() {
        if (defaultModifiers != null) return defaultModifiers;
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        builder.put(Attributes.f_22281_,
                new AttributeModifier(f_41374_, "Weapon modifier", ATTACK_DAMAGE - 1.0,
                        AttributeModifier.Operation.ADDITION));
        builder.put(Attributes.f_22283_,
                new AttributeModifier(f_41375_, "Weapon modifier", ATTACK_SPEED,
                        AttributeModifier.Operation.ADDITION));
        builder.put(ForgeMod.ENTITY_REACH.get(),
                new AttributeModifier(REACH_UUID, "Weapon reach", BONUS_REACH, AttributeModifier.Operation.ADDITION));
        this.defaultModifiers = builder.build();
        return defaultModifiers;
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot equipmentSlot, ItemStack stack) {
        // The modifiers apply only while the shard is held in the main hand.
        return equipmentSlot == EquipmentSlot.MAINHAND ? defaultModifiers() : super.getAttributeModifiers(equipmentSlot, stack);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // The offhand passes and does nothing.
        if (hand != InteractionHand.MAIN_HAND) return InteractionResultHolder.m_19098_(stack);
        // Cooldown is set on both sides, so the client grays out the item at once.
        player.m_36335_().m_41524_(this, CLEAVE_COOLDOWN);
        if (level instanceof net.minecraft.server.level.ServerLevel server) {
            cleave(server, player, stack);
        }
        // Returns success on the client and consume on the server.
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    /** One damage pass over every foe in the arc, then particles along the arc,
     * a sound, and a screen cut for the wielder. */
    private void cleave(net.minecraft.server.level.ServerLevel server, Player player, ItemStack stack) {
        // Converts degrees to radians. The forward vector is the flat look direction, ignoring
        // pitch.
        float yawRad = player.m_146908_() * 0.017453292F;
        Vec3 forward = new Vec3(-Mth.m_14031_(yawRad), 0.0D, Mth.m_14089_(yawRad));
        // A 120-degree arc gives cos 60° = 0.5, so foes within 60 degrees of facing are hit.
        double halfArcCos = Math.cos(Math.toRadians(CLEAVE_ARC * 0.5F));
        // Worked value: with 75 attack damage the scale is 1.5, so each foe takes 1498.5 plus the
        // enchantment bonus.
        float damageScale = (float) player.m_21133_(Attributes.f_22281_) / ATTACK_DAMAGE;
        // The box reaches 9 blocks out and 4 up and down. The distance check below trims it to a
        // circle.
        AABB area = player.m_20191_().m_82377_(CLEAVE_RANGE, CLEAVE_HEIGHT, CLEAVE_RANGE);
        for (LivingEntity foe : server.m_6443_(LivingEntity.class, area,
                e -> AstrologyTargets.isFoe(player, e))) {
            Vec3 to = new Vec3(foe.m_20185_() - player.m_20185_(), 0.0D,
                    foe.m_20189_() - player.m_20189_());
            double dist = to.m_82553_();
            if (dist > CLEAVE_RANGE) continue;
            // Foes closer than 0.5 blocks skip the angle test, which also avoids dividing by
            // near-zero.
            if (dist > 0.5D && to.m_82490_(1.0D / dist).m_82526_(forward) < halfArcCos) continue;
            float amount = CLEAVE_DAMAGE * damageScale
                    + EnchantmentHelper.m_44833_(stack, foe.m_6336_());
            // Clear invulnerability and hurt time so every foe takes the hit.
            foe.f_19802_ = 0;
            // Hurt time is cleared too, so that the hit is applied to every foe in the sweep.
            foe.f_20916_ = 0;
            foe.m_6469_(ModDamageTypes.trueCut(server, player), amount);
        }
        // Particle ring sweeping the arc.
        for (int i = 0; i <= 12; i++) {
            // 13 points span the arc from -60 to +60 degrees at 0.7 of the reach, which is 6.3
            // blocks.
            double ang = Math.toRadians(-CLEAVE_ARC * 0.5 + CLEAVE_ARC * i / 12.0) + yawRad;
            double px = player.m_20185_() - Math.sin(ang) * CLEAVE_RANGE * 0.7D;
            double pz = player.m_20189_() + Math.cos(ang) * CLEAVE_RANGE * 0.7D;
            server.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123766_,
                    px, player.m_20227_(0.6D), pz, 1, 0, 0, 0, 0);
            server.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123797_,
                    px, player.m_20227_(0.6D), pz, 4, 0.3D, 0.5D, 0.3D, 0.1D);
        }
        server.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                net.minecraft.sounds.SoundEvents.f_12317_, net.minecraft.sounds.SoundSource.PLAYERS, 2.0F, 0.5F);
        if (player instanceof ServerPlayer serverPlayer) {
            // The screen cut tilts randomly to either +28 or -28 degrees.
            float angle = player.m_217043_().m_188499_() ? 28.0F : -28.0F;
            ModNetwork.sendScreenCut(serverPlayer, angle);
        }
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        return Component.m_237113_(Veil.read(NAME)).m_130940_(ChatFormatting.BOLD);
    }

    @Override
    public boolean m_6777_(BlockState state, net.minecraft.world.level.Level level, BlockPos pos, Player player) {
        // Creative players cannot break blocks with the shard.
        return !player.m_7500_();
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        long now = System.currentTimeMillis();
        // Restart the reveal when the tooltip is shown again after a gap.
        if (now - lastFrame > REOPEN_GAP_MS) revealStart = now;
        lastFrame = now;
        // At least one phrase always shows. The +1 reveals the first phrase at time 0, and the
        // count is capped at the number of phrases.
        int lines = (int) Math.min(PHRASE.length, (now - revealStart) / REVEAL_INTERVAL_MS + 1L);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < lines; i++) {
            if (i > 0) text.append(' ');
            text.append(Veil.read(PHRASE[i]));
        }
        tooltip.add(Component.m_237113_(text.toString())
                .m_130944_(ChatFormatting.GRAY, ChatFormatting.BOLD));
    }

    /** Renders the shard with its custom item renderer. */
    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private SealedShardRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // The renderer is made lazily on first use and then reused.
                if (renderer == null) renderer = new SealedShardRenderer();
                return renderer;
            }
        });
    }
}

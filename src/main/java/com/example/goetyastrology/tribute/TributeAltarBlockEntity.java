/*
 * Keeps a daily set of offerings for one altar, which players fill one item at a time until the
 * altar grants the rite's rewards. serverTick rolls a new set whenever the day index changes.
 * Before anything is offered, it also rechecks the surrounding rite every 100 ticks and rerolls if
 * the rite changed. required and given are parallel lists of equal length: offer fills the first
 * open slot matching the held item, and once every slot is filled, payOut sets paid and grants the
 * effects. The day, rite, paid flag and both lists are saved and loaded, so progress survives
 * reloading.
 */
package com.example.goetyastrology.tribute;

import com.example.goetyastrology.ModBlockEntities;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class TributeAltarBlockEntity extends BlockEntity {

    /**
     * Ticks between rite rechecks, compared against the level time modulo this value.
     */
    private static final int RITE_RECHECK = 100;

    /**
     * No computed day index reaches this start value, so a freshly placed altar rerolls on its
     * first tick.
     */
    private long day = Long.MIN_VALUE;
    private TributeRite rite = TributeRite.PLAIN;
    private final List<Item> required = new ArrayList<>();
    private final List<Boolean> given = new ArrayList<>();
    private boolean paid;

    public TributeAltarBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.TRIBUTE_ALTAR.get(), pos, state);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, TributeAltarBlockEntity altar) {
        // At 24000 ticks per day, a time of 50000 gives day 2, so the set changes each time the
        // value crosses a multiple of 24000.
        long today = level.m_46468_() / 24000L;
        if (altar.day != today) {
            altar.reroll(level, pos, today);
            // Returning skips the recheck on the reroll tick, since the rite was just detected.
            return;
        }
        // Until anything is offered, periodically re-detect the rite and reroll if the surroundings changed.
        if (!altar.paid && altar.noneGiven() && level.m_46467_() % RITE_RECHECK == 0) {
            TributeRite current = TributeRite.detect(level, pos);
            if (current != altar.rite) {
                altar.reroll(level, pos, today);
            }
        }
    }

    private void reroll(Level level, BlockPos pos, long today) {
        this.day = today;
        this.rite = TributeRite.detect(level, pos);
        this.required.clear();
        this.given.clear();
        // Seeded by day and position: the pact is stable for the day, and altars roll independently.
        for (Item item : rite.rollOfferings(today * 31L + pos.m_121878_())) {
            this.required.add(item);
            this.given.add(false);
        }
        this.paid = false;
        // Marks the block entity changed, so the new set is saved.
        m_6596_();
    }

    private boolean noneGiven() {
        return !given.contains(true);
    }

    public InteractionResult offer(Player player, InteractionHand hand) {
        // An empty list means no set has been rolled yet, or none of the loaded entries resolved,
        // so the click passes to other handling.
        if (required.isEmpty()) {
            return InteractionResult.PASS;
        }
        if (paid) {
            player.m_5661_(Component.m_237115_("info.goetyastrology.tribute.done"), true);
            return InteractionResult.CONSUME;
        }
        ItemStack held = player.m_21120_(hand);
        // -1 means the held item fits no open slot. The player hears the pact recited and the
        // click is still consumed.
        int index = indexOf(held);
        if (index < 0) {
            recite(player);
            return InteractionResult.CONSUME;
        }
        // One item is taken from the held stack per click, filling exactly one slot.
        held.m_41774_(1);
        given.set(index, true);
        m_6596_();
        if (f_58857_ != null) {
            // With a null player, the sound plays to everyone nearby, including the giver.
            f_58857_.m_5594_(null, m_58899_(), SoundEvents.f_144243_, SoundSource.BLOCKS, 0.8F, 1.2F);
        }
        // Any slot still false means the pact is unfinished. Filling the last slot triggers the
        // payout on this same click.
        if (given.contains(false)) {
            recite(player);
        } else {
            payOut(player);
        }
        return InteractionResult.CONSUME;
    }

    /** First empty seat wanting this item, or -1 — giving a second copy fills no seat twice. */
    private int indexOf(ItemStack stack) {
        // Only open slots are checked. If two slots want the same item, the first copy fills the
        // lower index and the next copy fills the other.
        for (int i = 0; i < required.size(); i++) {
            if (!given.get(i) && stack.m_150930_(required.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /** Speaks the pact as it stands: which seats are filled. */
    private void recite(Player player) {
        // Each following line picks the given or the wanted key and inserts that item's name.
        player.m_5661_(Component.m_237115_(rite.key()), false);
        for (int i = 0; i < required.size(); i++) {
            Component name = required.get(i).m_41466_();
            player.m_5661_(Component.m_237110_(given.get(i)
                            ? "info.goetyastrology.tribute.given" : "info.goetyastrology.tribute.wanted", name),
                    false);
        }
    }

    private void payOut(Player player) {
        // paid is set and saved before the rewards, so later clicks only get the done message.
        paid = true;
        m_6596_();
        for (Supplier<MobEffectInstance> reward : rite.rewards()) {
            // Each supplier builds a new effect instance, so no instance is shared between players
            // or payouts.
            player.m_7292_(reward.get());
        }
        if (f_58857_ != null) {
            f_58857_.m_5594_(null, m_58899_(), SoundEvents.f_11736_, SoundSource.BLOCKS, 1.0F, 1.3F);
        }
        player.m_5661_(Component.m_237115_("info.goetyastrology.tribute.accepted"), true);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128356_("Day", day);
        tag.m_128359_("Rite", rite.name());
        tag.m_128379_("Paid", paid);
        ListTag list = new ListTag();
        for (int i = 0; i < required.size(); i++) {
            CompoundTag entry = new CompoundTag();
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(required.get(i));
            // An item missing from the registry is written as air, which loading then skips.
            entry.m_128359_("Item", id == null ? "minecraft:air" : id.toString());
            entry.m_128379_("Given", given.get(i));
            list.add(entry);
        }
        tag.m_128365_("Offerings", list);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        day = tag.m_128454_("Day");
        paid = tag.m_128471_("Paid");
        try {
            // An unknown or missing name makes valueOf throw, and the altar falls back to PLAIN
            // rather than failing to load.
            rite = TributeRite.valueOf(tag.m_128461_("Rite"));
        } catch (IllegalArgumentException ignored) {
            rite = TributeRite.PLAIN;
        }
        required.clear();
        given.clear();
        // Type 10 selects compound entries. A missing list, or one of another type, reads as
        // empty.
        ListTag list = tag.m_128437_("Offerings", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(entry.m_128461_("Item")));
            // Entries whose item no longer resolves (the registry then gives air) are skipped
            // together with their given flag, keeping both lists the same length.
            if (item != null && item != Items.f_41852_) {
                required.add(item);
                given.add(entry.m_128471_("Given"));
            }
        }
    }
}

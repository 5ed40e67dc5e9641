package com.example.goetyastrology;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * A per-world random salt, stored in the overworld's saved data. Sealed
 * shards are stamped with it, and a shard only counts as genuine in the
 * world whose salt it carries.
 */
public class WorldSeal extends SavedData {
    private static final String FILE = "goetyastrology_world_salt";
    private static final String STAMP_TAG = "Sig";
    private long salt;

    /**
     * A salt of 0 means "not yet generated", so a freshly created seal starts unset.
     */
    private WorldSeal(long salt) {
        this.salt = salt;
    }

    private WorldSeal() {
        this(0L);
    }

    private static WorldSeal load(CompoundTag tag) {
        // A missing "V" entry reads as 0, which saltOf treats as unset.
        return new WorldSeal(tag.m_128454_("V"));
    }

    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128356_("V", this.salt);
        return tag;
    }

    /// The world's salt, generated (never zero) and saved on first use.
    private static long saltOf(ServerLevel level) {
        WorldSeal seal = level.m_7654_().m_129783_().m_8895_()
                .m_164861_(WorldSeal::load, WorldSeal::new, FILE);
        // Generation and the dirty mark happen only once per world; later calls return the stored
        // value.
        if (seal.salt == 0L) {
            while (seal.salt == 0L) seal.salt = level.m_213780_().m_188505_();
            // Marks the data dirty so the new salt is written to disk.
            seal.m_77762_();
        }
        return seal.salt;
    }

    /// A new sealed shard stamped with this world's salt.
    public static ItemStack stamped(ServerLevel level) {
        ItemStack shard = new ItemStack(ModItems.SEALED_SHARD.get());
        // The salt is read from the shared saved data, so shards from any dimension of one server
        // carry the same stamp.
        shard.m_41784_().m_128356_(STAMP_TAG, saltOf(level));
        return shard;
    }

    /// True for any item that is not a sealed shard; a sealed shard must
    /// carry this world's salt.
    public static boolean isGenuine(ServerLevel level, ItemStack stack) {
        if (!stack.m_150930_(ModItems.SEALED_SHARD.get())) return true;
        CompoundTag tag = stack.m_41783_();
        // A shard without tags, or stamped in another world, is not genuine.
        return tag != null && tag.m_128454_(STAMP_TAG) == saltOf(level);
    }
}

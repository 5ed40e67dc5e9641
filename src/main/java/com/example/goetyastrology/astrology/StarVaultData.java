package com.example.goetyastrology.astrology;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Server-wide persistent storage for the star vault: its 27 slots are kept in the
 * overworld's data storage, so every dimension shares them. Saving and loading go
 * through {@link SavedData}.
 */
public class StarVaultData extends SavedData {
    public static final String NAME = "goetyastrology_star_vault";
    public static final int SIZE = 27;

    private final SimpleContainer container = new SimpleContainer(SIZE);

    public StarVaultData() {
        // Every container change marks the data dirty, so edits through the live container are
        // saved without an explicit call.
        this.container.m_19164_(c -> this.m_77762_());
    }

    /** The live backing container; any change marks the data dirty. */
    public SimpleContainer container() {
        return this.container;
    }

    /** The server's one star vault — created on first access, saved with the world. */
    public static StarVaultData get(MinecraftServer server) {
        // Always stored on the overworld, so all dimensions read and write the same vault.
        return server.m_129783_().m_8895_().m_164861_(StarVaultData::load, StarVaultData::new, NAME);
    }

    private static StarVaultData load(CompoundTag tag) {
        StarVaultData data = new StarVaultData();
        // Slots missing from the tag stay empty, so partial or older saves load with empty slots.
        NonNullList<ItemStack> items = NonNullList.m_122780_(SIZE, ItemStack.f_41583_);
        ContainerHelper.m_18980_(tag, items);
        for (int i = 0; i < SIZE; i++) data.container.m_6836_(i, items.get(i));
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        NonNullList<ItemStack> items = NonNullList.m_122780_(SIZE, ItemStack.f_41583_);
        for (int i = 0; i < SIZE; i++) items.set(i, this.container.m_8020_(i));
        ContainerHelper.m_18973_(tag, items);
        return tag;
    }
}

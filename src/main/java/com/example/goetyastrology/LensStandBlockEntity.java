package com.example.goetyastrology;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Holds the lens stand's lens and processing item. Shadow essence under a concentrated-lunatigem
 * lens turns into lunacy after {@value #CONVERSION_TICKS} ticks. Both stacks are saved and synced
 * to the client, where LensStandRenderer draws the processing item.
 */
public class LensStandBlockEntity extends BlockEntity {
    /** Ticks the item must stay under the lens before it turns. */
    public static final int CONVERSION_TICKS = 100;

    /**
     * Neither slot is ever null: the setters and loading turn null or missing into the empty
     * stack.
     */
    private ItemStack lens = ItemStack.f_41583_;
    private ItemStack processing = ItemStack.f_41583_;
    /**
     * Ticks spent converting. It is zeroed whenever either slot changes, and it is saved, so a
     * reload keeps it.
     */
    private int progress;

    public LensStandBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.LENS_STAND.get(), pos, state);
    }

    public ItemStack getLens() {
        return lens;
    }

    public ItemStack getProcessingItem() {
        return processing;
    }

    public void setLens(ItemStack stack) {
        this.lens = stack == null ? ItemStack.f_41583_ : stack;
        this.progress = 0;
        changed();
    }

    public void setProcessingItem(ItemStack stack) {
        this.processing = stack == null ? ItemStack.f_41583_ : stack;
        this.progress = 0;
        changed();
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, LensStandBlockEntity stand) {
        // Progress is zeroed as soon as the pair stops matching, so the time under the lens must
        // be unbroken.
        if (!stand.converts()) {
            stand.progress = 0;
            return;
        }
        // On the 100th tick the whole processing stack becomes a single lunacy. The setter zeroes
        // progress, and the next tick finds no essence.
        if (++stand.progress >= CONVERSION_TICKS) {
            stand.setProcessingItem(new ItemStack(ModItems.LUNACY.get()));
        }
    }

    /** Goety's shadow essence under a concentrated lunatigem lens. */
    private boolean converts() {
        // Looked up on every tick; without Goety's shadow essence the stand never converts.
        Item essence = ForgeRegistries.ITEMS.getValue(new ResourceLocation("goety", "shadow_essence"));
        return essence != null && lens.m_150930_(ModItems.CONCENTRATED_LUNATIGEM.get()) && processing.m_150930_(essence);
    }

    /** Saves and sends the new contents to the client. */
    private void changed() {
        m_6596_();
        if (f_58857_ != null) {
            // The same state is passed as old and new only to push the block entity data to
            // clients; flag 3 also notifies neighbours.
            f_58857_.m_7260_(m_58899_(), m_58900_(), m_58900_(), 3);
        }
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // A missing key means an empty slot, so a sync can also clear it.
        lens = tag.m_128441_("Lens") ? ItemStack.m_41712_(tag.m_128469_("Lens")) : ItemStack.f_41583_;
        processing = tag.m_128441_("Processing") ? ItemStack.m_41712_(tag.m_128469_("Processing")) : ItemStack.f_41583_;
        progress = tag.m_128451_("Progress");
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        if (!lens.m_41619_()) {
            tag.m_128365_("Lens", lens.m_41739_(new CompoundTag()));
        }
        if (!processing.m_41619_()) {
            tag.m_128365_("Processing", processing.m_41739_(new CompoundTag()));
        }
        tag.m_128405_("Progress", progress);
    }

    @Override
    public CompoundTag m_5995_() {
        // The update tag is the full saved tag, so clients get both stacks and progress, and a
        // missing key clears a slot there.
        return m_187482_();
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }
}

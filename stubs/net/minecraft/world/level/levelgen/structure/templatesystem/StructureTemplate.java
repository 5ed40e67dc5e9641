// Stand-in for Minecraft's StructureTemplate (host): blocks read from a structure .nbt file (size, palette,
// blocks with optional block-entity nbt), placed into a level without rotation.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraftforge.registries.ForgeRegistries;

public class StructureTemplate {
    public record StructureBlockInfo(BlockPos f_74675_, BlockState f_74676_, CompoundTag f_74677_) {
    }

    private final List<StructureBlockInfo> blocks = new ArrayList<>();
    private Vec3i size = new Vec3i(0, 0, 0);

    public Vec3i m_163801_() {
        return size;
    }

    public List<StructureBlockInfo> blocks() {
        return blocks;
    }

    /**
     * Only the single palette list and the blocks are read; Minecraft also reads a palettes list
     * (one palette picked at random per placement), the entities and the data version.
     */
    public void load(CompoundTag tag) {
        blocks.clear();
        int[] s = readInts(tag.m_128437_("size", 3));
        size = s.length == 3 ? new Vec3i(s[0], s[1], s[2]) : new Vec3i(0, 0, 0);
        ListTag paletteTag = tag.m_128437_("palette", 10);
        List<BlockState> palette = new ArrayList<>();
        for (int i = 0; i < paletteTag.size(); i++) {
            palette.add(readState(paletteTag.m_128728_(i)));
        }
        ListTag blockList = tag.m_128437_("blocks", 10);
        for (int i = 0; i < blockList.size(); i++) {
            CompoundTag entry = blockList.m_128728_(i);
            int[] p = readInts(entry.m_128437_("pos", 3));
            int state = entry.m_128451_("state");
            if (p.length != 3 || state < 0 || state >= palette.size()) {
                continue;
            }
            CompoundTag nbt = entry.m_128441_("nbt") ? entry.m_128469_("nbt") : null;
            blocks.add(new StructureBlockInfo(new BlockPos(p[0], p[1], p[2]), palette.get(state), nbt));
        }
    }

    private static int[] readInts(ListTag list) {
        int[] out = new int[list.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = list.m_128763_(i);
        }
        return out;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static BlockState readState(CompoundTag tag) {
        Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(tag.m_128461_("Name")));
        if (block == null) {
            return Blocks.f_50016_.m_49966_();
        }
        BlockState state = block.m_49966_();
        CompoundTag props = tag.m_128469_("Properties");
        for (String key : props.m_128431_()) {
            Property property = block.m_49965_().m_61081_(key);
            if (property != null) {
                Optional value = property.m_6215_(props.m_128461_(key));
                if (value.isPresent()) {
                    state = state.m_61124_(property, (Comparable) value.get());
                }
            }
        }
        return state;
    }

    /**
     * Ignores the settings: Minecraft rotates and mirrors the box around the settings' pivot, so
     * the results agree only for unrotated, unmirrored placement.
     */
    public BoundingBox m_74633_(StructurePlaceSettings settings, BlockPos pos) {
        return new BoundingBox(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(),
                pos.m_123341_() + size.m_123341_() - 1, pos.m_123342_() + size.m_123342_() - 1,
                pos.m_123343_() + size.m_123343_() - 1);
    }

    /**
     * Unlike Minecraft, pivot, random and processors are ignored, no entities are placed and each
     * block lands at pos plus its untransformed offset.
     */
    public boolean m_230328_(ServerLevelAccessor level, BlockPos pos, BlockPos pivot, StructurePlaceSettings settings,
                             RandomSource random, int flags) {
        if (blocks.isEmpty()) {
            return false;
        }
        BoundingBox limit = settings.m_74408_();
        for (StructureBlockInfo info : blocks) {
            BlockPos at = pos.m_7918_(info.f_74675_().m_123341_(), info.f_74675_().m_123342_(), info.f_74675_().m_123343_());
            if (limit != null && !limit.m_71051_(at)) {
                continue;
            }
            level.m_7731_(at, info.f_74676_(), flags);
            if (info.f_74677_() != null) {
                BlockEntity be = level.m_7702_(at);
                if (be != null) {
                    CompoundTag data = info.f_74677_().m_6426_();
                    data.m_128405_("x", at.m_123341_());
                    data.m_128405_("y", at.m_123342_());
                    data.m_128405_("z", at.m_123343_());
                    be.m_142466_(data);
                }
            }
        }
        return true;
    }
}

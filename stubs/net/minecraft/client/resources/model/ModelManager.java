// Stand-in for Minecraft's ModelManager (host): no model files are baked here; each model that was registered
// (extra models from ModelEvent.RegisterAdditional, or any item model) is a unit cube of six quads tagged
// with its id, and anything else is the missing model, as in the game.
package net.minecraft.client.resources.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class ModelManager {
    public static final ModelResourceLocation MISSING = new ModelResourceLocation("minecraft", "builtin/missing", "missing");

    /** Extra models registered through ModelEvent.RegisterAdditional. */
    public final Set<ResourceLocation> additional = new LinkedHashSet<>();
    private final Map<ResourceLocation, StandInModel> baked = new HashMap<>();

    public BakedModel m_119422_(ModelResourceLocation id) {
        boolean known = additional.contains(id) || isItemModel(id);
        return baked.computeIfAbsent(known ? id : MISSING, StandInModel::new);
    }

    private static boolean isItemModel(ModelResourceLocation id) {
        return "inventory".equals(id.m_119448_())
                && ForgeRegistries.ITEMS.containsKey(new ResourceLocation(id.m_135827_(), id.m_135815_()));
    }

    /** The item model location of a stack's item. */
    public static ModelResourceLocation itemModel(ItemStack stack) {
        return new ModelResourceLocation(ForgeRegistries.ITEMS.getKey(stack.m_41720_()), "inventory");
    }

    /** A baked stand-in: the unit cube's six faces. */
    public static final class StandInModel implements BakedModel {
        public final ResourceLocation id;
        private final List<BakedQuad> quads = new ArrayList<>();

        StandInModel(ResourceLocation id) {
            this.id = id;
            float[][] faces = {
                {0, 0, 0, 1, 0, 0, 1, 0, 1, 0, 0, 1},
                {0, 1, 1, 1, 1, 1, 1, 1, 0, 0, 1, 0},
                {1, 0, 0, 0, 0, 0, 0, 1, 0, 1, 1, 0},
                {0, 0, 1, 1, 0, 1, 1, 1, 1, 0, 1, 1},
                {0, 0, 0, 0, 0, 1, 0, 1, 1, 0, 1, 0},
                {1, 0, 1, 1, 0, 0, 1, 1, 0, 1, 1, 1}
            };
            for (float[] face : faces) {
                quads.add(BakedQuad.of(face));
            }
        }

        @Override
        public List<BakedQuad> m_213637_(BlockState state, Direction side, RandomSource random) {
            return side == null ? quads : List.of();
        }

        @Override
        public String toString() {
            return "BakedModel[" + id + "]";
        }
    }
}

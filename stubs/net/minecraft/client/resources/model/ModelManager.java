// Stand-in for Minecraft's ModelManager (host): each registered model (extra models from
// ModelEvent.RegisterAdditional, or any item model) is baked from its file, models/item/<path>.json for an
// inventory location, into one quad per face of its elements (no textures here); a model never registered or
// with no file is the missing model (a unit cube), as in the game.
package net.minecraft.client.resources.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceProvider;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class ModelManager {
    public static final ModelResourceLocation MISSING = new ModelResourceLocation("minecraft", "builtin/missing", "missing");
    /** Each face's corners, as 0 (from) or 1 (to) per axis. */
    private static final Map<String, int[]> FACES = Map.of(
            "down", new int[] {0, 0, 0, 1, 0, 0, 1, 0, 1, 0, 0, 1},
            "up", new int[] {0, 1, 1, 1, 1, 1, 1, 1, 0, 0, 1, 0},
            "north", new int[] {1, 0, 0, 0, 0, 0, 0, 1, 0, 1, 1, 0},
            "south", new int[] {0, 0, 1, 1, 0, 1, 1, 1, 1, 0, 1, 1},
            "west", new int[] {0, 0, 0, 0, 0, 1, 0, 1, 1, 0, 1, 0},
            "east", new int[] {1, 0, 1, 1, 0, 0, 1, 1, 0, 1, 1, 1});

    /** Extra models registered through ModelEvent.RegisterAdditional. */
    public final Set<ResourceLocation> additional = new LinkedHashSet<>();
    private final Map<ResourceLocation, StandInModel> baked = new HashMap<>();
    private final StandInModel missing = new StandInModel(MISSING, JsonParser.parseString(
            "[{from: [0, 0, 0], to: [16, 16, 16], faces: {down: {}, up: {}, north: {}, south: {}, west: {}, east: {}}}]")
            .getAsJsonArray());

    public BakedModel m_119422_(ModelResourceLocation id) {
        return baked.computeIfAbsent(id, this::bake);
    }

    private StandInModel bake(ResourceLocation id) {
        ModelResourceLocation model = (ModelResourceLocation) id;
        Optional<Resource> file = ResourceProvider.CLASSPATH.m_213713_(new ResourceLocation(model.m_135827_(),
                "models/item/" + model.m_135815_() + ".json"));
        if (!(additional.contains(model) || isItemModel(model)) || !"inventory".equals(model.m_119448_())
                || file.isEmpty()) {
            return missing;
        }
        try (Reader reader = file.get().reader()) {
            // Reads only this file's own elements and does not follow a parent as the game does; a
            // file without an elements array throws NullPointerException.
            return new StandInModel(id, JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("elements"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static boolean isItemModel(ModelResourceLocation id) {
        return "inventory".equals(id.m_119448_())
                && ForgeRegistries.ITEMS.containsKey(new ResourceLocation(id.m_135827_(), id.m_135815_()));
    }

    /** The item model location of a stack's item. */
    public static ModelResourceLocation itemModel(ItemStack stack) {
        return new ModelResourceLocation(ForgeRegistries.ITEMS.getKey(stack.m_41720_()), "inventory");
    }

    /** A baked stand-in: a quad for each face of each element, in blocks (the file's sixteenths over 16). */
    public static final class StandInModel implements BakedModel {
        public final ResourceLocation id;
        private final List<BakedQuad> quads = new ArrayList<>();

        StandInModel(ResourceLocation id, JsonArray elements) {
            this.id = id;
            for (JsonElement element : elements) {
                JsonObject box = element.getAsJsonObject();
                JsonArray[] ends = {box.getAsJsonArray("from"), box.getAsJsonArray("to")};
                for (String face : box.getAsJsonObject("faces").keySet()) {
                    int[] corners = FACES.get(face);
                    float[] points = new float[12];
                    for (int i = 0; i < 12; i++) {
                        points[i] = ends[corners[i]].get(i % 3).getAsFloat() / 16.0F;
                    }
                    quads.add(BakedQuad.of(points));
                }
            }
        }

        @Override
        public List<BakedQuad> m_213637_(BlockState state, Direction side, RandomSource random) {
            // Every quad counts as unculled; the game files quads that have a cullface under that
            // side.
            return side == null ? quads : List.of();
        }

        @Override
        public String toString() {
            return "BakedModel[" + id + "]";
        }
    }
}

// Replacement for JEI itself (outside code): constructs @JeiPlugin classes, runs their registration
// phases and the runtime call, and keeps what they register in public fields for inspection.
package mezz.jei.library;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.runtime.IIngredientManager;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public final class JeiLibrary implements IRecipeCategoryRegistration, IRecipeRegistration, IRecipeCatalystRegistration,
        IJeiHelpers, IGuiHelper, IJeiRuntime, IIngredientManager {

    public final List<IModPlugin> plugins = new ArrayList<>();
    /**
     * Keys match by identity, since this stub's RecipeType has no equals; JEI's RecipeType
     * compares its uid and recipe class.
     */
    public final Map<RecipeType<?>, IRecipeCategory<?>> categories = new LinkedHashMap<>();
    public final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
    public final Map<RecipeType<?>, List<ItemStack>> catalysts = new LinkedHashMap<>();
    /** The ingredient list: one stack of every registered item, less the hidden ones. */
    public final List<ItemStack> ingredients = new ArrayList<>();
    public final List<Object> hidden = new ArrayList<>();

    private JeiLibrary() {
    }

    /** Constructs each class marked @JeiPlugin and runs JEI's calls on it, in JEI's order. */
    public static JeiLibrary start(Class<?>... pluginClasses) {
        JeiLibrary jei = new JeiLibrary();
        for (Class<?> cls : pluginClasses) {
            // Only the classes passed in are considered, and unannotated ones are skipped; JEI
            // finds @JeiPlugin classes itself by scanning the loaded mods.
            if (!cls.isAnnotationPresent(JeiPlugin.class)) continue;
            try {
                jei.plugins.add((IModPlugin) cls.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot construct JEI plugin " + cls.getName(), e);
            }
        }
        for (IModPlugin plugin : jei.plugins) plugin.registerCategories(jei);
        for (IModPlugin plugin : jei.plugins) plugin.registerRecipes(jei);
        // Only these three registration phases run; JEI also runs others around them, such as
        // subtype, transfer-handler and GUI-handler registration.
        for (IModPlugin plugin : jei.plugins) plugin.registerRecipeCatalysts(jei);
        for (Item item : ForgeRegistries.ITEMS.getValues()) {
            // One default stack per registered item; JEI also lists the extra stacks it gathers
            // from the creative tabs.
            jei.ingredients.add(new ItemStack(item));
        }
        for (IModPlugin plugin : jei.plugins) plugin.onRuntimeAvailable(jei);
        return jei;
    }

    /** Lays out one recipe through its category, as JEI does when the page is shown. */
    @SuppressWarnings("unchecked")
    public <T> RecipeLayout layout(RecipeType<T> type, T recipe) {
        IRecipeCategory<T> category = (IRecipeCategory<T>) categories.get(type);
        RecipeLayout layout = new RecipeLayout();
        category.setRecipe(layout, recipe, IFocusGroup.EMPTY);
        return layout;
    }

    @Override
    public void addRecipeCategories(IRecipeCategory<?>... recipeCategories) {
        for (IRecipeCategory<?> category : recipeCategories) {
            // A second category with the same type replaces the first here; JEI refuses a
            // duplicate recipe type.
            categories.put(category.getRecipeType(), category);
        }
    }

    @Override
    public IJeiHelpers getJeiHelpers() {
        return this;
    }

    @Override
    public <T> void addRecipes(RecipeType<T> recipeType, List<T> list) {
        recipes.computeIfAbsent(recipeType, t -> new ArrayList<>()).addAll(list);
    }

    @Override
    public void addRecipeCatalyst(ItemStack ingredient, RecipeType<?>... recipeTypes) {
        for (RecipeType<?> type : recipeTypes) {
            catalysts.computeIfAbsent(type, t -> new ArrayList<>()).add(ingredient);
        }
    }

    @Override
    public IGuiHelper getGuiHelper() {
        return this;
    }

    @Override
    public IDrawable createBlankDrawable(int width, int height) {
        return new Drawable("blank", width, height, ItemStack.f_41583_);
    }

    @Override
    public IDrawable createDrawableItemStack(ItemStack ingredient) {
        return new Drawable("item", 16, 16, ingredient);
    }

    @Override
    public IDrawable getSlotDrawable() {
        return new Drawable("slot", 18, 18, ItemStack.f_41583_);
    }

    @Override
    public IIngredientManager getIngredientManager() {
        return this;
    }

    @Override
    public <V> void removeIngredientsAtRuntime(IIngredientType<V> ingredientType, Collection<V> removed) {
        for (V ingredient : removed) {
            hidden.add(ingredient);
            if (ingredient instanceof ItemStack stack) {
                // Stacks are matched by item alone and ingredientType is ignored; JEI matches each
                // ingredient through the helper for its type.
                ingredients.removeIf(shown -> shown.m_150930_(stack.m_41720_()));
            }
        }
    }

    /** A drawable by kind ("blank", "item", "slot") and size; the item one holds its stack. */
    public record Drawable(String kind, int width, int height, ItemStack stack) implements IDrawable {
        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }
    }

    /** The slots one recipe was laid out into. */
    public static final class RecipeLayout implements IRecipeLayoutBuilder, IRecipeSlotsView {
        public final List<Slot> slots = new ArrayList<>();

        @Override
        public IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y) {
            Slot slot = new Slot(role, x, y);
            slots.add(slot);
            return slot;
        }
    }

    public static final class Slot implements IRecipeSlotBuilder {
        public final RecipeIngredientRole role;
        public final int x;
        public final int y;
        public final List<ItemStack> stacks = new ArrayList<>();
        public IDrawable background;
        public int backgroundX;
        public int backgroundY;

        Slot(RecipeIngredientRole role, int x, int y) {
            this.role = role;
            this.x = x;
            this.y = y;
        }

        @Override
        public IRecipeSlotBuilder addItemStack(ItemStack itemStack) {
            stacks.add(itemStack);
            return this;
        }

        @Override
        public IRecipeSlotBuilder setBackground(IDrawable drawable, int xOffset, int yOffset) {
            this.background = drawable;
            this.backgroundX = xOffset;
            this.backgroundY = yOffset;
            return this;
        }
    }
}

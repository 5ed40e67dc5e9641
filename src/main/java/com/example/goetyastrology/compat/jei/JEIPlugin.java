package com.example.goetyastrology.compat.jei;

import com.Polarice3.Goety.compat.jei.JeiRecipeTypes;
import com.example.goetyastrology.ModBlocks;
import com.example.goetyastrology.ModItems;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

@JeiPlugin
public class JEIPlugin implements IModPlugin {

    private static final ResourceLocation UID =
            new ResourceLocation("goetyastrology", "jei");

    @Override
    public ResourceLocation getPluginUid() {
        return UID;
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        registration.addRecipeCategories(
                new LensStandCategory(registration.getJeiHelpers().getGuiHelper()));
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // Every conversion is listed here. The shadow essence is looked up
        // from Goety's registry and the recipe is skipped if it isn't found.
        Item shadowEssence = ForgeRegistries.ITEMS.getValue(
                new ResourceLocation("goety", "shadow_essence"));

        List<LensStandRecipe> recipes = new ArrayList<>();
        // If Goety has no shadow essence registered, no conversion is listed and an empty list is
        // passed.
        if (shadowEssence != null) {
            recipes.add(new LensStandRecipe(
                    new ItemStack(shadowEssence),
                    new ItemStack(ModItems.CONCENTRATED_LUNATIGEM.get()),
                    new ItemStack(ModItems.LUNACY.get())));
        }

        // Registered under the same type the category reports, which ties these recipes to that
        // category.
        registration.addRecipes(LensStandCategory.TYPE, recipes);
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        // The stand and the Concentrated Lunatigem are catalysts for lens stand
        // conversions; the Astral Telescope is one for Goety's ritual recipes.
        registration.addRecipeCatalyst(new ItemStack(ModBlocks.LENS_STAND_ITEM.get()),
                LensStandCategory.TYPE);
        // Registering the gem as a catalyst too makes lookups on the gem show lens stand
        // conversions.
        registration.addRecipeCatalyst(new ItemStack(ModItems.CONCENTRATED_LUNATIGEM.get()),
                LensStandCategory.TYPE);
        // This adds a catalyst to Goety's ritual category, not to a category of this mod.
        registration.addRecipeCatalyst(new ItemStack(ModItems.ASTRAL_TELESCOPE.get()),
                JeiRecipeTypes.RITUAL);
    }

    /**
     * Hides the Lich Seven Curses, the Lich Soul Crystal and the Sealed Shard
     * from JEI's ingredient list.
     */
    @Override
    public void onRuntimeAvailable(IJeiRuntime jeiRuntime) {
        // Hidden only from the ingredient list; the items stay registered and usable.
        jeiRuntime.getIngredientManager().removeIngredientsAtRuntime(VanillaTypes.ITEM_STACK, List.of(
                new ItemStack(ModItems.LICH_SEVEN_CURSES.get()),
                new ItemStack(ModItems.LICH_SOUL_CRYSTAL.get()),
                new ItemStack(ModItems.SEALED_SHARD.get())));
    }
}

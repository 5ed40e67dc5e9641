/*
 * Tells JEI how to show a lens stand conversion: a 120 by 34 blank panel with three slots in one
 * row for input, catalyst and output, with a "+" between the first two and an arrow before the
 * output. JEIPlugin registers this category and adds recipes under TYPE. setRecipe reads each
 * recipe's three stacks into the slots, and draw adds the two symbols whenever JEI draws the
 * recipe.
 */
package com.example.goetyastrology.compat.jei;

import com.example.goetyastrology.ModBlocks;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class LensStandCategory implements IRecipeCategory<LensStandRecipe> {

    /**
     * Recipes and catalysts are registered against this same object, and that is what links them
     * to this category.
     */
    public static final RecipeType<LensStandRecipe> TYPE = RecipeType.create(
            "goetyastrology", "lens_stand_conversion", LensStandRecipe.class);

    private final IDrawable background;
    private final IDrawable icon;
    private final IDrawable slot;

    public LensStandCategory(IGuiHelper helper) {
        // The background is blank, so everything visible comes from the slot frames and the two
        // symbols drawn in draw.
        this.background = helper.createBlankDrawable(120, 34);
        this.icon = helper.createDrawableItemStack(
                new ItemStack(ModBlocks.LENS_STAND_ITEM.get()));
        this.slot = helper.getSlotDrawable();
    }

    @Override
    public RecipeType<LensStandRecipe> getRecipeType() {
        return TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.m_237115_("jei.goetyastrology.lens_stand_conversion");
    }

    @Override
    public IDrawable getBackground() {
        return background;
    }

    @Override
    public IDrawable getIcon() {
        return icon;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, LensStandRecipe recipe, IFocusGroup focuses) {
        // The slots sit at x 1, 47 and 99, all at y 9. The -1, -1 offset starts each slot frame
        // one pixel up and left of the item so that the frame surrounds it.
        builder.addSlot(RecipeIngredientRole.INPUT, 1, 9)
                .setBackground(slot, -1, -1)
                .addItemStack(recipe.getInput());

        builder.addSlot(RecipeIngredientRole.CATALYST, 47, 9)
                .setBackground(slot, -1, -1)
                .addItemStack(recipe.getCatalyst());

        builder.addSlot(RecipeIngredientRole.OUTPUT, 99, 9)
                .setBackground(slot, -1, -1)
                .addItemStack(recipe.getOutput());
    }

    @Override
    public void draw(LensStandRecipe recipe, IRecipeSlotsView recipeSlotsView,
                     GuiGraphics guiGraphics, double mouseX, double mouseY) {
        Font font = Minecraft.m_91087_().f_91062_;
        // Both symbols sit at y 13, four pixels below the slot row. The "+" at x 32 falls between
        // the input at 1 and the catalyst at 47, and the arrow at 84 lies between the catalyst and
        // the output at 99.
        guiGraphics.m_280056_(font, "+", 32, 13, 0xFF555555, false);
        guiGraphics.m_280056_(font, "\u2192", 84, 13, 0xFF555555, false);
    }
}

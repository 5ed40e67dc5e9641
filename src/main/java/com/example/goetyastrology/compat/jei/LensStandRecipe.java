package com.example.goetyastrology.compat.jei;

import net.minecraft.world.item.ItemStack;

/** One lens stand conversion as JEI shows it: the input under the catalyst lens becomes the output. */
public class LensStandRecipe {
    private final ItemStack input;
    private final ItemStack catalyst;
    private final ItemStack output;

    /**
     * The stacks are kept exactly as passed, without copies.
     */
    public LensStandRecipe(ItemStack input, ItemStack catalyst, ItemStack output) {
        this.input = input;
        this.catalyst = catalyst;
        this.output = output;
    }

    public ItemStack getInput() {
        return input;
    }

    public ItemStack getCatalyst() {
        return catalyst;
    }

    public ItemStack getOutput() {
        return output;
    }
}

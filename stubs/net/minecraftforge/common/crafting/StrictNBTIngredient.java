// Stand-in for Forge's StrictNBTIngredient (host): matches one item with exactly the same NBT tag.
package net.minecraftforge.common.crafting;

import java.util.Objects;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public class StrictNBTIngredient extends Ingredient {
    private final ItemStack stack;

    protected StrictNBTIngredient(ItemStack stack) {
        super(new ItemStack[] {stack});
        this.stack = stack;
    }

    public static StrictNBTIngredient of(ItemStack stack) {
        return new StrictNBTIngredient(stack);
    }

    @Override
    public boolean test(ItemStack input) {
        // Compares the full tags; Forge compares share tags, which an item may trim.
        return input != null && input.m_41720_() == stack.m_41720_() && Objects.equals(stack.m_41783_(), input.m_41783_());
    }
}

// Stand-in for Minecraft's Ingredient (host): a set of items a stack is tested against.
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.function.Predicate;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class Ingredient implements Predicate<ItemStack> {
    private final ItemStack[] items;

    protected Ingredient(ItemStack[] items) {
        this.items = items;
    }

    /** For Forge's custom ingredients, which override test. */
    protected Ingredient() {
        this(new ItemStack[0]);
    }

    /** of(ItemLike...) */
    public static Ingredient m_43929_(ItemLike... items) {
        return new Ingredient(Arrays.stream(items).map(ItemStack::new).filter(s -> !s.m_41619_()).toArray(ItemStack[]::new));
    }

    /** The stack's item is one of the items (tags are not compared). */
    @Override
    public boolean test(ItemStack stack) {
        // With no items nothing matches; the game's empty ingredient matches empty stacks.
        return stack != null && Arrays.stream(this.items).anyMatch(i -> stack.m_150930_(i.m_41720_()));
    }
}

// Stand-in for Minecraft's CreativeModeTab (host): a tab that collects the items its generator adds.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final Builder builder;
    private final List<ItemStack> displayItems = new ArrayList<>();

    CreativeModeTab(Builder builder) {
        this.builder = builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** getIconItem: read each time, as the game does. */
    public ItemStack m_40787_() {
        // The supplier runs on every read here; the game's tab calls it once and keeps that stack.
        return this.builder.icon.get();
    }

    /** Runs the generator; an empty stack is an error, as in the game. */
    public void buildContents(ItemDisplayParameters parameters) {
        this.displayItems.clear();
        this.builder.generator.m_257865_(parameters, stack -> {
            if (stack.m_41619_()) {
                throw new IllegalArgumentException("Empty stack in creative tab");
            }
            // Duplicates are kept here, while the game's tab throws on a stack added twice.
            this.displayItems.add(stack);
        });
    }

    /** The stacks from the last buildContents, in order. */
    public List<ItemStack> getDisplayItems() {
        return this.displayItems;
    }

    public static class Builder {
        private Component title = Component.m_237119_();
        private Supplier<ItemStack> icon = () -> ItemStack.f_41583_;
        private DisplayItemsGenerator generator = (parameters, output) -> { };

        public Builder m_257941_(Component title) {
            this.title = title;
            return this;
        }

        public Builder m_257737_(Supplier<ItemStack> icon) {
            this.icon = icon;
            return this;
        }

        public Builder m_257501_(DisplayItemsGenerator generator) {
            this.generator = generator;
            return this;
        }

        public CreativeModeTab m_257652_() {
            return new CreativeModeTab(this);
        }
    }

    public record ItemDisplayParameters(boolean hasPermissions) {
    }

    public interface DisplayItemsGenerator {
        void m_257865_(ItemDisplayParameters parameters, Output output);
    }

    public interface Output {
        void m_246342_(ItemStack stack);

        default void m_246326_(ItemLike item) {
            this.m_246342_(new ItemStack(item));
        }
    }
}

// Stand-in for Minecraft's Item (host): item type with properties and use/useOn/finishUsing hooks.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    /**
     * Both ids are derived from names here; the game uses fixed UUID constants for them.
     */
    protected static final UUID f_41374_ = UUID.nameUUIDFromBytes("base_attack_damage".getBytes());
    protected static final UUID f_41375_ = UUID.nameUUIDFromBytes("base_attack_speed".getBytes());
    /** BY_BLOCK, filled by BlockItem. */
    public static final Map<Block, Item> f_41373_ = new HashMap<>();

    private final Properties properties;
    private String descriptionId;

    /**
     * Keeps the Properties object itself, so later changes to it still show; the game copies its
     * values at construction.
     */
    public Item(Properties properties) {
        this.properties = properties;
    }

    /** byBlock */
    public static Item m_41439_(Block block) {
        return f_41373_.getOrDefault(block, Items.f_41852_);
    }

    @Override
    public Item m_5456_() {
        return this;
    }

    public int getMaxStackSize(ItemStack stack) {
        return this.properties.maxStackSize;
    }

    public int getMaxDamage(ItemStack stack) {
        return this.properties.maxDamage;
    }

    public boolean isEdible() {
        return this.properties.food != null;
    }

    public FoodProperties getFoodProperties(ItemStack stack, LivingEntity entity) {
        return this.properties.food;
    }

    /** use: food starts being eaten if the player may eat; anything else passes. */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!this.isEdible()) {
            return InteractionResultHolder.m_19098_(stack);
        }
        if (player.m_36391_(this.properties.food.m_38747_())) {
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(stack);
        }
        return InteractionResultHolder.m_19100_(stack);
    }

    public InteractionResult m_6225_(UseOnContext context) {
        return InteractionResult.PASS;
    }

    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        return this.isEdible() ? entity.m_5584_(level, stack) : stack;
    }

    /** getUseDuration */
    public int m_8105_(ItemStack stack) {
        return !this.isEdible() ? 0 : this.properties.food.m_38748_() ? 16 : 32;
    }

    /** onUseTick */
    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remaining) {
    }

    /** releaseUsing */
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int remaining) {
    }

    /** inventoryTick */
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
    }

    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
    }

    public boolean m_5812_(ItemStack stack) {
        return stack.m_41793_();
    }

    public boolean m_6777_(BlockState state, Level level, BlockPos pos, Player player) {
        return true;
    }

    public Component m_7626_(ItemStack stack) {
        return Component.m_237115_(this.m_5671_(stack));
    }

    /** getDescription */
    public Component m_41466_() {
        return Component.m_237115_(this.m_5524_());
    }

    /** "item.namespace.path" */
    protected String m_41467_() {
        if (this.descriptionId == null) {
            this.descriptionId = "item." + String.valueOf(ForgeRegistries.ITEMS.getKey(this)).replace(':', '.');
        }
        return this.descriptionId;
    }

    public String m_5524_() {
        return this.m_41467_();
    }

    /** getDescriptionId(ItemStack) */
    public String m_5671_(ItemStack stack) {
        return this.m_5524_();
    }

    /** getDefaultAttributeModifiers */
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        return ImmutableMultimap.of();
    }

    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        return this.m_7167_(slot);
    }

    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
    }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        FoodProperties food;
        Item remainder;

        /** food */
        public Properties m_41489_(FoodProperties food) {
            this.food = food;
            return this;
        }

        /** stacksTo */
        public Properties m_41487_(int max) {
            // Accepts any value even when durability is set; the game throws if a damageable item
            // is made to stack.
            this.maxStackSize = max;
            return this;
        }

        /** durability (stacks to 1) */
        public Properties m_41503_(int durability) {
            this.maxDamage = durability;
            this.maxStackSize = 1;
            return this;
        }

        /** craftRemainder */
        public Properties m_41495_(Item remainder) {
            // Stored but never read by this stub's Item; the game's item hands it back as its
            // crafting remainder.
            this.remainder = remainder;
            return this;
        }

        /** fireResistant (not modelled) */
        public Properties m_41486_() {
            return this;
        }
    }
}

// Stand-in for Minecraft's ArmorItem (host): armour piece with material, slot type, durability and attribute modifiers.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import java.util.UUID;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ArmorItem extends Item {
    protected final Type type;
    private final Multimap<Attribute, AttributeModifier> defaultModifiers;

    public ArmorItem(ArmorMaterial material, Type type, Properties properties) {
        super(properties.m_41503_(material.m_266425_(type)));
        this.type = type;
        // The id is derived from the type name here; the game uses a fixed UUID per armour type.
        UUID id = UUID.nameUUIDFromBytes(("armor_" + type).getBytes());
        AttributeModifier.Operation add = AttributeModifier.Operation.ADDITION;
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        builder.put(Attributes.f_22284_, new AttributeModifier(id, "Armor modifier", material.m_7366_(type), add));
        builder.put(Attributes.f_22285_, new AttributeModifier(id, "Armor toughness", material.m_6651_(), add));
        if (material.m_6649_() > 0) {
            builder.put(Attributes.f_22278_, new AttributeModifier(id, "Armor knockback resistance", material.m_6649_(), add));
        }
        this.defaultModifiers = builder.build();
    }

    /** getType */
    public Type m_266204_() {
        return this.type;
    }

    /** use: wears the piece if its slot is empty. */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // An occupied slot fails here; the game's armour swaps places with the worn piece unless
        // the two stacks match.
        if (!player.m_6844_(this.type.slot).m_41619_()) {
            return InteractionResultHolder.m_19100_(stack);
        }
        player.m_8061_(this.type.slot, stack.m_41777_());
        stack.m_41764_(0);
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    /** getDefaultAttributeModifiers: armour and toughness in the piece's own slot. */
    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        return slot == this.type.slot ? this.defaultModifiers : ImmutableMultimap.of();
    }

    public enum Type {
        HELMET(EquipmentSlot.HEAD),
        CHESTPLATE(EquipmentSlot.CHEST),
        LEGGINGS(EquipmentSlot.LEGS),
        BOOTS(EquipmentSlot.FEET);

        private final EquipmentSlot slot;

        Type(EquipmentSlot slot) {
            this.slot = slot;
        }
    }
}

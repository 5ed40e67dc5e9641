// Stand-in for Minecraft's PotionUtils (host): reads/writes the "Potion" id and "CustomPotionEffects" in a stack's NBT.
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class PotionUtils {
    private static final String POTION = "Potion";
    private static final String CUSTOM = "CustomPotionEffects";

    /** getMobEffects: copies of the potion's effects, then the custom effects. */
    public static List<MobEffectInstance> m_43547_(ItemStack stack) {
        List<MobEffectInstance> list = new ArrayList<>();
        for (MobEffectInstance effect : m_43579_(stack).m_43488_()) {
            list.add(new MobEffectInstance(effect));
        }
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128441_(CUSTOM)) {
            ListTag custom = tag.m_128437_(CUSTOM, 10);
            for (int i = 0; i < custom.size(); i++) {
                MobEffectInstance effect = MobEffectInstance.m_19560_(custom.m_128728_(i));
                if (effect != null) {
                    list.add(effect);
                }
            }
        }
        return list;
    }

    /** getPotion: EMPTY when the stack names none. */
    public static Potion m_43579_(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag == null || !tag.m_128441_(POTION) ? Potions.f_43598_ : Potion.m_43489_(tag.m_128461_(POTION));
    }

    /** setPotion: writes the potion's id (EMPTY removes it); returns the stack. */
    public static ItemStack m_43549_(ItemStack stack, Potion potion) {
        ResourceLocation id = ForgeRegistries.POTIONS.getKey(potion);
        if (potion != Potions.f_43598_ && id != null) {
            stack.m_41784_().m_128359_(POTION, id.toString());
        } else if (stack.m_41782_()) {
            stack.m_41783_().m_128473_(POTION);
        }
        return stack;
    }

    /** setCustomEffects: appends the effects to "CustomPotionEffects"; returns the stack. */
    public static ItemStack m_43552_(ItemStack stack, Collection<MobEffectInstance> effects) {
        // Unlike the game, an empty collection still creates the tag and writes an empty list.
        CompoundTag tag = stack.m_41784_();
        ListTag list = tag.m_128441_(CUSTOM) ? tag.m_128437_(CUSTOM, 10) : new ListTag();
        for (MobEffectInstance effect : effects) {
            list.add(effect.m_19555_(new CompoundTag()));
        }
        tag.m_128365_(CUSTOM, list);
        return stack;
    }
}

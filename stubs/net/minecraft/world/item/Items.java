// Stand-in for Minecraft's Items (host): the vanilla items the mod names, registered as "minecraft:" ids.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item f_41852_ = plain("air");
    public static final Item f_42590_ = plain("glass_bottle");
    /**
     * Potions here are plain items stacking to one, without the drinking or throwing of the game's
     * potion items.
     */
    public static final Item f_42589_ = register("potion", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42736_ = register("splash_potion", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42739_ = register("lingering_potion", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42738_ = plain("tipped_arrow");
    public static final Item f_42206_ = plain("crying_obsidian");
    public static final Item f_42403_ = plain("gunpowder");
    public static final Item f_42425_ = plain("string");
    public static final Item f_42500_ = plain("bone");
    public static final Item f_42525_ = plain("glowstone_dust");
    public static final Item f_42542_ = plain("magma_cream");
    /**
     * These foods carry no effects here; in the game rotten flesh may cause hunger and spider eye
     * poisons.
     */
    public static final Item f_42583_ = food("rotten_flesh", 4, 0.1F);
    public static final Item f_42591_ = food("spider_eye", 2, 0.8F);
    public static final Item f_42593_ = plain("blaze_powder");
    public static final Item f_42686_ = plain("nether_star");
    public static final Item f_42714_ = plain("phantom_membrane");
    public static final Item f_42747_ = register("totem_of_undying", new Item(new Item.Properties().m_41487_(1)));
    /**
     * A plain food here; in the game glow berries also place cave vines.
     */
    public static final Item f_151034_ = food("glow_berries", 2, 0.1F);
    public static final Item f_151052_ = plain("glow_ink_sac");
    public static final Item f_151056_ = plain("amethyst_shard");
    public static final Item f_220224_ = plain("echo_shard");
    public static final Item f_42472_ = diamond("diamond_helmet", ArmorItem.Type.HELMET);
    public static final Item f_42473_ = diamond("diamond_chestplate", ArmorItem.Type.CHESTPLATE);
    public static final Item f_42474_ = diamond("diamond_leggings", ArmorItem.Type.LEGGINGS);
    public static final Item f_42475_ = diamond("diamond_boots", ArmorItem.Type.BOOTS);

    private static Item plain(String name) {
        return register(name, new Item(new Item.Properties()));
    }

    private static Item food(String name, int nutrition, float saturation) {
        return register(name, new Item(new Item.Properties()
                .m_41489_(new FoodProperties.Builder().m_38760_(nutrition).m_38758_(saturation).m_38767_())));
    }

    private static Item diamond(String name, ArmorItem.Type type) {
        return register(name, new ArmorItem(Diamond.INSTANCE, type, new Item.Properties()));
    }

    private static Item register(String name, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", name), item);
        return item;
    }

    /** Diamond armour: durability 33 per unit, defence 3/8/6/3, toughness 2. */
    private enum Diamond implements ArmorMaterial {
        INSTANCE;

        public int m_266425_(ArmorItem.Type type) {
            return new int[] {11, 16, 15, 13}[type.ordinal()] * 33;
        }

        public int m_7366_(ArmorItem.Type type) {
            return new int[] {3, 8, 6, 3}[type.ordinal()];
        }

        public int m_6646_() {
            return 10;
        }

        public SoundEvent m_7344_() {
            return SoundEvents.f_11678_;
        }

        public Ingredient m_6230_() {
            return Ingredient.m_43929_();
        }

        public String m_6082_() {
            return "diamond";
        }

        public float m_6651_() {
            return 2.0F;
        }

        public float m_6649_() {
            return 0.0F;
        }
    }
}

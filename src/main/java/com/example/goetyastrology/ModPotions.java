/*
 * Registers two potions through a deferred register and, at common setup, adds three brewing
 * recipes that link them to each other and to the base potion. Every recipe input and output is
 * built by potionStack, and each input is matched by exact NBT, so a bottle only counts when its
 * potion tag equals the one potionStack writes. The registry objects are read only inside the
 * queued setup work, once registration has filled them.
 */
package com.example.goetyastrology;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.brewing.BrewingRecipe;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The Lunatical brewing line.
 *
 * <ul>
 *   <li>awkward potion + Moonflower Nectar → <b>Crude Moon Sap</b></li>
 *   <li>awkward potion + Lunacy → <b>Lunatical</b></li>
 *   <li>Crude Moon Sap + void bottle → <b>Lunatical</b></li>
 * </ul>
 */
public class ModPotions {

    /**
     * Entries added here are built from their suppliers only when the potion registry event fires,
     * so the effect lookups below are deferred until then.
     */
    public static final DeferredRegister<Potion> POTIONS =
            DeferredRegister.create(ForgeRegistries.POTIONS, "goetyastrology");

    /**
     * 3600 ticks at 20 ticks per second is 180 seconds, or three minutes, of the Lunatical effect.
     */
    public static final RegistryObject<Potion> LUNATICAL_POTION = POTIONS.register("lunatical",
            () -> new Potion(new MobEffectInstance(ModEffects.LUNATICAL.get(), 3600)));

    /**
     * Crude Moon Sap is the output of the first recipe and the input of the second, and it carries
     * Hallucination Addiction for the same 3600 ticks.
     */
    public static final RegistryObject<Potion> CRUDE_MOON_SAP_POTION = POTIONS.register("crude_moon_sap",
            () -> new Potion(new MobEffectInstance(ModEffects.HALLUCINATION_ADDICTION.get(), 3600)));

    /**
     * Listens on the mod bus, which is where the common setup event is posted.
     */
    @Mod.EventBusSubscriber(modid = "goetyastrology", bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class Brewing {

        @SubscribeEvent
        public static void onCommonSetup(FMLCommonSetupEvent event) {
            // enqueueWork runs the registrations on the main thread after parallel setup, instead
            // of on a setup worker thread.
            event.enqueueWork(() -> {
                // Nectar off the awkward base
                BrewingRecipeRegistry.addRecipe(new BrewingRecipe(
                        net.minecraftforge.common.crafting.StrictNBTIngredient.of(potionStack(Potions.f_43602_)),
                        Ingredient.m_43929_(ModItems.MOONFLOWER_NECTAR_BOTTLE.get()),
                        potionStack(CRUDE_MOON_SAP_POTION.get()))
                );

                // Crude sap + Goety's void bottle = Lunatical
                BrewingRecipeRegistry.addRecipe(new BrewingRecipe(
                        net.minecraftforge.common.crafting.StrictNBTIngredient.of(
                                potionStack(CRUDE_MOON_SAP_POTION.get())),
                        Ingredient.m_43929_(ForgeRegistries.ITEMS.getValue(
                                new ResourceLocation("goety", "void_bottle"))),
                        potionStack(LUNATICAL_POTION.get()))
                );

                // Lunacy shortcut
                BrewingRecipeRegistry.addRecipe(new BrewingRecipe(
                        net.minecraftforge.common.crafting.StrictNBTIngredient.of(potionStack(Potions.f_43602_)),
                        Ingredient.m_43929_(ModItems.LUNACY.get()),
                        potionStack(LUNATICAL_POTION.get()))
                );
            });
        }

        /**
         * A single bottle stack with the potion's tag, used for both inputs and outputs, so the
         * strict NBT match compares like with like.
         */
        private static net.minecraft.world.item.ItemStack potionStack(Potion potion) {
            // A new stack is built on each call, so the recipes never share one stack object.
            return net.minecraft.world.item.alchemy.PotionUtils.m_43549_(
                    new net.minecraft.world.item.ItemStack(net.minecraft.world.item.Items.f_42589_), potion);
        }
    }
}

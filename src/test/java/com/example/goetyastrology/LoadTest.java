/*
 * Checks that loading the mod through ExampleHost leaves its registrations, setup steps, event
 * subscribers and creative tab in place. load runs once before all tests, and each test inspects
 * the state it leaves behind. Two of the tests find the mod's classes by scanning the package with
 * ExampleHost.classesIn and checking each class by reflection. The remaining tests compare fixed
 * counts and entries against the registries, the network channel, the buses and the tab.
 */
package com.example.goetyastrology;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import com.Polarice3.Goety.api.ritual.RitualType;
import com.Polarice3.Goety.common.research.ResearchList;
import com.example.goetyastrology.astrology.ModAttributes;
import com.example.goetyastrology.astrology.ModSpellTypes;
import example.ExampleHost;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The mod loads as Forge loads it, and its creative tab, through the example host. */
class LoadTest {
    @BeforeAll
    static void load() {
        ExampleHost.load();
    }

    @Test
    void everyRegistryObjectResolves() throws IllegalAccessException {
        int count = 0;
        for (Class<?> type : ExampleHost.classesIn("com.example.goetyastrology")) {
            for (Field field : type.getDeclaredFields()) {
                // Only static fields whose declared type is exactly RegistryObject are checked.
                // setAccessible lets private fields be read, and get(null) works because the
                // fields are static.
                if (!Modifier.isStatic(field.getModifiers()) || field.getType() != RegistryObject.class) continue;
                field.setAccessible(true);
                RegistryObject<?> object = (RegistryObject<?>) field.get(null);
                assertTrue(object.isPresent(), object.getId() + " in " + type.getSimpleName());
                count++;
            }
        }
        // Requiring more than 50 objects stops the test from passing with nothing checked if the
        // scan finds no classes.
        assertTrue(count > 50, "found only " + count + " registry objects");
        // Round trip: the item registry finds LUNACY by its id, and the key of the stored item is
        // that same id.
        assertNotNull(ForgeRegistries.ITEMS.getValue(ModItems.LUNACY.getId()));
        assertEquals(ModItems.LUNACY.getId(), ForgeRegistries.ITEMS.getKey(ModItems.LUNACY.get()));
    }

    @Test
    void constructorAddsSpellTypeRitualsAndChannel() {
        assertNotNull(ModSpellTypes.STARCALLING);
        // Each of the five ritual names must resolve in RitualType; the name is used as the
        // failure message.
        for (String name : List.of("lunacy", "eclipse", "celestial_awakening", "taisui", "astral")) {
            assertNotNull(RitualType.getRitualType(name), name);
        }
        // Exactly five message types must be on ModNetwork.CHANNEL.
        assertEquals(5, ModNetwork.CHANNEL.getMessageTypes().size());
        assertTrue(ModList.get().isLoaded("goetyastrology"));
    }

    @Test
    void commonSetupRegistersResearchAndBrewing() {
        assertNotNull(ResearchList.getResearch("astrology"));
        // The count covers the whole brewing registry, so any added recipe changes the expected
        // three.
        assertEquals(3, BrewingRecipeRegistry.getRecipes().size());
    }

    @Test
    void entityAttributesAreCreatedAndStarcallingAdded() {
        for (EntityType<?> type : List.of(ModEntityTypes.MOON_BOMBER.get(), ModEntityTypes.CELESTIAL_CONFUSER.get(),
                ModEntityTypes.ASTROLOGER.get(), ModEntityTypes.FROST_REMNANT.get())) {
            // Each of these four mod entity types must have default attributes registered.
            assertTrue(DefaultAttributes.m_22301_(type), type.toString());
        }
        // Every type with default attributes, vanilla or modded, must carry all four starcalling
        // attributes, not just the mod's own mobs.
        for (EntityType<? extends net.minecraft.world.entity.LivingEntity> type : DefaultAttributes.types()) {
            AttributeSupplier supplier = DefaultAttributes.m_22297_(type);
            assertTrue(supplier.m_22258_(ModAttributes.STARCALLING_POTENCY.get()), type.toString());
            assertTrue(supplier.m_22258_(ModAttributes.STARCALLING_DISCOUNT.get()), type.toString());
            assertTrue(supplier.m_22258_(ModAttributes.STARCALLING_CAST_SPEED.get()), type.toString());
            assertTrue(supplier.m_22258_(ModAttributes.STARCALLING_COOLDOWN.get()), type.toString());
        }
    }

    @Test
    void everySubscriberIsOnItsBus() {
        List<Class<?>> found = new ArrayList<>();
        for (Class<?> type : ExampleHost.classesIn("com.example.goetyastrology")) {
            if (type.isAnnotationPresent(Mod.EventBusSubscriber.class)) found.add(type);
        }
        // The number of annotated classes must equal the number of ExampleHost.SUBSCRIBERS entries
        // for this mod id.
        assertEquals(found.size(), ExampleHost.SUBSCRIBERS.stream().filter(s -> s.modId().equals("goetyastrology")).count());
        EventBus forgeBus = (EventBus) MinecraftForge.EVENT_BUS;
        EventBus modBus = (EventBus) ModList.get().getMod("goetyastrology").modBus();
        for (Class<?> type : found) {
            // A class marked for the MOD bus must be on the mod bus and absent from the Forge bus;
            // any other bus value means the reverse.
            boolean mod = type.getAnnotation(Mod.EventBusSubscriber.class).bus() == Mod.EventBusSubscriber.Bus.MOD;
            assertTrue((mod ? modBus : forgeBus).isRegistered(type), type.getName());
            assertFalse((mod ? forgeBus : modBus).isRegistered(type), type.getName());
        }
        // ModEvents and ModEntityTypes.Setup are also checked by name.
        assertTrue(forgeBus.isRegistered(ModEvents.class));
        assertTrue(modBus.isRegistered(ModEntityTypes.Setup.class));
    }

    @Test
    void creativeTabListsItemsBlockItemsAndPotions() {
        CreativeModeTab tab = ModCreativeTabs.LUNATIC_HALO_TAB.get();
        // Contents are built with ItemDisplayParameters(false) before the display items are read.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        List<ItemStack> stacks = tab.getDisplayItems();
        List<Item> items = stacks.stream().map(ItemStack::m_41720_).toList();
        // Order matters: ASTROLOGY_CORE must be the first display item, and it is also the tab's
        // icon.
        assertEquals(ModItems.ASTROLOGY_CORE.get(), items.get(0));
        assertTrue(items.contains(ModItems.STARCALLER_STAFF.get()));
        assertTrue(items.contains(ModBlocks.MOONFLOWER_ITEM.get()));
        assertTrue(items.contains(ModBlocks.TRIBUTE_ALTAR_ITEM.get()));
        assertEquals(ModItems.ASTROLOGY_CORE.get(), tab.m_40787_().m_41720_());
        long lunatical = stacks.stream().filter(s -> PotionUtils.m_43579_(s) == ModPotions.LUNATICAL_POTION.get()).count();
        long crude = stacks.stream().filter(s -> PotionUtils.m_43579_(s) == ModPotions.CRUDE_MOON_SAP_POTION.get()).count();
        // Four stacks for each potion, and one of the lunatical stacks must be on Items.f_42739_.
        assertEquals(4, lunatical);
        assertEquals(4, crude);
        assertTrue(stacks.stream().anyMatch(s -> s.m_41720_() == Items.f_42739_
                && PotionUtils.m_43579_(s) == ModPotions.LUNATICAL_POTION.get()));
    }
}

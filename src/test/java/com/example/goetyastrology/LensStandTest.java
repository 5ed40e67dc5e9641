/*
 * These tests drive the lens stand at S through right-clicks, level ticks and block breaking, and
 * run the JEI plugin through JeiLibrary. stand() places the block, clicks once with a lens stack
 * of 2 and once with an item stack of 3, and returns the block entity. drops() lists item entities
 * within 2 blocks of S. clean() clears S and discards those drops after each test.
 */
package com.example.goetyastrology;

import static com.example.goetyastrology.BlockScene.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.Polarice3.Goety.compat.jei.JeiRecipeTypes;
import com.example.goetyastrology.compat.jei.*;
import mezz.jei.library.JeiLibrary;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The lens stand through right-clicks, ticks and breaking; the JEI plugin as JEI calls it. */
class LensStandTest {
    static final BlockPos S = new BlockPos(3100, 64, 3000);

    static Item goety(String name) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation("goety", name));
    }

    static LensStandBlockEntity stand(ServerPlayer p, Item lens, Item item) {
        set(S, ModBlocks.LENS_STAND.get());
        // The lens click comes first, so the second click supplies the item to be processed. The
        // stacks hold more than one so the test can check that the stand takes a single item from
        // each.
        use(p, S, new ItemStack(lens, 2));
        use(p, S, new ItemStack(item, 3));
        return (LensStandBlockEntity) level().m_7702_(S);
    }

    static List<ItemEntity> drops() {
        return level().m_6443_(ItemEntity.class, new AABB(S).m_82400_(2), e -> true);
    }

    @AfterEach
    void clean() {
        clear(S, S);
        drops().forEach(ItemEntity::m_146870_);
    }

    @Test
    void shadowEssenceUnderLunatigemBecomesLunacy() {
        ServerPlayer p = player("lens", S);
        LensStandBlockEntity stand = stand(p, ModItems.CONCENTRATED_LUNATIGEM.get(), goety("shadow_essence"));
        assertEquals(1, stand.getLens().m_41613_());
        assertEquals(1, stand.getProcessingItem().m_41613_());
        // One tick short of CONVERSION_TICKS the item is still shadow essence; the final tick
        // turns it into lunacy.
        tick(LensStandBlockEntity.CONVERSION_TICKS - 1);
        assertSame(goety("shadow_essence"), stand.getProcessingItem().m_41720_());
        tick(1);
        assertSame(ModItems.LUNACY.get(), stand.getProcessingItem().m_41720_());
        // Each empty-hand click takes out one thing: first the processed lunacy, then the lens.
        use(p, S, ItemStack.f_41583_);
        assertEquals(1, count(p, ModItems.LUNACY.get()));
        assertFalse(stand.getLens().m_41619_());
        use(p, S, ItemStack.f_41583_);
        assertEquals(1, count(p, ModItems.CONCENTRATED_LUNATIGEM.get()));
        assertTrue(stand.getLens().m_41619_());
    }

    @Test
    void hauntedGlassConvertsNothingRefusesASecondLensAndDropsOnceOnBreak() {
        ServerPlayer p = player("lensb", S);
        LensStandBlockEntity stand = stand(p, goety("haunted_glass"), goety("shadow_essence"));
        ItemStack gem = new ItemStack(ModItems.CONCENTRATED_LUNATIGEM.get());
        // A second lens is refused, so the gem stack stays at 1.
        use(p, S, gem);
        assertEquals(1, gem.m_41613_());
        // With haunted glass as the lens, nothing converts even one tick past CONVERSION_TICKS.
        tick(LensStandBlockEntity.CONVERSION_TICKS + 1);
        assertSame(goety("shadow_essence"), stand.getProcessingItem().m_41720_());
        // Breaking with m_9280_ drops the stand's own item, which is filtered out. The lens and
        // the item must then appear once each, two drops in total.
        p.f_8941_.m_9280_(S);
        List<Item> items = drops().stream().map(e -> e.m_32055_().m_41720_())
                .filter(i -> i != ModBlocks.LENS_STAND_ITEM.get()).toList();
        assertEquals(2, items.size());
        assertTrue(items.containsAll(List.of(goety("haunted_glass"), goety("shadow_essence"))));
    }

    @Test
    void jeiPluginRegistersConversionCatalystsAndHides() {
        // level() is called so that ExampleHost.load() runs before JEI starts the plugin.
        level();
        JeiLibrary jei = JeiLibrary.start(JEIPlugin.class);
        List<Object> recipes = jei.recipes.get(LensStandCategory.TYPE);
        assertEquals(1, recipes.size());
        // The single recipe lays out its slots in the order shadow essence, concentrated
        // lunatigem, lunacy; each is identified by the first stack in the slot.
        List<JeiLibrary.Slot> slots = jei.layout(LensStandCategory.TYPE, (LensStandRecipe) recipes.get(0)).slots;
        assertEquals(List.of(goety("shadow_essence"), ModItems.CONCENTRATED_LUNATIGEM.get(), ModItems.LUNACY.get()),
                slots.stream().map(s -> s.stacks.get(0).m_41720_()).toList());
        // The catalysts are the stand item followed by the gem. The astral telescope must also be
        // a catalyst for Goety's ritual type, and three items must be absent from the ingredient
        // list.
        assertEquals(List.of(ModBlocks.LENS_STAND_ITEM.get(), ModItems.CONCENTRATED_LUNATIGEM.get()),
                jei.catalysts.get(LensStandCategory.TYPE).stream().map(ItemStack::m_41720_).toList());
        assertTrue(jei.catalysts.get(JeiRecipeTypes.RITUAL).stream().anyMatch(s -> s.m_150930_(ModItems.ASTRAL_TELESCOPE.get())));
        for (Item hidden : List.of(ModItems.LICH_SEVEN_CURSES.get(), ModItems.LICH_SOUL_CRYSTAL.get(), ModItems.SEALED_SHARD.get())) {
            assertTrue(jei.ingredients.stream().noneMatch(s -> s.m_150930_(hidden)));
        }
    }
}

// Replacement for Goety's mod class (outside code): attaches Goety's registers so the ids the add-on names exist.
package com.Polarice3.Goety;

import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.init.ModAttributes;
import com.Polarice3.Goety.init.ModEntityTypes;
import com.Polarice3.Goety.init.ModItems;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.SEHelper;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

@Mod(Goety.MOD_ID)
public class Goety {
    public static final String MOD_ID = "goety";
    public static final Proxy PROXY = new Proxy();

    public Goety() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModItems.BLOCKS.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModSounds.SOUNDS.register(modBus);
        ModEnchantments.ENCHANTMENTS.register(modBus);
        GoetyEffects.EFFECTS.register(modBus);
        ModAttributes.ATTRIBUTES.register(modBus);
        ModEntityTypes.ENTITY_TYPES.register(modBus);
        modBus.addListener(EventPriority.NORMAL, false, EntityAttributeCreationEvent.class, ModEntityTypes::addAttributes);
        modBus.addListener(EventPriority.NORMAL, false, EntityAttributeModificationEvent.class, ModAttributes::addAttributes);
        modBus.addListener(EventPriority.NORMAL, false, FMLCommonSetupEvent.class, this::setup);
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, LivingHealEvent.class, GoetyEffects::onHeal);
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, PlayerEvent.Clone.class, Goety::onClone);
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOW, false, LivingDeathEvent.class, SEHelper::onLivingDeath);
    }

    private void setup(FMLCommonSetupEvent event) {
        event.enqueueWork(GoetyEffects::addModifiers);
    }

    /** A respawned player keeps its soul energy and research. */
    private static void onClone(PlayerEvent.Clone event) {
        Player original = event.getOriginal();
        if (original.getPersistentData().m_128441_(SEHelper.ROOT)) {
            event.getEntity().getPersistentData().m_128365_(SEHelper.ROOT,
                    original.getPersistentData().m_128469_(SEHelper.ROOT).m_6426_());
        }
    }

    /** Side access: the client's own player, when there is a client. */
    public static class Proxy {
        @Nullable
        public Player getPlayer() {
            if (FMLEnvironment.dist != Dist.CLIENT) {
                return null;
            }
            Minecraft minecraft = Minecraft.m_91087_();
            return minecraft != null ? minecraft.f_91074_ : null;
        }
    }
}

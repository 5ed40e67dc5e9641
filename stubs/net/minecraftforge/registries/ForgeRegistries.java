// Stand-in for Forge's ForgeRegistries (host): the registries the mod and the stand-in game look objects up in.
package net.minecraftforge.registries;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = get("block");
    public static final IForgeRegistry<Item> ITEMS = get("item");
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = get("sound_event");
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = get("mob_effect");
    public static final IForgeRegistry<Enchantment> ENCHANTMENTS = get("enchantment");
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = get("entity_type");
    public static final IForgeRegistry<Potion> POTIONS = get("potion");
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = get("particle_type");
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = get("block_entity_type");
    public static final IForgeRegistry<Attribute> ATTRIBUTES = get("attribute");

    private static <V> IForgeRegistry<V> get(String name) {
        return RegistryManager.ACTIVE.getRegistry(new ResourceLocation("minecraft", name));
    }
}

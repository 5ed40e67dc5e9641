// Stand-in for Minecraft's EntityType (host): factory, category and size of an entity kind; vanilla kinds
// register themselves as minecraft:* on load.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Describes an entity kind by factory, category, size and fire immunity, and registers a few
 * vanilla kinds into the Forge registry as the class loads.
 */
public class EntityType<T extends Entity> {
    public static final EntityType<AreaEffectCloud> f_20476_ = register("area_effect_cloud",
            Builder.<AreaEffectCloud>m_20704_(AreaEffectCloud::new, MobCategory.MISC).m_20719_().m_20699_(6.0F, 0.5F));
    public static final EntityType<Cat> f_20553_ = register("cat",
            Builder.<Cat>m_20704_(Cat::new, MobCategory.CREATURE).m_20699_(0.6F, 0.7F));
    public static final EntityType<ExperienceOrb> f_20570_ = register("experience_orb",
            Builder.<ExperienceOrb>m_20704_(ExperienceOrb::new, MobCategory.MISC).m_20699_(0.5F, 0.5F));
    public static final EntityType<ItemEntity> f_20461_ = register("item",
            Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F));
    public static final EntityType<Pig> f_20510_ = register("pig",
            Builder.<Pig>m_20704_(Pig::new, MobCategory.CREATURE).m_20699_(0.9F, 0.9F));
    public static final EntityType<Pillager> f_20513_ = register("pillager",
            Builder.<Pillager>m_20704_(Pillager::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F));
    public static final EntityType<Skeleton> f_20524_ = register("skeleton",
            Builder.<Skeleton>m_20704_(Skeleton::new, MobCategory.MONSTER).m_20699_(0.6F, 1.99F));
    public static final EntityType<Villager> f_20492_ = register("villager",
            Builder.<Villager>m_20704_(Villager::new, MobCategory.MISC).m_20699_(0.6F, 1.95F));
    public static final EntityType<Vindicator> f_20493_ = register("vindicator",
            Builder.<Vindicator>m_20704_(Vindicator::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F));
    public static final EntityType<Warden> f_217015_ = register("warden",
            Builder.<Warden>m_20704_(Warden::new, MobCategory.MONSTER).m_20699_(0.9F, 2.9F).m_20719_());
    public static final EntityType<WitherBoss> f_20496_ = register("wither",
            Builder.<WitherBoss>m_20704_(WitherBoss::new, MobCategory.MONSTER).m_20719_().m_20699_(0.9F, 3.5F));
    public static final EntityType<Zombie> f_20501_ = register("zombie",
            Builder.<Zombie>m_20704_(Zombie::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F));
    public static final EntityType<Player> f_20532_ = register("player",
            Builder.<Player>m_20704_(null, MobCategory.MISC).m_20699_(0.6F, 1.8F));

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width;
    private final float height;
    private final boolean fireImmune;

    public EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, boolean fireImmune) {
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
        this.fireImmune = fireImmune;
    }

    private static <T extends Entity> EntityType<T> register(String id, Builder<T> builder) {
        EntityType<T> type = builder.m_20712_(id);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft", id), type);
        return type;
    }

    public T m_20615_(Level level) {
        return this.factory == null ? null : this.factory.m_20721_(this, level);
    }

    public T m_20592_(ServerLevel level, ItemStack stack, Player player, BlockPos pos, MobSpawnType spawnType,
                      boolean alignToGround, boolean offsetUp) {
        T entity = this.m_20615_(level);
        if (entity == null) {
            return null;
        }
        double yOffset = alignToGround ? groundOffset(level, pos, offsetUp) : 0.0D;
        entity.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_() + yOffset, pos.m_123343_() + 0.5D,
                level.f_46441_.m_188501_() * 360.0F, 0.0F);
        if (entity instanceof Mob mob) {
            mob.f_20885_ = mob.m_146908_();
            mob.f_20883_ = mob.m_146908_();
            // Only finalizeSpawn sees the stack's EntityTag; the game also copies it and the
            // stack's name onto the entity, plays the mob's ambient sound and adds passengers with
            // it.
            CompoundTag tag = stack != null && stack.m_41782_() ? stack.m_41783_().m_128469_("EntityTag") : null;
            net.minecraftforge.event.ForgeEventFactory.onFinalizeSpawn(mob, level, level.m_6436_(mob.m_20183_()), spawnType, null, tag);
        }
        level.m_47205_(entity);
        return entity;
    }

    /** As the game: from one block up, the entity drops (1 block, 2 with offsetUp) onto the first collision top. */
    private static double groundOffset(ServerLevel level, BlockPos pos, boolean offsetUp) {
        // Only block shapes in the column at pos are tested, ignoring the entity's width, which
        // the game's collision sweep takes into account.
        for (int dy = 0; dy <= (offsetUp ? 1 : 0); dy++) {
            BlockPos at = pos.m_7918_(0, -dy, 0);
            net.minecraft.world.phys.shapes.VoxelShape shape = level.m_8055_(at).m_60812_(level, at);
            if (!shape.m_83281_()) return shape.m_83215_().f_82292_ - dy;
        }
        return offsetUp ? -1.0D : 0.0D;
    }

    public MobCategory m_20674_() {
        return this.category;
    }

    public ResourceLocation key() {
        return ForgeRegistries.ENTITY_TYPES.getKey(this);
    }

    public String m_20675_() {
        ResourceLocation id = this.key();
        return id == null ? "entity.unregistered" : "entity." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
    }

    public boolean m_204039_(TagKey<EntityType<?>> tag) {
        ResourceLocation id = this.key();
        return id != null && tag.contains(id);
    }

    public float m_20678_() {
        return this.width;
    }

    public float m_20679_() {
        return this.height;
    }

    public boolean m_20672_() {
        return this.fireImmune;
    }

    public interface EntityFactory<T extends Entity> {
        T m_20721_(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F;
        private float height = 1.8F;
        private boolean fireImmune;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public Builder<T> m_20699_(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder<T> m_20719_() {
            this.fireImmune = true;
            return this;
        }

        /**
         * Tracking range and update interval are dropped here, where the game keeps them in the
         * built type.
         */
        public Builder<T> m_20702_(int range) {
            return this;
        }

        public Builder<T> m_20717_(int interval) {
            return this;
        }

        public EntityType<T> m_20712_(String id) {
            return new EntityType<>(this.factory, this.category, this.width, this.height, this.fireImmune);
        }
    }
}

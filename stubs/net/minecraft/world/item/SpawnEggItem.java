// Stand-in for Minecraft's SpawnEggItem (host): spawns its entity type where it is used.
package net.minecraft.world.item;

import java.util.Objects;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class SpawnEggItem extends Item {
    private final EntityType<?> defaultType;

    public SpawnEggItem(EntityType<? extends Mob> type, int backgroundColor, int highlightColor, Properties properties) {
        super(properties);
        this.defaultType = type;
    }

    /** Forge's eggs override this with their supplier. */
    protected EntityType<?> getDefaultType() {
        return this.defaultType;
    }

    /** getType: the tag's EntityTag id, else the default type. */
    public EntityType<?> m_43228_(CompoundTag tag) {
        if (tag != null && tag.m_128469_("EntityTag").m_128441_("id")) {
            EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(tag.m_128469_("EntityTag").m_128461_("id")));
            if (type != null) {
                return type;
            }
        }
        return this.getDefaultType();
    }

    /** useOn: spawns on the clicked face (inside a block without collision) and uses one egg. */
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        if (!(context.m_43725_() instanceof ServerLevel level)) {
            return InteractionResult.SUCCESS;
        }
        // Unlike Minecraft, clicking a spawner does not set its mob type; the egg always tries to
        // spawn a mob.
        ItemStack stack = context.m_43722_();
        BlockPos clicked = context.m_8083_();
        Direction face = context.m_43719_();
        BlockPos at = level.m_8055_(clicked).m_60812_(level, clicked).m_83281_() ? clicked : clicked.m_121945_(face);
        Player player = context.m_43723_();
        if (this.m_43228_(stack.m_41783_()).m_20592_(level, stack, player, at, MobSpawnType.SPAWN_EGG, true,
                !Objects.equals(clicked, at) && face == Direction.UP) != null) {
            // Minecraft always shrinks the stack and restores creative counts elsewhere; this stub
            // skips the shrink itself when f_35937_ is set.
            if (player == null || !player.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }
            level.m_142346_(player, GameEvent.f_157810_, clicked);
        }
        return InteractionResult.CONSUME;
    }
}

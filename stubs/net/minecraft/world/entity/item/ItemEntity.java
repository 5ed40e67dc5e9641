// Stand-in for Minecraft's ItemEntity (host): a dropped item stack; a touching player picks it up
// (EntityItemPickupEvent first).
package net.minecraft.world.entity.item;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.eventbus.api.Event;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    private int age;
    private int pickupDelay;
    private UUID thrower;
    public int lifespan = 6000;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(level, x, y, z, stack, level.f_46441_.m_188500_() * 0.2D - 0.1D, 0.2D, level.f_46441_.m_188500_() * 0.2D - 0.1D);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack, double dx, double dy, double dz) {
        this(EntityType.f_20461_, level);
        this.m_6034_(x, y, z);
        this.m_20334_(dx, dy, dz);
        this.m_32045_(stack);
    }

    @Override
    protected void m_8097_() {
    }

    public ItemStack m_32055_() {
        return this.item;
    }

    public void m_32045_(ItemStack stack) {
        this.item = stack;
    }

    public void m_32010_(int delay) {
        this.pickupDelay = delay;
    }

    public void m_32052_(UUID thrower) {
        this.thrower = thrower;
    }

    @Override
    public void m_8119_() {
        if (this.item.m_41619_()) {
            this.m_146870_();
            return;
        }
        super.m_8119_();
        if (this.pickupDelay > 0 && this.pickupDelay != 32767) {
            this.pickupDelay--;
        }
        if (!this.m_20068_()) {
            this.m_20256_(this.m_20184_().m_82520_(0.0D, -0.04D, 0.0D));
        }
        this.move(this.m_20184_());
        Vec3 motion = this.m_20184_();
        double friction = this.m_20096_() ? 0.588D : 0.98D;
        this.m_20334_(motion.f_82479_ * friction, motion.f_82480_ * 0.98D, motion.f_82481_ * friction);
        // Forge posts an item expire event here, which can extend the lifespan; this stub removes
        // the entity once age reaches it.
        if (!this.m_9236_().f_46443_ && ++this.age >= this.lifespan) {
            this.m_146870_();
        }
    }

    public void m_6123_(Player player) {
        if (this.m_9236_().f_46443_ || this.pickupDelay > 0 || this.m_213877_()) {
            return;
        }
        EntityItemPickupEvent event = new EntityItemPickupEvent(player, this);
        if (MinecraftForge.EVENT_BUS.post(event) || this.m_213877_()) {
            return;
        }
        ItemStack stack = this.m_32055_();
        int before = stack.m_41613_();
        // Forge's ItemEntity also checks the item's owner, plays the take animation, awards the
        // pickup stat and fires a player item pickup event; this stub skips all of these.
        if (event.getResult() == Event.Result.ALLOW || before <= 0 || player.m_150109_().m_36054_(stack)) {
            if (stack.m_41619_()) {
                this.m_146870_();
            }
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        this.age = tag.m_128451_("Age");
        this.pickupDelay = tag.m_128451_("PickupDelay");
        if (tag.m_128403_("Thrower")) {
            this.thrower = tag.m_128342_("Thrower");
        }
        this.m_32045_(ItemStack.m_41712_(tag.m_128469_("Item")));
        if (this.item.m_41619_()) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Age", this.age);
        tag.m_128405_("PickupDelay", this.pickupDelay);
        if (this.thrower != null) {
            tag.m_128362_("Thrower", this.thrower);
        }
        if (!this.item.m_41619_()) {
            tag.m_128365_("Item", this.item.m_41739_(new CompoundTag()));
        }
    }
}

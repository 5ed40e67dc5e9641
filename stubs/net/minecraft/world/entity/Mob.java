// Stand-in for Minecraft's Mob (host): goals, target, straight-line navigation, look control, drop chances,
// spawn finalisation.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    protected final PathNavigation f_21344_;
    protected final LookControl f_21342_;
    protected int f_21364_;
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
    private LivingEntity target;
    private boolean persistenceRequired;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21344_ = new PathNavigation(this);
        this.f_21342_ = new LookControl(this);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            this.dropChances.put(slot, 0.085F);
        }
        if (level != null && !level.f_46443_) {
            this.m_8099_();
        }
    }

    public static AttributeSupplier.Builder m_21552_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22277_, 16.0D).m_22266_(Attributes.f_22282_);
    }

    protected void m_8099_() {
    }

    public PathNavigation m_21573_() {
        return this.f_21344_;
    }

    public LookControl m_21563_() {
        return this.f_21342_;
    }

    public LivingEntity m_5448_() {
        return this.target;
    }

    public void m_6710_(LivingEntity target) {
        this.target = target;
    }

    public void m_21530_() {
        this.persistenceRequired = true;
    }

    public void m_21409_(EquipmentSlot slot, float chance) {
        this.dropChances.put(slot, chance);
    }

    protected float m_21519_(EquipmentSlot slot) {
        return this.dropChances.get(slot);
    }

    /**
     * Returns spawnData untouched; Minecraft's version also adds a random follow-range bonus and
     * may make the mob left-handed.
     */
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
                                  SpawnGroupData spawnData, CompoundTag dataTag) {
        return spawnData;
    }

    protected SoundEvent m_7515_() {
        return null;
    }

    /**
     * Unlike Minecraft, no enchantment damage or knockback bonus, fire aspect or shield disabling
     * is applied.
     */
    public boolean m_7327_(Entity target) {
        float damage = (float) this.m_21133_(Attributes.f_22281_);
        float knockback = (float) this.m_21133_(Attributes.f_22282_);
        boolean hurt = target.m_6469_(this.m_269291_().m_269333_(this), damage);
        if (hurt) {
            if (knockback > 0.0F && target instanceof LivingEntity living) {
                double yaw = Math.toRadians(this.m_146908_());
                living.m_147240_(knockback * 0.5F, Math.sin(yaw), -Math.cos(yaw));
                this.m_20334_(this.m_20184_().f_82479_ * 0.6D, this.m_20184_().f_82480_, this.m_20184_().f_82481_ * 0.6D);
            }
            this.m_21335_(target);
        }
        return hurt;
    }

    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        if (!this.m_6084_()) {
            return InteractionResult.PASS;
        }
        return this.m_6071_(player, hand);
    }

    @Override
    protected void serverAiStep() {
        this.f_21346_.m_25373_();
        this.f_21345_.m_25373_();
        this.f_21344_.m_7638_();
        this.m_8024_();
        this.f_21342_.m_8128_();
    }

    protected void m_8024_() {
    }

    @Override
    public int m_213860_() {
        return this.f_21364_;
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = this.m_6844_(slot);
            float chance = this.m_21519_(slot);
            if (!stack.m_41619_() && (chance > 1.0F || recentlyHit && this.f_19796_.m_188501_() < chance)) {
                this.m_19983_(stack);
                this.m_8061_(slot, ItemStack.f_41583_);
            }
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("PersistenceRequired", this.persistenceRequired);
        CompoundTag equipment = new CompoundTag();
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = this.m_6844_(slot);
            if (!stack.m_41619_()) {
                equipment.m_128365_(slot.name(), stack.m_41739_(new CompoundTag()));
            }
        }
        tag.m_128365_("Equipment", equipment);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.persistenceRequired = tag.m_128471_("PersistenceRequired");
        CompoundTag equipment = tag.m_128469_("Equipment");
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (equipment.m_128441_(slot.name())) {
                this.m_8061_(slot, ItemStack.m_41712_(equipment.m_128469_(slot.name())));
            }
        }
    }
}

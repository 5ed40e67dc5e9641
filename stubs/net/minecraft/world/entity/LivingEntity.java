// Stand-in for Minecraft's LivingEntity (host): health from attributes, hurt/heal/death through DamageSource
// with Forge's living events, effects that tick down, equipment with its attribute modifiers, simple movement.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import com.google.common.collect.Multimap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;

public abstract class LivingEntity extends Entity {
    private static final TagKey<DamageType> BYPASSES_ARMOR = damageTag("bypasses_armor");
    private static final TagKey<DamageType> BYPASSES_INVULNERABILITY = damageTag("bypasses_invulnerability");
    private static final TagKey<DamageType> BYPASSES_EFFECTS = damageTag("bypasses_effects");
    private static final TagKey<DamageType> IS_FIRE = damageTag("is_fire");
    private static final TagKey<DamageType> IS_EXPLOSION = damageTag("is_explosion");

    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private float absorptionAmount;
    private LivingEntity lastHurtByMob;
    private LivingEntity lastHurtMob;
    protected Player f_20888_;
    protected int f_20889_;
    private ItemStack useItem = ItemStack.f_41583_;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private int useItemRemaining;
    private BlockPos sleepingPos;
    /** Forge's capture of death drops: non-null while dropAllDeathLoot runs. */
    private Collection<ItemEntity> capturedDrops;

    public boolean f_20890_;
    public int f_20916_;
    public int f_20919_;
    public float f_20898_;
    public float f_20883_;
    public float f_20885_;
    public boolean f_20899_;
    /** Walk animation: how far the limbs have swung, and the swing speed now and a tick ago. */
    public float walkPosition;
    public float walkSpeed;
    public float walkSpeedO;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.m_22297_(type));
        this.health = this.m_21233_();
        this.f_20885_ = this.m_146908_();
    }

    private static TagKey<DamageType> damageTag(String path) {
        return TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("minecraft", path));
    }

    /**
     * Forge's builder also registers its own attributes, such as swim speed and entity gravity;
     * here only these five are added.
     */
    public static AttributeSupplier.Builder m_21183_() {
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_)
                .m_22266_(Attributes.f_22279_).m_22266_(Attributes.f_22284_).m_22266_(Attributes.f_22285_);
    }

    @Override
    protected void m_8097_() {
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return this.attributes.m_22146_(attribute);
    }

    public double m_21133_(Attribute attribute) {
        return this.attributes.m_22181_(attribute);
    }

    public float m_21223_() {
        return this.health;
    }

    public void m_21153_(float health) {
        this.health = Math.max(0.0F, Math.min(health, this.m_21233_()));
    }

    public float m_21233_() {
        return (float) this.m_21133_(Attributes.f_22276_);
    }

    public void m_5634_(float amount) {
        LivingHealEvent event = new LivingHealEvent(this, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return;
        }
        amount = event.getAmount();
        if (amount <= 0.0F) {
            return;
        }
        float current = this.m_21223_();
        if (current > 0.0F) {
            this.m_21153_(current + amount);
        }
    }

    public float m_6103_() {
        return this.absorptionAmount;
    }

    public void m_7911_(float amount) {
        this.absorptionAmount = Math.max(0.0F, amount);
    }

    public boolean m_21224_() {
        return this.m_21223_() <= 0.0F;
    }

    @Override
    public boolean m_6084_() {
        return !this.m_213877_() && this.m_21223_() > 0.0F;
    }

    @Override
    public boolean m_6087_() {
        return !this.m_213877_();
    }

    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    public RandomSource m_217043_() {
        return this.f_19796_;
    }

    /** isSleeping: between startSleeping (a bed's) and stopSleeping. */
    public boolean m_5803_() {
        return this.sleepingPos != null;
    }

    /** A bed puts the entity to sleep at pos. */
    public void startSleeping(BlockPos pos) {
        this.sleepingPos = pos;
    }

    /** Waking up, or leaving the bed. */
    public void stopSleeping() {
        this.sleepingPos = null;
    }

    public boolean m_6147_() {
        return false;
    }

    public LivingEntity m_21188_() {
        return this.lastHurtByMob;
    }

    /**
     * Minecraft also records the tick this happened; no timestamp is kept here, nor for the target
     * below.
     */
    public void m_6703_(LivingEntity attacker) {
        this.lastHurtByMob = attacker;
    }

    public LivingEntity m_21214_() {
        return this.lastHurtMob;
    }

    public void m_21335_(Entity target) {
        this.lastHurtMob = target instanceof LivingEntity living ? living : null;
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        return super.m_6673_(source) && !source.m_269533_(BYPASSES_INVULNERABILITY);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) {
            return false;
        }
        if (this.m_6673_(source) || this.m_9236_().f_46443_ || this.m_21224_()) {
            return false;
        }
        if (source.m_269533_(IS_FIRE) && this.m_21023_(MobEffects.f_19607_)) {
            return false;
        }
        boolean fresh = true;
        // Minecraft tests its bypasses_cooldown tag for this check, not bypasses_invulnerability;
        // shield blocking and waking a sleeper are also absent here.
        if (this.f_19802_ > 10 && !source.m_269533_(BYPASSES_INVULNERABILITY)) {
            if (amount <= this.f_20898_) {
                return false;
            }
            this.m_6475_(source, amount - this.f_20898_);
            this.f_20898_ = amount;
            fresh = false;
        } else {
            this.f_20898_ = amount;
            this.f_19802_ = 20;
            this.m_6475_(source, amount);
            this.f_20916_ = 10;
        }
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity living) {
            this.m_6703_(living);
            living.m_21335_(this);
        }
        if (attacker instanceof Player player) {
            this.f_20889_ = 100;
            this.f_20888_ = player;
        }
        if (fresh) {
            this.f_19864_ = true;
            Entity direct = source.m_7640_();
            if (direct != null && direct != this && !source.m_269533_(IS_EXPLOSION)) {
                double dx = direct.m_20185_() - this.m_20185_();
                double dz = direct.m_20189_() - this.m_20189_();
                if (dx * dx + dz * dz < 1.0E-4D) {
                    dx = (Math.random() - Math.random()) * 0.01D;
                    dz = (Math.random() - Math.random()) * 0.01D;
                }
                this.m_147240_(0.4D, dx, dz);
            }
        }
        // No totem-of-undying check can prevent the death here, and sounds play at fixed volume
        // and pitch, where Minecraft asks the entity for both.
        if (this.m_21224_()) {
            SoundEvent death = this.m_5592_();
            if (death != null) {
                this.m_5496_(death, 1.0F, 1.0F);
            }
            this.m_6667_(source);
        } else if (fresh) {
            SoundEvent hurt = this.m_7975_(source);
            if (hurt != null) {
                this.m_5496_(hurt, 1.0F, 1.0F);
            }
        }
        return true;
    }

    protected void m_6475_(DamageSource source, float amount) {
        if (this.m_6673_(source)) {
            return;
        }
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt)) {
            return;
        }
        amount = hurt.getAmount();
        if (amount <= 0.0F) {
            return;
        }
        amount = this.m_21161_(source, amount);
        amount = this.m_6515_(source, amount);
        float afterAbsorption = Math.max(amount - this.m_6103_(), 0.0F);
        this.m_7911_(this.m_6103_() - (amount - afterAbsorption));
        LivingDamageEvent damage = new LivingDamageEvent(this, source, afterAbsorption);
        if (MinecraftForge.EVENT_BUS.post(damage)) {
            return;
        }
        afterAbsorption = damage.getAmount();
        if (afterAbsorption != 0.0F) {
            this.m_21153_(this.m_21223_() - afterAbsorption);
        }
    }

    protected float m_21161_(DamageSource source, float amount) {
        if (source.m_269533_(BYPASSES_ARMOR)) {
            return amount;
        }
        float armor = (float) this.m_21133_(Attributes.f_22284_);
        float toughness = (float) this.m_21133_(Attributes.f_22285_);
        float f = 2.0F + toughness / 4.0F;
        float effective = Math.max(armor * 0.2F, Math.min(armor - amount / f, 20.0F));
        return amount * (1.0F - effective / 25.0F);
    }

    /**
     * Only the resistance effect reduces damage here; Minecraft also honours a bypasses_resistance
     * tag and lowers damage by armour enchantment protection.
     */
    protected float m_6515_(DamageSource source, float amount) {
        if (source.m_269533_(BYPASSES_EFFECTS)) {
            return amount;
        }
        MobEffectInstance resistance = this.m_21124_(MobEffects.f_19606_);
        if (resistance != null) {
            int reduction = (resistance.m_19564_() + 1) * 5;
            amount = Math.max(amount * (25 - reduction) / 25.0F, 0.0F);
        }
        return amount;
    }

    /**
     * Forge's method first posts a knockback event that can cancel or change the push; none is
     * posted here.
     */
    public void m_147240_(double strength, double x, double z) {
        strength *= 1.0D - this.m_21133_(Attributes.f_22278_);
        if (strength <= 0.0D) {
            return;
        }
        this.f_19812_ = true;
        Vec3 motion = this.m_20184_();
        double length = Math.sqrt(x * x + z * z);
        // No horizontal direction: no horizontal push (a zero vector normalises to zero).
        double vx = length < 1.0E-4D ? 0.0D : x / length * strength;
        double vz = length < 1.0E-4D ? 0.0D : z / length * strength;
        this.m_20334_(motion.f_82479_ / 2.0D - vx,
                this.m_20096_() ? Math.min(0.4D, motion.f_82480_ / 2.0D + strength) : motion.f_82480_,
                motion.f_82481_ / 2.0D - vz);
    }

    public boolean m_142582_(Entity other) {
        if (other.m_9236_() != this.m_9236_()) {
            return false;
        }
        Vec3 from = this.m_146892_();
        Vec3 to = other.m_146892_();
        if (from.m_82554_(to) > 128.0D) {
            return false;
        }
        HitResult hit = this.m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        return hit.m_6662_() == HitResult.Type.MISS;
    }

    @Override
    protected void checkFallDamage() {
        float distance = this.f_19789_;
        this.f_19789_ = 0.0F;
        if (distance > 0.0F) {
            this.m_142535_(distance, 1.0F, this.m_269291_().m_268989_());
        }
    }

    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        LivingFallEvent event = new LivingFallEvent(this, distance, multiplier);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return false;
        }
        // Jump boost does not shorten the fall here, and no entity type is immune, unlike
        // Minecraft; no landing sounds play.
        int damage = (int) Math.ceil((event.getDistance() - 3.0F) * event.getDamageMultiplier());
        if (damage > 0) {
            this.m_6469_(source, damage);
            return true;
        }
        return false;
    }

    public void m_6667_(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) {
            return;
        }
        // Minecraft at this point also awards kill score, wakes a sleeper and lets the killer's
        // callback skip the loot; none of that happens here.
        if (this.m_213877_() || this.f_20890_) {
            return;
        }
        this.f_20890_ = true;
        Entity killer = source.m_7639_();
        if (killer instanceof LivingEntity living) {
            living.m_21335_(this);
        }
        if (!this.m_9236_().f_46443_) {
            this.m_6668_(source);
        }
    }

    protected void m_6668_(DamageSource source) {
        this.capturedDrops = new ArrayList<>();
        // Looting is fixed at 0 and no loot table or mob-loot game rule is used, where Forge
        // computes looting from the killer and checks the rule.
        boolean recentlyHit = this.f_20889_ > 0;
        this.m_7472_(source, 0, recentlyHit);
        this.m_5907_();
        this.m_21226_();
        Collection<ItemEntity> drops = this.capturedDrops;
        this.capturedDrops = null;
        if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops, 0, recentlyHit))) {
            for (ItemEntity drop : drops) {
                this.m_9236_().m_7967_(drop);
            }
        }
    }

    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
    }

    protected void m_5907_() {
    }

    protected void m_21226_() {
        // The mob-loot game rule that Minecraft also requires for this drop is not checked.
        if (this.m_9236_().f_46443_ || !(this.m_6124_() || this.f_20889_ > 0 && this.m_6149_())) {
            return;
        }
        LivingExperienceDropEvent event = new LivingExperienceDropEvent(this, this.f_20888_, this.m_213860_());
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return;
        }
        int reward = event.getDroppedExperience();
        if (reward > 0) {
            ExperienceOrb.m_147082_(this.m_9236_(), this.m_20182_(), reward);
        }
    }

    protected boolean m_6149_() {
        return true;
    }

    protected boolean m_6124_() {
        return false;
    }

    public int m_213860_() {
        return 0;
    }

    /** Drops an item at this entity; during death it goes into the captured drop list (Forge's captureDrops). */
    public ItemEntity m_19983_(ItemStack stack) {
        // Minecraft returns null on the client side too; this stub creates the item there as well.
        if (stack.m_41619_()) {
            return null;
        }
        ItemEntity item = new ItemEntity(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(), stack);
        item.m_32010_(10);
        if (this.capturedDrops != null) {
            this.capturedDrops.add(item);
        } else {
            this.m_9236_().m_7967_(item);
        }
        return item;
    }

    protected void m_6153_() {
        this.f_20919_++;
        if (this.f_20919_ >= 20 && !this.m_213877_() && !(this instanceof Player)) {
            this.m_146870_();
        }
    }

    public Collection<MobEffectInstance> m_21220_() {
        return this.activeEffects.values();
    }

    public boolean m_21023_(MobEffect effect) {
        return this.activeEffects.containsKey(effect);
    }

    public MobEffectInstance m_21124_(MobEffect effect) {
        return this.activeEffects.get(effect);
    }

    public boolean m_7292_(MobEffectInstance instance) {
        return this.m_147207_(instance, null);
    }

    public boolean m_147207_(MobEffectInstance instance, Entity source) {
        if (!this.m_7301_(instance)) {
            return false;
        }
        MobEffectInstance old = this.activeEffects.get(instance.m_19544_());
        MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Added(this, old, instance, source));
        if (old == null) {
            this.activeEffects.put(instance.m_19544_(), instance);
            this.m_147190_(instance, source);
            return true;
        }
        if (old.m_19558_(instance)) {
            this.m_141973_(old, true, source);
            return true;
        }
        return false;
    }

    public void m_147215_(MobEffectInstance instance, Entity source) {
        if (!this.m_7301_(instance)) {
            return;
        }
        MobEffectInstance old = this.activeEffects.put(instance.m_19544_(), instance);
        if (old == null) {
            this.m_147190_(instance, source);
        } else {
            old.m_19544_().m_6386_(this, this.attributes, old.m_19564_());
            this.m_141973_(instance, true, source);
        }
    }

    public boolean m_7301_(MobEffectInstance instance) {
        MobEffectEvent.Applicable event = new MobEffectEvent.Applicable(this, instance);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.getResult() != Event.Result.DEFAULT) {
            return event.getResult() == Event.Result.ALLOW;
        }
        if (this.m_6336_() == MobType.f_21641_) {
            MobEffect effect = instance.m_19544_();
            return effect != MobEffects.f_19605_ && effect != MobEffects.f_19614_;
        }
        return true;
    }

    public boolean m_21195_(MobEffect effect) {
        MobEffectInstance active = this.activeEffects.get(effect);
        if (active == null || MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Remove(this, active))) {
            return false;
        }
        MobEffectInstance removed = this.activeEffects.remove(effect);
        if (removed != null) {
            this.m_7285_(removed);
            return true;
        }
        return false;
    }

    protected void m_147190_(MobEffectInstance instance, Entity source) {
        if (!this.m_9236_().f_46443_) {
            instance.m_19544_().m_6385_(this, this.attributes, instance.m_19564_());
        }
    }

    protected void m_141973_(MobEffectInstance instance, boolean reapply, Entity source) {
        if (reapply && !this.m_9236_().f_46443_) {
            MobEffect effect = instance.m_19544_();
            effect.m_6386_(this, this.attributes, instance.m_19564_());
            effect.m_6385_(this, this.attributes, instance.m_19564_());
        }
    }

    protected void m_7285_(MobEffectInstance instance) {
        if (!this.m_9236_().f_46443_) {
            instance.m_19544_().m_6386_(this, this.attributes, instance.m_19564_());
        }
    }

    protected void m_21217_() {
        for (MobEffect effect : new ArrayList<>(this.activeEffects.keySet())) {
            MobEffectInstance instance = this.activeEffects.get(effect);
            // The expiry callback does nothing here; Minecraft's reapplies the effect's attribute
            // modifiers when a hidden effect takes over.
            if (instance != null && !instance.m_19552_(this, () -> { }) && !this.m_9236_().f_46443_
                    && this.activeEffects.get(effect) == instance) {
                MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Expired(this, instance));
                this.activeEffects.remove(effect);
                this.m_7285_(instance);
            }
        }
    }

    public ItemStack m_6844_(EquipmentSlot slot) {
        return this.equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        this.equipment.put(slot, stack);
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return this.m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        this.m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack m_21205_() {
        return this.m_6844_(EquipmentSlot.MAINHAND);
    }

    public ItemStack m_21206_() {
        return this.m_6844_(EquipmentSlot.OFFHAND);
    }

    /** Applies / removes the attribute modifiers of equipment that changed since last tick. */
    protected void updateEquipmentModifiers() {
        // No Forge equipment-change event is posted when a slot changes, unlike Forge's
        // LivingEntity.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack previous = this.lastEquipment.getOrDefault(slot, ItemStack.f_41583_);
            ItemStack current = this.m_6844_(slot);
            if (sameStack(previous, current)) {
                continue;
            }
            if (!previous.m_41619_()) {
                this.applyModifiers(previous.getAttributeModifiers(slot), false);
            }
            if (!current.m_41619_()) {
                this.applyModifiers(current.getAttributeModifiers(slot), true);
            }
            this.lastEquipment.put(slot, current.m_41619_() ? ItemStack.f_41583_ : current.m_41777_());
        }
    }

    private static boolean sameStack(ItemStack a, ItemStack b) {
        if (a.m_41619_() || b.m_41619_()) {
            return a.m_41619_() && b.m_41619_();
        }
        return a.m_41720_() == b.m_41720_() && Objects.equals(a.m_41783_(), b.m_41783_());
    }

    private void applyModifiers(Multimap<Attribute, AttributeModifier> modifiers, boolean add) {
        for (Map.Entry<Attribute, AttributeModifier> entry : modifiers.entries()) {
            AttributeInstance instance = this.m_21051_(entry.getKey());
            if (instance == null) {
                continue;
            }
            instance.m_22130_(entry.getValue());
            if (add) {
                instance.m_22125_(entry.getValue());
            }
        }
    }

    public void m_6672_(InteractionHand hand) {
        ItemStack stack = this.m_21120_(hand);
        if (stack.m_41619_() || this.m_6117_()) {
            return;
        }
        LivingEntityUseItemEvent.Start event = new LivingEntityUseItemEvent.Start(this, stack, stack.m_41779_());
        if (MinecraftForge.EVENT_BUS.post(event) || event.getDuration() <= 0) {
            return;
        }
        this.useItem = stack;
        this.usedHand = hand;
        this.useItemRemaining = event.getDuration();
    }

    public boolean m_6117_() {
        return !this.useItem.m_41619_();
    }

    public ItemStack m_21211_() {
        return this.useItem;
    }

    public void m_5810_() {
        this.useItem = ItemStack.f_41583_;
        this.useItemRemaining = 0;
    }

    /** releaseUsingItem: the held item's release with the use ticks left, then the use stops. */
    public void m_21253_() {
        // No Forge use-stop event is posted first, so nothing can cancel the release.
        if (this.m_6117_()) {
            this.useItem.releaseUsing(this.m_9236_(), this, this.useItemRemaining);
        }
        this.m_5810_();
    }

    private void updateUsingItem() {
        if (!this.m_6117_()) {
            return;
        }
        // Identity comparison: Minecraft only checks for the same item and then follows the new
        // stack, so a swapped stack of that item keeps the use going there but stops it here.
        if (this.m_21120_(this.usedHand) != this.useItem) {
            this.m_5810_();
            return;
        }
        // No Forge use-tick event can change the remaining ticks, and items that finish on release
        // are not held back from finishing.
        this.useItem.m_41731_(this.m_9236_(), this, this.useItemRemaining);
        if (--this.useItemRemaining <= 0 && !this.m_9236_().f_46443_) {
            ItemStack used = this.useItem;
            ItemStack copy = used.m_41777_();
            ItemStack result = used.m_41671_(this.m_9236_(), this);
            LivingEntityUseItemEvent.Finish finish = new LivingEntityUseItemEvent.Finish(this, copy, 0, result);
            MinecraftForge.EVENT_BUS.post(finish);
            if (finish.getResultStack() != used) {
                this.m_21008_(this.usedHand, finish.getResultStack());
            }
            this.m_5810_();
        }
    }

    /** Eating: applies the food's effects by chance and uses up one item. */
    public ItemStack m_5584_(Level level, ItemStack stack) {
        // No eating sound plays, and the chance rolls use this entity's random source rather than
        // the level's as in Minecraft.
        FoodProperties food = stack.m_41720_().getFoodProperties(stack, this);
        if (food != null) {
            for (FoodProperties.Chance chance : food.getEffects()) {
                if (!level.f_46443_ && this.f_19796_.m_188501_() < chance.probability()) {
                    this.m_7292_(new MobEffectInstance(chance.effect().get()));
                }
            }
        }
        if (!(this instanceof Player player && player.m_150110_().f_35937_)) {
            stack.m_41774_(1);
        }
        return stack;
    }

    protected SoundEvent m_5592_() {
        return null;
    }

    protected SoundEvent m_7975_(DamageSource source) {
        return null;
    }

    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) {
            return;
        }
        super.m_8119_();
        if (!this.m_9236_().f_46443_) {
            if (this.m_6060_() && this.m_20094_() % 20 == 0 && !this.m_5825_()) {
                this.m_6469_(this.m_269291_().m_269549_(), 1.0F);
            }
            this.updateEquipmentModifiers();
            this.m_21217_();
            if (this.m_21223_() > this.m_21233_()) {
                this.m_21153_(this.m_21233_());
            }
        }
        this.updateUsingItem();
        // A dying entity stops moving here, whereas Minecraft keeps running its movement step,
        // with inputs cleared, until the entity is removed.
        if (this.m_21224_()) {
            this.m_6153_();
            return;
        }
        this.m_8107_();
        this.animateWalk();
    }

    /** How far the head is turned from the body, in degrees from -180 to 180. */
    public float headTurn() {
        return ((this.f_20885_ - this.f_20883_) % 360.0F + 540.0F) % 360.0F - 180.0F;
    }

    /** Limbs swing faster the farther it walked this tick; the body stays within 75 degrees of the head. */
    private void animateWalk() {
        double dx = this.m_20185_() - this.f_19854_;
        double dz = this.m_20189_() - this.f_19856_;
        this.walkSpeedO = this.walkSpeed;
        this.walkSpeed += ((float) Math.min(1.0D, Math.sqrt(dx * dx + dz * dz) * 4.0D) - this.walkSpeed) * 0.4F;
        this.walkPosition += this.walkSpeed;
        float turned = this.headTurn();
        if (Math.abs(turned) > 75.0F) {
            this.f_20883_ = this.f_20885_ - Math.signum(turned) * 75.0F;
        }
    }

    public void m_8107_() {
        if (this.f_20916_ > 0) {
            this.f_20916_--;
        }
        if (this.f_19802_ > 0) {
            this.f_19802_--;
        }
        if (this.f_20889_ > 0) {
            this.f_20889_--;
        } else {
            this.f_20888_ = null;
        }
        if (!this.m_9236_().f_46443_) {
            this.serverAiStep();
        }
        // Jump speed is always 0.42 each grounded tick, with no jump delay, block jump factor,
        // jump boost or sprint push as in Minecraft.
        if (this.f_20899_ && this.m_20096_()) {
            this.m_20334_(this.m_20184_().f_82479_, 0.42D, this.m_20184_().f_82481_);
        }
        this.travel();
    }

    protected void serverAiStep() {
    }

    protected void travel() {
        Vec3 motion = this.m_20184_();
        // Gravity is subtracted before the move and ground friction is 0.546 on every block;
        // Minecraft moves first, then subtracts gravity, derives ground friction from the block
        // below, and treats water, lava, gliding, levitation and slow falling apart.
        if (!this.m_20068_()) {
            motion = motion.m_82520_(0.0D, -0.08D, 0.0D);
        }
        this.m_20256_(motion);
        this.move(motion);
        double friction = this.m_20096_() ? 0.546D : 0.91D;
        Vec3 after = this.m_20184_();
        this.m_20334_(after.f_82479_ * friction, after.f_82480_ * 0.98D, after.f_82481_ * friction);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        // Attributes, sleeping position and the hurt-by timestamp are not saved, unlike Minecraft.
        tag.m_128350_("Health", this.m_21223_());
        tag.m_128350_("AbsorptionAmount", this.m_6103_());
        tag.m_128405_("HurtTime", this.f_20916_);
        tag.m_128405_("DeathTime", this.f_20919_);
        if (!this.activeEffects.isEmpty()) {
            ListTag effects = new ListTag();
            for (MobEffectInstance instance : this.activeEffects.values()) {
                effects.add(instance.m_19555_(new CompoundTag()));
            }
            tag.m_128365_("ActiveEffects", effects);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        this.m_7911_(tag.m_128457_("AbsorptionAmount"));
        if (tag.m_128441_("ActiveEffects")) {
            ListTag effects = tag.m_128437_("ActiveEffects", 10);
            for (int i = 0; i < effects.size(); i++) {
                MobEffectInstance instance = MobEffectInstance.m_19560_(effects.m_128728_(i));
                if (instance != null) {
                    this.activeEffects.put(instance.m_19544_(), instance);
                }
            }
        }
        if (tag.m_128441_("Health")) {
            this.m_21153_(tag.m_128457_("Health"));
        }
        this.f_20916_ = tag.m_128451_("HurtTime");
        this.f_20919_ = tag.m_128451_("DeathTime");
    }
}

// Stand-in for Minecraft's Player (host): inventory, abilities, cooldowns, food, experience, attack and
// interaction with Forge's events, and the messages it was sent (recorded for tests).
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final FoodData foodData = new FoodData();
    private final GameProfile gameProfile;
    private int containerCounter;
    protected int f_36093_;
    public AbstractContainerMenu f_36096_;
    public int f_36078_;
    public int f_36079_;
    public float f_36080_;
    /** Every message shown to this player (chat and action bar), in order; for tests. */
    public final List<Component> messages = new ArrayList<>();
    /** The subset of messages shown on the action bar (displayClientMessage with overlay=true). */
    public final List<Component> actionBarMessages = new ArrayList<>();

    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(EntityType.f_20532_, level);
        this.gameProfile = profile;
        this.m_20084_(profile.getId());
        this.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_() + 1, pos.m_123343_() + 0.5D, yRot, 0.0F);
    }

    public static AttributeSupplier.Builder m_36340_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0D).m_22268_(Attributes.f_22279_, 0.1D)
                .m_22266_(Attributes.f_22283_).m_22266_(Attributes.f_22286_);
    }

    @Override
    protected float getEyeHeight() {
        return 1.62F;
    }

    public GameProfile m_36316_() {
        return this.gameProfile;
    }

    @Override
    public Component m_7755_() {
        return Component.m_237113_(this.gameProfile.getName());
    }

    public Inventory m_150109_() {
        return this.inventory;
    }

    public Abilities m_150110_() {
        return this.abilities;
    }

    public ItemCooldowns m_36335_() {
        return this.cooldowns;
    }

    public FoodData m_36324_() {
        return this.foodData;
    }

    public boolean m_7500_() {
        return this.abilities.f_35937_;
    }

    /**
     * Always false here; Minecraft decides it by game mode.
     */
    @Override
    public boolean m_5833_() {
        return false;
    }

    public boolean m_36341_() {
        return this.m_6144_();
    }

    @Override
    public SoundSource m_5720_() {
        return SoundSource.PLAYERS;
    }

    public void m_5661_(Component message, boolean actionBar) {
        this.messages.add(message);
        if (actionBar) {
            this.actionBarMessages.add(message);
        }
    }

    @Override
    public void m_213846_(Component message) {
        this.messages.add(message);
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        if (slot == EquipmentSlot.MAINHAND) {
            return this.inventory.m_36056_();
        }
        if (slot == EquipmentSlot.OFFHAND) {
            return this.inventory.f_35976_.get(0);
        }
        return this.inventory.f_35975_.get(slot.m_20749_());
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) {
            this.inventory.f_35974_.set(this.inventory.f_35977_, stack);
        } else if (slot == EquipmentSlot.OFFHAND) {
            this.inventory.f_35976_.set(0, stack);
        } else {
            this.inventory.f_35975_.set(slot.m_20749_(), stack);
        }
    }

    public boolean m_36356_(ItemStack stack) {
        return this.inventory.m_36054_(stack);
    }

    /**
     * Drops without Forge's item toss event, which Minecraft with Forge posts here and which can
     * cancel the drop.
     */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        return this.m_7197_(stack, false, includeThrowerName);
    }

    public ItemEntity m_7197_(ItemStack stack, boolean dropAround, boolean includeThrowerName) {
        if (stack.m_41619_()) {
            return null;
        }
        ItemEntity item = new ItemEntity(this.m_9236_(), this.m_20185_(), this.m_20188_() - 0.3D, this.m_20189_(), stack);
        item.m_32010_(40);
        if (includeThrowerName) {
            item.m_32052_(this.m_20148_());
        }
        if (dropAround) {
            float speed = this.f_19796_.m_188501_() * 0.5F;
            float angle = this.f_19796_.m_188501_() * ((float) Math.PI * 2.0F);
            item.m_20334_(-Math.sin(angle) * speed, 0.2D, Math.cos(angle) * speed);
        } else {
            Vec3 look = this.m_20154_();
            item.m_20334_(look.f_82479_ * 0.3D, look.f_82480_ * 0.3D + 0.1D, look.f_82481_ * 0.3D);
        }
        this.m_9236_().m_7967_(item);
        return item;
    }

    /**
     * Minecraft's Player returns empty here, and ServerPlayer closes any open menu and syncs the
     * client; this stub only builds and stores the menu.
     */
    public OptionalInt m_5893_(MenuProvider provider) {
        if (provider == null) {
            return OptionalInt.empty();
        }
        this.containerCounter = this.containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.m_7208_(this.containerCounter, this.inventory, this);
        if (menu == null) {
            return OptionalInt.empty();
        }
        this.f_36096_ = menu;
        return OptionalInt.of(this.containerCounter);
    }

    public boolean m_36391_(boolean ignoreHunger) {
        return this.abilities.f_35934_ || ignoreHunger || this.foodData.m_38721_();
    }

    @Override
    public ItemStack m_5584_(Level level, ItemStack stack) {
        FoodProperties food = stack.m_41720_().getFoodProperties(stack, this);
        if (food != null) {
            this.foodData.m_38707_(food.m_38744_(), food.m_38745_());
        }
        return super.m_5584_(level, stack);
    }

    public void m_6756_(int points) {
        this.f_36079_ = Math.max(0, this.f_36079_ + points);
        float gained = this.f_36080_ * this.m_36323_() + points;
        while (gained >= this.m_36323_()) {
            gained -= this.m_36323_();
            this.f_36078_++;
        }
        while (gained < 0.0F && this.f_36078_ > 0) {
            this.f_36078_--;
            gained += this.m_36323_();
        }
        this.f_36080_ = Math.max(0.0F, gained / this.m_36323_());
    }

    public int m_36323_() {
        if (this.f_36078_ >= 30) {
            return 112 + (this.f_36078_ - 30) * 9;
        }
        return this.f_36078_ >= 15 ? 37 + (this.f_36078_ - 15) * 5 : 7 + this.f_36078_ * 2;
    }

    /**
     * Never zero here; Minecraft gives no experience when keepInventory is on or the player is a
     * spectator.
     */
    @Override
    public int m_213860_() {
        return Math.min(this.f_36078_ * 7, 100);
    }

    @Override
    protected boolean m_6124_() {
        return true;
    }

    public float m_36333_() {
        return (float) (1.0D / this.m_21133_(Attributes.f_22283_) * 20.0D);
    }

    public float m_36403_(float adjustTicks) {
        return Math.max(0.0F, Math.min(1.0F, (this.f_36093_ + adjustTicks) / this.m_36333_()));
    }

    public void m_36334_() {
        this.f_36093_ = 0;
    }

    /**
     * Creative invulnerability is tested here rather than in hurt, and the drowning, fall, fire
     * and freeze game rules are ignored.
     */
    @Override
    public boolean m_6673_(DamageSource source) {
        return super.m_6673_(source) || this.abilities.f_35934_ && !source.m_269533_(
                net.minecraft.tags.TagKey.m_203882_(net.minecraft.core.registries.Registries.f_268580_,
                        new net.minecraft.resources.ResourceLocation("minecraft", "bypasses_invulnerability")));
    }

    /**
     * Simpler than Minecraft's attack: no enchantments, sweep or weapon wear, and crits skip the
     * water, climbing, blindness and riding checks.
     */
    public void m_5706_(Entity target) {
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target))) {
            return;
        }
        float damage = (float) this.m_21133_(Attributes.f_22281_);
        float strength = this.m_36403_(0.5F);
        damage *= 0.2F + strength * strength * 0.8F;
        this.m_36334_();
        boolean critical = strength > 0.9F && this.f_19789_ > 0.0F && !this.m_20096_() && !this.m_20142_();
        if (critical) {
            damage *= 1.5F;
        }
        if (damage <= 0.0F) {
            return;
        }
        boolean hurt = target.m_6469_(this.m_269291_().m_269075_(this), damage);
        if (hurt) {
            if (this.m_20142_() && strength > 0.9F && target instanceof LivingEntity living) {
                double yaw = Math.toRadians(this.m_146908_());
                living.m_147240_(0.5D, Math.sin(yaw), -Math.cos(yaw));
                this.m_6858_(false);
            }
            this.m_21335_(target);
            this.foodData.m_38703_(0.1F);
        }
    }

    public InteractionResult m_36157_(Entity target, InteractionHand hand) {
        PlayerInteractEvent.EntityInteract event = new PlayerInteractEvent.EntityInteract(this, hand, target);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return event.getCancellationResult();
        }
        // Unlike Minecraft, a pass from the target does not fall back to the held item's
        // interaction with a living target.
        InteractionResult result = target.m_6096_(this, hand);
        return result.consumesAction() ? result : InteractionResult.PASS;
    }

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        this.f_36093_++;
        this.f_20885_ = this.m_146908_();
        this.cooldowns.m_41518_();
        super.m_8119_();
        // Food data is never ticked, so hunger neither heals nor starves with time, unlike
        // Minecraft's server tick.
        if (!this.m_9236_().f_46443_ && this.m_6084_()) {
            this.inventory.m_36068_();
            this.touchNearby();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    /**
     * Only items and orbs are touched; Minecraft lets any nearby entity react to the player's
     * touch.
     */
    private void touchNearby() {
        for (Entity entity : this.m_9236_().m_6249_(this, this.m_20191_().m_82377_(1.0D, 0.5D, 1.0D), e -> true)) {
            if (entity.m_213877_()) {
                continue;
            }
            if (entity instanceof ItemEntity item) {
                item.m_6123_(this);
            } else if (entity instanceof ExperienceOrb orb) {
                orb.m_6123_(this);
            }
        }
    }

    @Override
    protected void m_5907_() {
        // Drops everything even with keepInventory on, and without Minecraft's removal of
        // curse-of-vanishing items.
        this.inventory.m_36071_();
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128365_("Inventory", this.inventory.m_36026_(new ListTag()));
        tag.m_128405_("SelectedItemSlot", this.inventory.f_35977_);
        tag.m_128405_("XpLevel", this.f_36078_);
        tag.m_128405_("XpTotal", this.f_36079_);
        tag.m_128350_("XpP", this.f_36080_);
        this.foodData.m_38719_(tag);
        this.abilities.m_35945_(tag);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.inventory.m_36035_(tag.m_128437_("Inventory", 10));
        this.inventory.f_35977_ = tag.m_128451_("SelectedItemSlot");
        this.f_36078_ = tag.m_128451_("XpLevel");
        this.f_36079_ = tag.m_128451_("XpTotal");
        this.f_36080_ = tag.m_128457_("XpP");
        this.foodData.m_38715_(tag);
        this.abilities.m_35950_(tag);
    }
}

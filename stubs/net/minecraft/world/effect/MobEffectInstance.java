// Stand-in for Minecraft's MobEffectInstance (host): an effect with duration and amplifier that ticks down.
package net.minecraft.world.effect;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;

public class MobEffectInstance {
    public static final int INFINITE_DURATION = -1;

    private final MobEffect effect;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean visible;
    private boolean showIcon;

    public MobEffectInstance(MobEffect effect) {
        this(effect, 0, 0);
    }

    public MobEffectInstance(MobEffect effect, int duration) {
        this(effect, duration, 0);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier, ambient, visible, visible);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible,
                             boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public MobEffectInstance(MobEffectInstance other) {
        this(other.effect, other.duration, other.amplifier, other.ambient, other.visible, other.showIcon);
    }

    public MobEffect m_19544_() {
        return this.effect;
    }

    public int m_19557_() {
        return this.duration;
    }

    public int m_19564_() {
        return this.amplifier;
    }

    public boolean m_19571_() {
        return this.ambient;
    }

    public boolean m_19572_() {
        return this.visible;
    }

    public boolean m_19575_() {
        return this.showIcon;
    }

    public boolean m_267633_() {
        return this.duration == INFINITE_DURATION;
    }

    /** Merges a newly applied instance: a stronger one wins, an equal longer one extends the duration. */
    public boolean m_19558_(MobEffectInstance other) {
        boolean longer = other.m_267633_() ? !this.m_267633_() : !this.m_267633_() && other.duration > this.duration;
        // Unlike the game, no weaker but longer effect is kept hidden for later, and ambient,
        // particles and icon change only when amplifier and duration are taken over.
        if (other.amplifier > this.amplifier || other.amplifier == this.amplifier && longer) {
            this.amplifier = other.amplifier;
            this.duration = other.duration;
            this.ambient = other.ambient;
            this.visible = other.visible;
            this.showIcon = other.showIcon;
            return true;
        }
        return false;
    }

    /** Applies one tick; returns whether the effect is still active afterwards. */
    public boolean m_19552_(LivingEntity entity, Runnable onUpdate) {
        if (this.m_267633_() || this.duration > 0) {
            // For an infinite effect this passes -1 as the duration, while the game passes the
            // entity's tick count so that effects acting every few ticks keep firing.
            if (this.effect.m_6584_(this.duration, this.amplifier)) {
                this.effect.m_6742_(entity, this.amplifier);
            }
            if (!this.m_267633_()) {
                this.duration--;
            }
        }
        return this.m_267633_() || this.duration > 0;
    }

    public CompoundTag m_19555_(CompoundTag tag) {
        ResourceLocation id = ForgeRegistries.MOB_EFFECTS.getKey(this.effect);
        tag.m_128359_("forge:id", id == null ? "" : id.toString());
        // Writes Amplifier as an int, whereas the game stores it as a byte.
        tag.m_128405_("Amplifier", this.amplifier);
        tag.m_128405_("Duration", this.duration);
        tag.m_128379_("Ambient", this.ambient);
        tag.m_128379_("ShowParticles", this.visible);
        tag.m_128379_("ShowIcon", this.showIcon);
        return tag;
    }

    public static MobEffectInstance m_19560_(CompoundTag tag) {
        MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation(tag.m_128461_("forge:id")));
        if (effect == null) {
            return null;
        }
        boolean visible = !tag.m_128441_("ShowParticles") || tag.m_128471_("ShowParticles");
        boolean showIcon = tag.m_128441_("ShowIcon") ? tag.m_128471_("ShowIcon") : visible;
        return new MobEffectInstance(effect, tag.m_128451_("Duration"), Math.max(0, tag.m_128451_("Amplifier")),
                tag.m_128471_("Ambient"), visible, showIcon);
    }

}

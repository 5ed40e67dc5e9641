// Stand-in for Minecraft's Entity (host): position, motion, rotations, tick, NBT, persistent data; draws nothing.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Holds an entity's position, motion, rotation, fire timer and persistent data, with much simpler
 * movement, damage and save rules than the game's Entity.
 */
public abstract class Entity {
    private static int nextId = 1;

    private final EntityType<?> type;
    private Level level;
    private final int id = nextId++;
    private UUID uuid;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private Vec3 deltaMovement = new Vec3(0.0D, 0.0D, 0.0D);
    private boolean onGround;
    private boolean removed;
    private boolean noGravity;
    private boolean invisible;
    private boolean sprinting;
    private boolean shiftKeyDown;
    private int remainingFireTicks;
    private CompoundTag persistentData;
    private Component customName;

    protected final SynchedEntityData f_19804_;
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    public float f_19789_;
    public boolean f_19812_;
    public boolean f_19862_;
    public boolean f_19864_;
    public int f_19802_;
    public boolean f_19794_;
    public int f_19797_;
    public double f_19854_;
    public double f_19855_;
    public double f_19856_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.uuid = new UUID(this.f_19796_.m_188505_(), this.f_19796_.m_188505_());
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
    }

    protected abstract void m_8097_();

    protected abstract void m_7378_(CompoundTag tag);

    protected abstract void m_7380_(CompoundTag tag);

    public EntityType<?> m_6095_() {
        return this.type;
    }

    public int m_19879_() {
        return this.id;
    }

    public UUID m_20148_() {
        return this.uuid;
    }

    public void m_20084_(UUID uuid) {
        this.uuid = uuid;
    }

    public Level m_9236_() {
        return this.level;
    }

    /** Moves this entity into another level (used for dimension changes). */
    public void setLevel(Level level) {
        this.level = level;
    }

    public DamageSources m_269291_() {
        return this.level.m_269111_();
    }

    public CompoundTag getPersistentData() {
        if (this.persistentData == null) {
            this.persistentData = new CompoundTag();
        }
        return this.persistentData;
    }

    public double m_20185_() {
        return this.x;
    }

    public double m_20186_() {
        return this.y;
    }

    public double m_20189_() {
        return this.z;
    }

    public double m_20227_(double scale) {
        return this.y + this.m_20206_() * scale;
    }

    public double m_20188_() {
        return this.y + this.getEyeHeight();
    }

    protected float getEyeHeight() {
        return this.m_20206_() * 0.85F;
    }

    public Vec3 m_20182_() {
        return new Vec3(this.x, this.y, this.z);
    }

    public Vec3 m_146892_() {
        return new Vec3(this.x, this.m_20188_(), this.z);
    }

    public BlockPos m_20183_() {
        return new BlockPos(this.m_146903_(), this.m_146904_(), this.m_146907_());
    }

    public int m_146903_() {
        return (int) Math.floor(this.x);
    }

    public int m_146904_() {
        return (int) Math.floor(this.y);
    }

    public int m_146907_() {
        return (int) Math.floor(this.z);
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        this.m_6034_(x, y, z);
        this.f_19854_ = x;
        this.f_19855_ = y;
        this.f_19856_ = z;
        this.m_146922_(yRot);
        this.m_146926_(xRot);
    }

    public void m_20035_(BlockPos pos, float yRot, float xRot) {
        this.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, yRot, xRot);
    }

    public void m_6021_(double x, double y, double z) {
        this.m_7678_(x, y, z, this.yRot, this.xRot);
    }

    public Vec3 m_20184_() {
        return this.deltaMovement;
    }

    public void m_20256_(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void m_20334_(double x, double y, double z) {
        this.deltaMovement = new Vec3(x, y, z);
    }

    public float m_146908_() {
        return this.yRot;
    }

    public float m_146909_() {
        return this.xRot;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    public Vec3 m_20154_() {
        return this.m_20252_(1.0F);
    }

    /**
     * partialTicks is ignored, so the vector comes from the current rotation, where the game
     * interpolates from the previous one.
     */
    public Vec3 m_20252_(float partialTicks) {
        double pitch = Math.toRadians(this.xRot);
        double yaw = Math.toRadians(-this.yRot);
        double cosPitch = Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * cosPitch, -Math.sin(pitch), Math.cos(yaw) * cosPitch);
    }

    public Direction m_6350_() {
        int index = (int) Math.floor(this.yRot / 90.0D + 0.5D) & 3;
        return switch (index) {
            case 0 -> Direction.SOUTH;
            case 1 -> Direction.WEST;
            case 2 -> Direction.NORTH;
            default -> Direction.EAST;
        };
    }

    /**
     * Angles are not wrapped to -180..180 and head rotation is not set here, unlike the game.
     */
    public void m_7618_(EntityAnchorArgument.Anchor anchor, Vec3 target) {
        Vec3 from = anchor == EntityAnchorArgument.Anchor.EYES ? this.m_146892_() : this.m_20182_();
        double dx = target.f_82479_ - from.f_82479_;
        double dy = target.f_82480_ - from.f_82480_;
        double dz = target.f_82481_ - from.f_82481_;
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        this.m_146926_((float) -Math.toDegrees(Math.atan2(dy, horizontal)));
        this.m_146922_((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
    }

    public float m_20205_() {
        return this.type.m_20678_();
    }

    public float m_20206_() {
        return this.type.m_20679_();
    }

    public AABB m_20191_() {
        double half = this.m_20205_() / 2.0D;
        return new AABB(this.x - half, this.y, this.z - half, this.x + half, this.y + this.m_20206_(), this.z + half);
    }

    public float m_20270_(Entity other) {
        return (float) Math.sqrt(this.m_20280_(other));
    }

    public double m_20280_(Entity other) {
        return this.m_20275_(other.x, other.y, other.z);
    }

    public double m_20238_(Vec3 pos) {
        return this.m_20275_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    public double m_20275_(double px, double py, double pz) {
        double dx = this.x - px;
        double dy = this.y - py;
        double dz = this.z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public double m_20208_(double scale) {
        return this.x + this.m_20205_() * (2.0D * this.f_19796_.m_188500_() - 1.0D) * scale;
    }

    public double m_20187_() {
        return this.m_20227_(this.f_19796_.m_188500_());
    }

    public double m_20262_(double scale) {
        return this.z + this.m_20205_() * (2.0D * this.f_19796_.m_188500_() - 1.0D) * scale;
    }

    public boolean m_20096_() {
        return this.onGround;
    }

    public void m_6853_(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean m_20068_() {
        return this.noGravity;
    }

    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public boolean m_20145_() {
        return this.invisible;
    }

    public boolean m_20142_() {
        return this.sprinting;
    }

    public void m_6858_(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public boolean m_6144_() {
        return this.shiftKeyDown;
    }

    /** setShiftKeyDown */
    public void m_20260_(boolean down) {
        this.shiftKeyDown = down;
    }

    /**
     * Fixed false here, where the game reports actual water contact.
     */
    public boolean m_20069_() {
        return false;
    }

    /**
     * Fixed false here, where the game reports whether the entity rides a vehicle.
     */
    public boolean m_20159_() {
        return false;
    }

    public boolean m_6087_() {
        return false;
    }

    public boolean m_5829_() {
        return false;
    }

    public boolean m_5833_() {
        return false;
    }

    public boolean m_5825_() {
        return this.type.m_20672_();
    }

    public boolean m_6060_() {
        return this.remainingFireTicks > 0 && !this.m_5825_();
    }

    public int m_20094_() {
        return this.remainingFireTicks;
    }

    /**
     * The game shortens this time for living entities by fire protection; this stub does not.
     */
    public void m_20254_(int seconds) {
        int ticks = seconds * 20;
        if (this.remainingFireTicks < ticks) {
            this.remainingFireTicks = ticks;
        }
    }

    public SoundSource m_5720_() {
        return SoundSource.NEUTRAL;
    }

    /**
     * No teams exist here, so this is always false, where the game compares scoreboard teams.
     */
    public boolean m_7307_(Entity other) {
        return false;
    }

    public boolean m_6084_() {
        return !this.removed;
    }

    public boolean m_213877_() {
        return this.removed;
    }

    public void m_146870_() {
        this.removed = true;
    }

    public boolean m_6469_(DamageSource source, float amount) {
        if (this.m_6673_(source)) {
            return false;
        }
        this.f_19864_ = true;
        return false;
    }

    /**
     * Only a removed entity is immune here; the game also checks the invulnerable flag and fire
     * and fall immunity.
     */
    public boolean m_6673_(DamageSource source) {
        return this.removed;
    }

    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        this.level.m_6263_(null, this.x, this.y, this.z, sound, this.m_5720_(), volume, pitch);
    }

    public void m_213846_(Component message) {
    }

    public Component m_7755_() {
        return this.customName != null ? this.customName : Component.m_237115_(this.type.m_20675_());
    }

    public Component m_5446_() {
        return this.m_7755_();
    }

    /**
     * Burning only counts down here and deals no damage, and none of the game's water, lava or
     * portal handling runs.
     */
    public void m_8119_() {
        this.f_19854_ = this.x;
        this.f_19855_ = this.y;
        this.f_19856_ = this.z;
        this.f_19797_++;
        if (this.remainingFireTicks > 0) {
            this.remainingFireTicks--;
        }
    }

    /**
     * Moves by the given motion: sideways motion stops at a block with a collision shape (setting
     * horizontalCollision and zeroing that part of the motion); lands on the first non-air block below and
     * steps on it (stepOn).
     */
    protected void move(Vec3 motion) {
        // The block-inside pass below runs even with f_19794_ set, unlike the game, which then
        // only moves the entity.
        double nx = this.f_19794_ ? this.x + motion.f_82479_ : this.sweep(true, this.x, motion.f_82479_, this.z);
        double ny = this.y + motion.f_82480_;
        double nz = this.f_19794_ ? this.z + motion.f_82481_ : this.sweep(false, this.z, motion.f_82481_, nx);
        boolean hitX = nx != this.x + motion.f_82479_;
        boolean hitZ = nz != this.z + motion.f_82481_;
        this.f_19862_ = hitX || hitZ;
        if (this.f_19862_) {
            this.deltaMovement = new Vec3(hitX ? 0.0D : this.deltaMovement.f_82479_, this.deltaMovement.f_82480_,
                    hitZ ? 0.0D : this.deltaMovement.f_82481_);
        }
        boolean landed = false;
        BlockPos on = null;
        // Landing tests only the column under the centre, and upward motion passes through blocks;
        // the game collides the whole box and steps up low ledges.
        if (!this.f_19794_ && motion.f_82480_ <= 0.0D) {
            int bx = (int) Math.floor(nx);
            int bz = (int) Math.floor(nz);
            for (int by = (int) Math.floor(this.y - 1.0E-6D); by >= (int) Math.floor(ny); by--) {
                if (!this.level.m_8055_(new BlockPos(bx, by, bz)).m_60795_()) {
                    ny = by + 1.0D;
                    on = new BlockPos(bx, by, bz);
                    landed = true;
                    break;
                }
            }
        }
        if (!landed && motion.f_82480_ < 0.0D) {
            this.f_19789_ -= (float) motion.f_82480_;
        }
        this.m_6034_(nx, ny, nz);
        if (landed) {
            this.deltaMovement = new Vec3(this.deltaMovement.f_82479_, 0.0D, this.deltaMovement.f_82481_);
            this.checkFallDamage();
        }
        this.onGround = landed;
        if (on != null) {
            BlockState below = this.level.m_8055_(on);
            below.m_60734_().m_141947_(this.level, on, below, this);
        }
        AABB box = this.m_20191_();
        for (int bx = (int) Math.floor(box.f_82288_); bx <= (int) Math.floor(box.f_82291_); bx++) {
            for (int by = (int) Math.floor(box.f_82289_); by <= (int) Math.floor(box.f_82292_); by++) {
                for (int bz = (int) Math.floor(box.f_82290_); bz <= (int) Math.floor(box.f_82293_); bz++) {
                    BlockPos pos = new BlockPos(bx, by, bz);
                    this.level.m_8055_(pos).m_60682_(this.level, pos, this);
                }
            }
        }
    }

    /** Where the box stops along x (or z): its leading face at the first cell in the way with a collision shape. */
    private double sweep(boolean alongX, double from, double delta, double across) {
        if (delta == 0.0D) {
            return from;
        }
        int step = delta > 0.0D ? 1 : -1;
        double half = this.m_20205_() / 2.0D;
        double lead = from + step * half;
        int first = step > 0 ? (int) Math.ceil(lead - 1.0E-7D) : (int) Math.floor(lead + 1.0E-7D) - 1;
        int last = (int) Math.floor(lead + delta - step * 1.0E-7D);
        int top = (int) Math.floor(this.y + this.m_20206_() - 1.0E-7D);
        int low = (int) Math.floor(across - half + 1.0E-7D);
        int high = (int) Math.floor(across + half - 1.0E-7D);
        for (int c = first; (last - c) * step >= 0; c += step) {
            for (int by = (int) Math.floor(this.y); by <= top; by++) {
                for (int a = low; a <= high; a++) {
                    BlockPos pos = alongX ? new BlockPos(c, by, a) : new BlockPos(a, by, c);
                    if (!this.level.m_8055_(pos).m_60812_(this.level, pos).m_83281_()) {
                        return step > 0 ? c - half : c + 1 + half;
                    }
                }
            }
        }
        return from + delta;
    }

    /**
     * Only resets the fall distance, so no fall damage is dealt here, unlike the game.
     */
    protected void checkFallDamage() {
        this.f_19789_ = 0.0F;
    }

    public CompoundTag m_20240_(CompoundTag tag) {
        ListTag pos = new ListTag();
        pos.add(DoubleTag.m_128500_(this.x));
        pos.add(DoubleTag.m_128500_(this.y));
        pos.add(DoubleTag.m_128500_(this.z));
        tag.m_128365_("Pos", pos);
        ListTag motion = new ListTag();
        motion.add(DoubleTag.m_128500_(this.deltaMovement.f_82479_));
        motion.add(DoubleTag.m_128500_(this.deltaMovement.f_82480_));
        motion.add(DoubleTag.m_128500_(this.deltaMovement.f_82481_));
        tag.m_128365_("Motion", motion);
        tag.m_128350_("Yaw", this.yRot);
        tag.m_128350_("Pitch", this.xRot);
        tag.m_128405_("Fire", this.remainingFireTicks);
        tag.m_128362_("UUID", this.uuid);
        if (this.persistentData != null) {
            tag.m_128365_("ForgeData", this.persistentData.m_6426_());
        }
        this.m_7380_(tag);
        return tag;
    }

    /** Reads back what m_20240_ wrote, as the game does with a returning player's saved data. */
    public void load(CompoundTag tag) {
        // Motion and UUID are written but not read back, unlike the game, so a loaded entity keeps
        // its own.
        ListTag pos = tag.m_128437_("Pos", 6);
        this.m_6034_(((DoubleTag) pos.get(0)).m_8103_().doubleValue(), ((DoubleTag) pos.get(1)).m_8103_().doubleValue(),
                ((DoubleTag) pos.get(2)).m_8103_().doubleValue());
        this.yRot = tag.m_128457_("Yaw");
        this.xRot = tag.m_128457_("Pitch");
        this.remainingFireTicks = tag.m_128451_("Fire");
        this.persistentData = tag.m_128441_("ForgeData") ? tag.m_128469_("ForgeData") : null;
        this.m_7378_(tag);
    }
}

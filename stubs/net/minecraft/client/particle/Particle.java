// Stand-in for Minecraft's Particle (host): position, motion, age and colour; moves freely (no collision).
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;

public abstract class Particle {
    protected final ClientLevel f_107208_;
    protected double f_107209_;
    protected double f_107210_;
    protected double f_107211_;
    protected double f_107212_;
    protected double f_107213_;
    protected double f_107214_;
    protected double f_107215_;
    protected double f_107216_;
    protected double f_107217_;
    protected boolean f_107220_;
    protected int f_107224_;
    protected int f_107225_;
    protected float f_107226_;
    protected float f_107227_ = 1.0F;
    protected float f_107228_ = 1.0F;
    protected float f_107229_ = 1.0F;
    protected float f_107230_ = 1.0F;
    protected float f_172258_ = 0.98F;
    protected final RandomSource f_107223_ = RandomSource.m_216327_();

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.f_107208_ = level;
        m_107264_(x, y, z);
        this.f_107209_ = x;
        this.f_107210_ = y;
        this.f_107211_ = z;
        this.f_107225_ = (int) (4.0F / (f_107223_.m_188501_() * 0.9F + 0.1F));
    }

    public Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        this(level, x, y, z);
        // The velocity is kept exactly as given in this stub, while Minecraft's constructor adds
        // random jitter, rescales the speed and nudges yd upward.
        this.f_107215_ = xd;
        this.f_107216_ = yd;
        this.f_107217_ = zd;
    }

    public void m_5989_() {
        f_107209_ = f_107212_;
        f_107210_ = f_107213_;
        f_107211_ = f_107214_;
        if (f_107224_++ >= f_107225_) {
            m_107274_();
            return;
        }
        f_107216_ -= 0.04 * f_107226_;
        m_6257_(f_107215_, f_107216_, f_107217_);
        f_107215_ *= f_172258_;
        f_107216_ *= f_172258_;
        f_107217_ *= f_172258_;
    }

    public void m_6257_(double dx, double dy, double dz) {
        m_107264_(f_107212_ + dx, f_107213_ + dy, f_107214_ + dz);
    }

    public void m_107264_(double x, double y, double z) {
        f_107212_ = x;
        f_107213_ = y;
        f_107214_ = z;
    }

    public void m_107253_(float red, float green, float blue) {
        f_107227_ = red;
        f_107228_ = green;
        f_107229_ = blue;
    }

    protected void m_107271_(float alpha) {
        f_107230_ = alpha;
    }

    public void m_107274_() {
        f_107220_ = true;
    }

    public boolean m_107276_() {
        return !f_107220_;
    }

    protected int m_6355_(float partialTick) {
        // This stub always gives full brightness, while Minecraft reads the level's light at the
        // particle's block.
        return 0xF000F0;
    }

    public abstract void m_5590_(VertexConsumer consumer, Camera camera, float partialTick);

    public abstract ParticleRenderType m_7556_();

    /** Age in ticks; for tests. */
    public int age() {
        return f_107224_;
    }

    /** Current colour and alpha; for tests. */
    public float[] colour() {
        return new float[] {f_107227_, f_107228_, f_107229_, f_107230_};
    }
}

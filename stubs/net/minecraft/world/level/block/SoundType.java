// Stand-in for Minecraft's SoundType (host): the sounds of a block (volume, pitch; events may be absent).
package net.minecraft.world.level.block;

import net.minecraft.sounds.SoundEvent;

public class SoundType {
    /** STONE */
    public static final SoundType f_56742_ = new SoundType(1.0F, 1.0F, null, null, null, null, null);
    /** WOOD */
    public static final SoundType f_56736_ = new SoundType(1.0F, 1.0F, null, null, null, null, null);
    /** GRASS */
    public static final SoundType f_56740_ = new SoundType(1.0F, 1.0F, null, null, null, null, null);
    /** GLASS */
    public static final SoundType f_56744_ = new SoundType(1.0F, 1.0F, null, null, null, null, null);
    /** WOOL */
    public static final SoundType f_56745_ = new SoundType(1.0F, 1.0F, null, null, null, null, null);
    /** AMETHYST */
    public static final SoundType f_154654_ = new SoundType(1.0F, 1.0F, null, null, null, null, null);

    public final float f_56731_;
    public final float f_56732_;
    private final SoundEvent breakSound;
    private final SoundEvent stepSound;
    private final SoundEvent placeSound;
    private final SoundEvent hitSound;
    private final SoundEvent fallSound;

    public SoundType(float volume, float pitch, SoundEvent breakSound, SoundEvent stepSound, SoundEvent placeSound,
                     SoundEvent hitSound, SoundEvent fallSound) {
        this.f_56731_ = volume;
        this.f_56732_ = pitch;
        this.breakSound = breakSound;
        this.stepSound = stepSound;
        this.placeSound = placeSound;
        this.hitSound = hitSound;
        this.fallSound = fallSound;
    }

    public float m_56773_() {
        return f_56731_;
    }

    public float m_56774_() {
        return f_56732_;
    }

    public SoundEvent m_56775_() {
        return breakSound;
    }

    public SoundEvent m_56776_() {
        return stepSound;
    }

    public SoundEvent m_56777_() {
        return placeSound;
    }

    public SoundEvent m_56778_() {
        return hitSound;
    }

    public SoundEvent m_56779_() {
        return fallSound;
    }
}

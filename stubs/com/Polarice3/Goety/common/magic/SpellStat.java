// Replacement for Goety's SpellStat (outside code): small working version written from the mod's callers.
package com.Polarice3.Goety.common.magic;

/** The stats a cast runs with: the focus's enchantment levels plus the caster's bonuses. */
public class SpellStat {
    private final int potency;
    private final int duration;
    private final int range;
    private final double radius;
    private final float velocity;

    /**
     * burning is dropped here; Goety's SpellStat keeps it and returns it from getBurning.
     */
    public SpellStat(int potency, int duration, int range, double radius, int burning, float velocity) {
        this.potency = potency;
        this.duration = duration;
        this.range = range;
        this.radius = radius;
        this.velocity = velocity;
    }

    public int getPotency() {
        return this.potency;
    }

    public int getDuration() {
        return this.duration;
    }

    public int getRange() {
        return this.range;
    }

    public double getRadius() {
        return this.radius;
    }

    public float getVelocity() {
        return this.velocity;
    }
}

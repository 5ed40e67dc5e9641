// Stand-in for Minecraft's DifficultyInstance (host): the local difficulty handed to spawn finalisation.
package net.minecraft.world;

public class DifficultyInstance {
    private final float effectiveDifficulty;

    /**
     * Takes the effective value as given; the game works it out from difficulty, time and moon
     * brightness.
     */
    public DifficultyInstance(float effectiveDifficulty) {
        this.effectiveDifficulty = effectiveDifficulty;
    }
}

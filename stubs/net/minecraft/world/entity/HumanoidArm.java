// Stand-in for Minecraft's HumanoidArm (host): left or right arm.
package net.minecraft.world.entity;

public enum HumanoidArm {
    LEFT,
    RIGHT;

}

// Stand-in for Minecraft's Direction (host): the six block faces with their axis and step.
package net.minecraft.core;

import net.minecraft.util.StringRepresentable;

public enum Direction implements StringRepresentable {
    DOWN("down", Axis.Y, 0, -1, 0),
    UP("up", Axis.Y, 0, 1, 0),
    NORTH("north", Axis.Z, 0, 0, -1),
    SOUTH("south", Axis.Z, 0, 0, 1),
    WEST("west", Axis.X, -1, 0, 0),
    EAST("east", Axis.X, 1, 0, 0);

    private static final Direction[] BY_2D = {SOUTH, WEST, NORTH, EAST};

    private final String name;
    private final Axis axis;
    private final Vec3i normal;

    Direction(String name, Axis axis, int x, int y, int z) {
        this.name = name;
        this.axis = axis;
        this.normal = new Vec3i(x, y, z);
    }

    public int m_122429_() {
        return normal.m_123341_();
    }

    public int m_122430_() {
        return normal.m_123342_();
    }

    public int m_122431_() {
        return normal.m_123343_();
    }

    public Vec3i m_122436_() {
        return normal;
    }

    public Axis m_122434_() {
        return axis;
    }

    public Direction m_122424_() {
        return values()[ordinal() ^ 1];
    }

    /** Horizontal direction a yaw (degrees) faces. */
    public static Direction m_122364_(double yRot) {
        return BY_2D[(int) Math.floor(yRot / 90.0 + 0.5) & 3];
    }

    public static Direction m_122402_(String name) {
        for (Direction d : values()) {
            if (d.name.equals(name)) {
                return d;
            }
        }
        return null;
    }

    @Override
    public String m_7912_() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    public enum Axis {
        X,
        Y,
        Z;

        public boolean m_122479_() {
            return this != Y;
        }
    }
}

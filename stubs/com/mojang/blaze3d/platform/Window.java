// Stand-in for Mojang's Window (host): a fixed-size window with a GUI scale; nothing is shown.
package com.mojang.blaze3d.platform;

public class Window {
    private int width;
    private int height;
    private double guiScale;

    public Window(int width, int height, double guiScale) {
        this.width = width;
        this.height = height;
        this.guiScale = guiScale;
    }

    public int m_85441_() {
        return width;
    }

    public int m_85442_() {
        return height;
    }

    public double m_85449_() {
        return guiScale;
    }

    public int m_85445_() {
        return (int) Math.ceil(width / guiScale);
    }

    public int m_85446_() {
        return (int) Math.ceil(height / guiScale);
    }
}

// Stand-in for Mojang's RenderSystem (host): no GL; keeps the render state the code sets and records every call.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexSorting;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;

import org.joml.Matrix4f;

public class RenderSystem {
    /** Every state call in order, e.g. "enableBlend", "depthMask(false)"; tests may clear it. */
    public static final List<String> CALLS = new ArrayList<>();

    public static boolean blend;
    public static boolean depthTest = true;
    public static boolean depthWrite = true;
    public static boolean cull = true;
    public static GlStateManager.SourceFactor srcFactor = GlStateManager.SourceFactor.ONE;
    public static GlStateManager.DestFactor dstFactor = GlStateManager.DestFactor.ZERO;
    public static final float[] shaderColor = {1.0F, 1.0F, 1.0F, 1.0F};
    private static final int[] shaderTextures = new int[12];
    private static Supplier<ShaderInstance> shader = () -> null;
    private static Matrix4f projection = new Matrix4f();
    private static VertexSorting sorting;
    private static final PoseStack modelViewStack = new PoseStack();
    private static final Matrix4f modelViewMatrix = new Matrix4f();

    public static void enableBlend() {
        blend = true;
        CALLS.add("enableBlend");
    }

    public static void disableBlend() {
        blend = false;
        CALLS.add("disableBlend");
    }

    /**
     * Sets one factor pair for colour and alpha alike; Mojang's default uses blendFuncSeparate,
     * with ONE and ZERO for alpha.
     */
    public static void defaultBlendFunc() {
        blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
    }

    public static void blendFunc(GlStateManager.SourceFactor src, GlStateManager.DestFactor dst) {
        srcFactor = src;
        dstFactor = dst;
        CALLS.add("blendFunc(" + src + ", " + dst + ")");
    }

    public static void enableDepthTest() {
        depthTest = true;
        CALLS.add("enableDepthTest");
    }

    public static void disableDepthTest() {
        depthTest = false;
        CALLS.add("disableDepthTest");
    }

    public static void depthMask(boolean write) {
        depthWrite = write;
        CALLS.add("depthMask(" + write + ")");
    }

    public static void enableCull() {
        cull = true;
        CALLS.add("enableCull");
    }

    public static void disableCull() {
        cull = false;
        CALLS.add("disableCull");
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        shaderColor[0] = red;
        shaderColor[1] = green;
        shaderColor[2] = blue;
        shaderColor[3] = alpha;
        CALLS.add("setShaderColor(" + red + ", " + green + ", " + blue + ", " + alpha + ")");
    }

    /**
     * Keeps the supplier and calls it on every getShader; Mojang's calls it once here and stores
     * the instance.
     */
    public static void setShader(Supplier<ShaderInstance> supplier) {
        shader = supplier;
        CALLS.add("setShader");
    }

    public static ShaderInstance getShader() {
        return shader.get();
    }

    /**
     * A unit outside 0 to 11 throws here; Mojang's setter ignores it and its getter returns 0.
     */
    public static void setShaderTexture(int unit, int textureId) {
        shaderTextures[unit] = textureId;
        CALLS.add("setShaderTexture(" + unit + ", " + textureId + ")");
    }

    public static int getShaderTexture(int unit) {
        return shaderTextures[unit];
    }

    public static void setProjectionMatrix(Matrix4f matrix, VertexSorting order) {
        projection = new Matrix4f(matrix);
        sorting = order;
        CALLS.add("setProjectionMatrix(" + order + ")");
    }

    public static PoseStack getModelViewStack() {
        return modelViewStack;
    }

    public static void applyModelViewMatrix() {
        modelViewMatrix.set(modelViewStack.m_85850_().m_252922_());
        CALLS.add("applyModelViewMatrix");
    }
}

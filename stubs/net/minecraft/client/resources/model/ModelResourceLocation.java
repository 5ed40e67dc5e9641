// Stand-in for Minecraft's ModelResourceLocation (host): a model id with its variant ("inventory" for items).
package net.minecraft.client.resources.model;

import net.minecraft.resources.ResourceLocation;

public class ModelResourceLocation extends ResourceLocation {
    private final String variant;

    public ModelResourceLocation(String namespace, String path, String variant) {
        super(namespace, path);
        // Keeps the variant as given, while Minecraft lowercases it.
        this.variant = variant;
    }

    public ModelResourceLocation(ResourceLocation id, String variant) {
        this(id.m_135827_(), id.m_135815_(), variant);
    }

    public String m_119448_() {
        return variant;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ModelResourceLocation other && super.equals(o) && variant.equals(other.variant);
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + variant.hashCode();
    }

    @Override
    public String toString() {
        return super.toString() + "#" + variant;
    }
}

// Stand-in for Minecraft's Resource (host): one resource file, opened from the classpath.
package net.minecraft.server.packs.resources;


public class Resource {
    private final String path;

    public Resource(String path) {
        this.path = path;
    }
}

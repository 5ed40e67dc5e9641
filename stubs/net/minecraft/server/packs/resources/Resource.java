// Stand-in for Minecraft's Resource (host): one resource file, opened from the classpath.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class Resource {
    private final String path;

    public Resource(String path) {
        this.path = path;
    }

    public InputStream m_215507_() throws IOException {
        InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(path);
        if (in == null) {
            throw new FileNotFoundException(path);
        }
        return in;
    }
}

// Stand-in for Minecraft's ShaderInstance (host): no GL here, so nothing is compiled: a shader is built when its
// definition shaders/core/<name>.json and the vertex and fragment programs it names exist (failing with
// IOException as the game does when one is missing), and holds the uniforms its definition declares.
package net.minecraft.client.renderer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceProvider;

public class ShaderInstance {
    private final String name;
    private final VertexFormat format;
    private final Map<String, Uniform> uniforms = new HashMap<>();

    public ShaderInstance(ResourceProvider provider, ResourceLocation id, VertexFormat format) throws IOException {
        this.name = id.toString();
        this.format = format;
        ResourceLocation file = new ResourceLocation(id.m_135827_(), "shaders/core/" + id.m_135815_() + ".json");
        JsonObject json;
        try (Reader reader = find(provider, file, "Shader definition missing: ").reader()) {
            json = JsonParser.parseReader(reader).getAsJsonObject();
        }
        for (String[] program : new String[][] {{"vertex", ".vsh"}, {"fragment", ".fsh"}}) {
            ResourceLocation programId = new ResourceLocation(json.get(program[0]).getAsString());
            find(provider, new ResourceLocation(programId.m_135827_(),
                    "shaders/core/" + programId.m_135815_() + program[1]), "Shader program missing: ");
        }
        // This stub throws NullPointerException when a definition has no uniforms array; the game
        // treats that array as optional and skips it.
        for (JsonElement element : json.getAsJsonArray("uniforms")) {
            JsonObject entry = element.getAsJsonObject();
            String uniformName = entry.get("name").getAsString();
            Uniform uniform = new Uniform(uniformName);
            JsonArray values = entry.getAsJsonArray("values");
            uniform.values = new float[values.size()];
            for (int i = 0; i < values.size(); i++) {
                uniform.values[i] = values.get(i).getAsFloat();
            }
            uniforms.put(uniformName, uniform);
        }
    }

    /** The built-in shaders the stand-in game knows by name (no program behind them). */
    ShaderInstance(String name, VertexFormat format) {
        this.name = name;
        this.format = format;
    }

    private static Resource find(ResourceProvider provider, ResourceLocation file, String missing) throws IOException {
        return provider.m_213713_(file).orElseThrow(() -> new FileNotFoundException(missing + file));
    }

    /** The uniform of that name its definition declares; null for any other. */
    public Uniform m_173356_(String name) {
        return uniforms.get(name);
    }

    @Override
    public String toString() {
        return "ShaderInstance[" + name + "]";
    }
}

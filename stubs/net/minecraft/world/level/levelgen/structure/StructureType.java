// Stand-in for Minecraft's StructureType (host): a registered kind of structure, known by its codec.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.Codec;

public interface StructureType<S extends Structure> {
    Codec<S> m_226604_();
}

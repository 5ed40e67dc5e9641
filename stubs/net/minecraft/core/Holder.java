// Stand-in for Minecraft's Holder (host): a registry entry with its key; tags come from TagData.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagData;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T m_203334_();

    boolean m_203656_(TagKey<T> tag);

    boolean m_203565_(ResourceKey<T> key);

    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;

        public Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public T m_203334_() {
            return value;
        }

        @Override
        public boolean m_203656_(TagKey<T> tag) {
            return tag.registry().m_135782_().equals(key.m_211136_()) && TagData.contains(tag, key.m_135782_());
        }

        @Override
        public boolean m_203565_(ResourceKey<T> other) {
            return key == other;
        }
    }
}

// Stand-in for Minecraft's EntityDataAccessor (host): the key of one synced entity value.
package net.minecraft.network.syncher;

public class EntityDataAccessor<T> {
    private final int id;

    /**
     * Minecraft keeps the serializer; this stub ignores it.
     */
    public EntityDataAccessor(int id, EntityDataSerializer<T> serializer) {
        this.id = id;
    }

    public int m_135015_() {
        return this.id;
    }

}

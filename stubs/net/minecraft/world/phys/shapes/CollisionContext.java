// Stand-in for Minecraft's CollisionContext (host): who a shape is asked for (unused by the stand-in).
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public interface CollisionContext {
    CollisionContext EMPTY = new CollisionContext() {
    };

    static CollisionContext m_82749_() {
        return EMPTY;
    }
}

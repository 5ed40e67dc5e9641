// Stand-in for Forge's ForgeSpawnEggItem (host): a spawn egg whose entity type is a deferred supplier,
// read when the egg is used rather than when the item is built.
package net.minecraftforge.common;

import java.util.function.Supplier;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SpawnEggItem;

public class ForgeSpawnEggItem extends SpawnEggItem {
    private final Supplier<? extends EntityType<? extends Mob>> typeSupplier;

    public ForgeSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor,
            int highlightColor, Item.Properties props) {
        super(null, backgroundColor, highlightColor, props);
        this.typeSupplier = type;
    }

    @Override
    protected EntityType<?> getDefaultType() {
        return typeSupplier.get();
    }
}

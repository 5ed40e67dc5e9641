/*
 * Plain item with default properties and no behaviour of its own.
 */
package com.example.goetyastrology;

import net.minecraft.world.item.Item;

public class CelestialEctoplasm extends Item {

    public CelestialEctoplasm() {
        super(new Item.Properties());
    }
}

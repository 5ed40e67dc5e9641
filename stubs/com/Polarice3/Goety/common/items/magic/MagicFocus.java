// Replacement for Goety's MagicFocus (outside code): small working version written from the mod's callers.
package com.Polarice3.Goety.common.items.magic;

import com.Polarice3.Goety.api.items.magic.IFocus;
import com.Polarice3.Goety.common.magic.Spell;

import net.minecraft.world.item.Item;

/** A focus item: holds one spell, which a wand carrying it casts. */
public class MagicFocus extends Item implements IFocus {
    private final Spell spell;

    public MagicFocus(Spell spell) {
        super(new Item.Properties().m_41487_(1));
        this.spell = spell;
    }

    @Override
    public Spell getSpell() {
        return this.spell;
    }
}

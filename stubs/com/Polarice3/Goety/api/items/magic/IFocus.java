// Replacement for Goety's IFocus (outside code): small working version written from the mod's callers.
package com.Polarice3.Goety.api.items.magic;

import com.Polarice3.Goety.api.magic.ISpell;

/** An item that carries a spell. */
public interface IFocus {
    ISpell getSpell();
}

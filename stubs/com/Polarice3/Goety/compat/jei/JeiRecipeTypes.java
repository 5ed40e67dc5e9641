// Replacement for Goety's JEI recipe types (outside code): small working version written from the mod's callers.
package com.Polarice3.Goety.compat.jei;

import com.Polarice3.Goety.api.ritual.IRitualType;

import mezz.jei.api.recipe.RecipeType;

/** Goety's JEI categories that add-ons attach catalysts to. */
public final class JeiRecipeTypes {
    public static final RecipeType<IRitualType> RITUAL = RecipeType.create("goety", "ritual", IRitualType.class);

    private JeiRecipeTypes() {
    }
}

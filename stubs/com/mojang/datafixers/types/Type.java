// Stand-in for Mojang DataFixerUpper's Type (host): only named by BlockEntityType.Builder.build; never used.
package com.mojang.datafixers.types;

public abstract class Type<A> {
}

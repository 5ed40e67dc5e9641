// Stand-in for Mojang DataFixerUpper's Codec (host): a typed marker; the stand-in game does not
// serialize with codecs. MapCodec is the record-style codec structures hand out.
package com.mojang.serialization;

public interface Codec<A> {
}

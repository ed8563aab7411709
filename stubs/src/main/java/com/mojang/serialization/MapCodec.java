// Stand-in for DataFixerUpper's MapCodec (com.mojang.serialization): a codec of a value kept as named fields, such as a
// block's from its settings. The mod only hands one over, so the stand-in has no members.
package com.mojang.serialization;

public abstract class MapCodec<A> {
}

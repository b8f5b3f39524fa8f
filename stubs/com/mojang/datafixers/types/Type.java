// Stand-in for DataFixerUpper's Type (not served here): only named as the data type a block-entity type is built with.
package com.mojang.datafixers.types;

public abstract class Type<A> {
}

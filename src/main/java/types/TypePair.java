/*
 * Pairs a Kotlin reflection SimpleType with a TypeConstructor, keeping both as given without
 * checking them against each other.
 */
package types;

import kotlin.reflect.jvm.internal.impl.types.SimpleType;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;

public final class TypePair {
    public final SimpleType type;
    public final TypeConstructor typeConstructor;

    public TypePair(SimpleType simpleType, TypeConstructor typeConstructor) {
        this.type = simpleType;
        this.typeConstructor = typeConstructor;
    }
}

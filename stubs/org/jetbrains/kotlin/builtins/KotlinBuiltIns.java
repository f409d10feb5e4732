// Stand-in (Kotlin type model): the built-in types (only Any? is asked for).
package org.jetbrains.kotlin.builtins;

import org.jetbrains.kotlin.types.KotlinType;
import org.jetbrains.kotlin.types.NamedTypeConstructor;

public final class KotlinBuiltIns {
    private final KotlinType nullableAnyType = new KotlinType(new NamedTypeConstructor("Any?", this, null));

    public KotlinType getNullableAnyType() {
        return nullableAnyType;
    }
}

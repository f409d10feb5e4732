// Stand-in (Kotlin type model): the built-in types (only Any? is asked for).
package builtins;

import types.KotlinType;
import types.NamedTypeConstructor;

public final class BuiltIns {
    private final KotlinType nullableAnyType = new KotlinType(new NamedTypeConstructor("Any?", this, null));

    public KotlinType getNullableAnyType() {
        return nullableAnyType;
    }
}

// Stand-in (Kotlin type model): a type, made by its constructor.
package org.jetbrains.kotlin.types;

public class KotlinType {
    private final TypeConstructor constructor;

    public KotlinType(TypeConstructor constructor) {
        this.constructor = constructor;
    }

    public TypeConstructor getConstructor() {
        return constructor;
    }

    @Override
    public String toString() {
        return constructor.toString();
    }
}

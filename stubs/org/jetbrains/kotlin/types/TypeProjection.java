// Stand-in (Kotlin type model): a type argument with its projection kind (in, out or invariant).
package org.jetbrains.kotlin.types;

public final class TypeProjection {
    private final Variance projectionKind;
    private final KotlinType type;

    public TypeProjection(Variance projectionKind, KotlinType type) {
        this.projectionKind = projectionKind;
        this.type = type;
    }

    public Variance getProjectionKind() {
        return projectionKind;
    }

    public KotlinType getType() {
        return type;
    }

    @Override
    public String toString() {
        return projectionKind == Variance.INVARIANT ? type.toString() : projectionKind.label + " " + type;
    }
}

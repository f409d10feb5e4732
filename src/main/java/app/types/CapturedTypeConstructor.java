/*
 * Type constructor for a captured type built from one type projection. It has no declaring
 * classifier and no parameters, is not denotable, and takes its built-ins from the projected type.
 */
package app.types;

import org.jetbrains.kotlin.builtins.KotlinBuiltIns;

import kotlin.collections.CollectionsKt;

import org.jetbrains.kotlin.descriptors.ClassifierDescriptor;

import kotlin.jvm.internal.Intrinsics;

import typechecker.SupertypeCache;

import org.jetbrains.kotlin.types.KotlinType;
import org.jetbrains.kotlin.types.TypeProjection;
import org.jetbrains.kotlin.types.Variance;

import java.util.Collection;
import java.util.List;

public final class CapturedTypeConstructor implements ProjectedType {
    public SupertypeCache supertypeCache;
    public final TypeProjection projection;

    @Override
    public final KotlinBuiltIns getBuiltIns() {
        // The built-ins come from the projected type's constructor, since this constructor has no
        // declaration of its own.
        KotlinBuiltIns builtIns = this.projection.getType().getConstructor().getBuiltIns();
        Intrinsics.checkNotNullExpressionValue(builtIns, "getBuiltIns(...)");
        return builtIns;
    }

    @Override
    public final TypeProjection getProjection() {
        return this.projection;
    }

    @Override
    public final ClassifierDescriptor getDeclarationDescriptor() {
        return null;
    }

    @Override
    public final List getParameters() {
        return CollectionsKt.emptyList();
    }

    @Override
    public final boolean isDenotable() {
        return false;
    }

    public CapturedTypeConstructor(TypeProjection projection) {
        Intrinsics.checkNotNullParameter(projection, "projection");
        this.projection = projection;
        projection.getProjectionKind();
        Variance variance = Variance.INVARIANT;
    }

    @Override
    public final String toString() {
        return "CapturedTypeConstructor(" + this.projection + ")";
    }

    @Override
    public final Collection computeSupertypes() {
        KotlinType supertype;
        TypeProjection projection = this.projection;
        if (projection.getProjectionKind() == Variance.OUT_VARIANCE) {
            supertype = projection.getType();
        } else {
            supertype = getBuiltIns().getNullableAnyType();
        }
        Intrinsics.checkNotNull(supertype);
        return (Collection) CollectionsKt.listOf(supertype);
    }
}

/*
 * Wraps another type substitution and forwards most calls to it. Kind 0 changes how types are
 * projected and how captured types are approximated. Any other kind uses the base-class defaults
 * for the two approximation flags and passes projection straight through.
 */
package app.types;

import org.jetbrains.kotlin.descriptors.annotations.Annotations;

import org.jetbrains.kotlin.descriptors.ClassifierDescriptor;
import org.jetbrains.kotlin.descriptors.TypeParameterDescriptor;

import kotlin.jvm.internal.Intrinsics;

import support.CapturedTypeFactory;

import org.jetbrains.kotlin.types.KotlinType;
import org.jetbrains.kotlin.types.TypeProjection;
import org.jetbrains.kotlin.types.TypeSubstitution;
import org.jetbrains.kotlin.types.Variance;

public final class SwitchedTypeSubstitution extends TypeSubstitution {
    // 0 wraps the substitution so projected types get captured; any other value only delegates.
    public final int kind;
    public final TypeSubstitution substitution;

    public SwitchedTypeSubstitution(TypeSubstitution substitution, int kind) {
        super();
        this.kind = kind;
        this.substitution = substitution;
    }

    @Override
    public boolean approximateCapturedTypes() {
        // Kind 0 mirrors the wrapped substitution's answer; other kinds take the TypeSubstitution
        // default, not the wrapped one's.
        switch (kind) {
            case 0:
                return this.substitution.approximateCapturedTypes();
            default:
                return super.approximateCapturedTypes();
        }
    }

    @Override
    public boolean approximateContravariantCapturedTypes() {
        switch (kind) {
            case 0:
                // Kind 0 always asks for contravariant captured types to be approximated.
                return true;
            default:
                return super.approximateContravariantCapturedTypes();
        }
    }

    /**
     * mergeAnnotations, hasCapturedTypes and refineType forward to the wrapped substitution for
     * every kind.
     */
    @Override
    public final Annotations mergeAnnotations(Annotations annotations) {
        Intrinsics.checkNotNullParameter(annotations, "annotations");
        return this.substitution.mergeAnnotations(annotations);
    }

    @Override
    public final boolean hasCapturedTypes() {
        return this.substitution.hasCapturedTypes();
    }

    @Override
    public final KotlinType refineType(KotlinType topLevelType, Variance position) {
        Intrinsics.checkNotNullParameter(topLevelType, "topLevelType");
        Intrinsics.checkNotNullParameter(position, "position");
        return this.substitution.refineType(topLevelType, position);
    }

    @Override
    public final TypeProjection projectType(KotlinType type) {
        switch (kind) {
            case 0:
                {
                    // A null projection from the wrapped substitution is returned as null, without
                    // any capture step.
                    TypeProjection projection = this.substitution.projectType(type);
                    TypeProjection result = null;
                    if (projection != null) {
                        ClassifierDescriptor descriptor = type.getConstructor().getDeclarationDescriptor();
                        // The type parameter is passed only when the type's classifier is one; for
                        // a class type, null is passed instead.
                        result = CapturedTypeFactory.captureIfNeeded(projection,
                                descriptor instanceof TypeParameterDescriptor ? (TypeParameterDescriptor) descriptor : null);
                    }
                    return result;
                }
            default:
                return this.substitution.projectType(type);
        }
    }
}

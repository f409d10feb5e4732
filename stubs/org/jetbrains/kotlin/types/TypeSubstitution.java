// Stand-in (Kotlin type model): a type substitution, asked for the projection that replaces a type.
package org.jetbrains.kotlin.types;

import org.jetbrains.kotlin.descriptors.annotations.Annotations;

public abstract class TypeSubstitution {
    public boolean approximateCapturedTypes() {
        return false;
    }

    public boolean approximateContravariantCapturedTypes() {
        return false;
    }

    public Annotations mergeAnnotations(Annotations annotations) {
        return annotations;
    }

    public boolean hasCapturedTypes() {
        return false;
    }

    public KotlinType refineType(KotlinType topLevelType, Variance position) {
        return topLevelType;
    }

    /** The projection that replaces the type, or null when the type stays as it is. */
    public abstract TypeProjection projectType(KotlinType type);
}

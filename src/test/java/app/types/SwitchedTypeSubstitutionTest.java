/*
 * Checks SwitchedTypeSubstitution over a substitution that replaces every type except Number with
 * one projection. Kind 0 wraps the replacement in a captured ProjectedType, built with the
 * substituted type's own parameter. The captured type's supertypes come from the projection's
 * variance: out Number gives Number, in Number gives nullable Any. Kind 1 returns the projection
 * as it is.
 */
package app.types;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.jetbrains.kotlin.builtins.KotlinBuiltIns;
import org.jetbrains.kotlin.descriptors.ClassifierDescriptor;
import org.jetbrains.kotlin.descriptors.TypeParameterDescriptor;
import java.util.List;
import org.junit.Test;
import org.jetbrains.kotlin.types.KotlinType;
import org.jetbrains.kotlin.types.NamedTypeConstructor;
import org.jetbrains.kotlin.types.TypeProjection;
import org.jetbrains.kotlin.types.TypeSubstitution;
import org.jetbrains.kotlin.types.Variance;

public class SwitchedTypeSubstitutionTest {
    private final KotlinBuiltIns builtIns = new KotlinBuiltIns();
    private final KotlinType number = new KotlinType(new NamedTypeConstructor("Number", builtIns, null));
    /**
     * Counts how often T's type-parameter descriptor is asked for its variance, proving that
     * capture consulted it.
     */
    private int varianceAsked;
    private final KotlinType t = new KotlinType(new NamedTypeConstructor("T", builtIns, (TypeParameterDescriptor) () -> {
        varianceAsked++;
        return Variance.INVARIANT;
    }));
    private final TypeProjection outNumber = new TypeProjection(Variance.OUT_VARIANCE, number);

    /** Substitutes every type but Number with the given projection. */
    private TypeSubstitution substitute(TypeProjection projection) {
        return new TypeSubstitution() {
            @Override
            public TypeProjection projectType(KotlinType type) {
                // Returning null for Number means no substitution, which the wrapper must pass on
                // as null.
                return type == number ? null : projection;
            }
        };
    }

    /** Kind 0 hands the wrapped projection on for capture with the type's own parameter (whose
     * variance the capture then reads), and never a class declaration as a parameter. */
    @Test
    public void kindZeroHandsTheProjectionAndItsTypeParameterToCapture() {
        SwitchedTypeSubstitution capturing = new SwitchedTypeSubstitution(substitute(outNumber), 0);
        // The wrapped type's constructor is the captured form holding the original projection.
        ProjectedType captured = (ProjectedType) capturing.projectType(t).getType().getConstructor();
        assertSame(outNumber, captured.getProjection());
        assertTrue(varianceAsked > 0);
        assertEquals(List.of(number), captured.computeSupertypes());
        TypeProjection in = new SwitchedTypeSubstitution(substitute(new TypeProjection(Variance.IN_VARIANCE, number)), 0).projectType(t);
        assertEquals(List.of(builtIns.getNullableAnyType()), in.getType().getConstructor().computeSupertypes());
        // A type whose descriptor is a class rather than a parameter must still come back non-null
        // under kind 0.
        assertNotNull(capturing.projectType(new KotlinType(new NamedTypeConstructor("C", builtIns, new ClassifierDescriptor() {}))));
    }

    @Test
    public void onlyKindZeroCapturesAndAlwaysApproximatesContravariance() {
        SwitchedTypeSubstitution capturing = new SwitchedTypeSubstitution(substitute(outNumber), 0);
        assertNull(capturing.projectType(number));
        assertSame(outNumber, new SwitchedTypeSubstitution(substitute(outNumber), 1).projectType(t));
        assertTrue(capturing.approximateContravariantCapturedTypes());
    }
}

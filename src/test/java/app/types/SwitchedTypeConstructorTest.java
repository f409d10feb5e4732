package app.types;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import builtins.BuiltIns;
import descriptors.TypeParameterDescriptor;
import java.util.List;
import org.junit.Test;
import types.KotlinType;
import types.NamedTypeConstructor;
import types.TypeProjection;
import types.TypeSubstitution;
import types.Variance;

public class SwitchedTypeConstructorTest {
    private final BuiltIns builtIns = new BuiltIns();
    private final KotlinType number = new KotlinType(new NamedTypeConstructor("Number", builtIns, null));
    private final KotlinType t = new KotlinType(new NamedTypeConstructor("T", builtIns, (TypeParameterDescriptor) () -> Variance.INVARIANT));

    /** Substitutes T := the given projection of Number, and leaves every other type alone. */
    private TypeSubstitution substitute(Variance variance) {
        return new TypeSubstitution() {
            @Override
            public TypeProjection projectType(KotlinType type) {
                return type == t ? new TypeProjection(variance, number) : null;
            }
        };
    }

    @Test
    public void projectedArgumentOfAnInvariantParameterIsCaptured() {
        TypeProjection out = new SwitchedTypeConstructor(substitute(Variance.OUT_VARIANCE), 0).projectType(t);
        assertEquals("CapturedTypeConstructor(out Number)", out.toString());
        assertEquals(List.of(number), out.getType().getConstructor().computeSupertypes());
        TypeProjection in = new SwitchedTypeConstructor(substitute(Variance.IN_VARIANCE), 0).projectType(t);
        assertEquals(List.of(builtIns.getNullableAnyType()), in.getType().getConstructor().computeSupertypes());
    }

    @Test
    public void onlyKindZeroCapturesAndAlwaysApproximatesContravariance() {
        SwitchedTypeConstructor capturing = new SwitchedTypeConstructor(substitute(Variance.OUT_VARIANCE), 0);
        SwitchedTypeConstructor delegating = new SwitchedTypeConstructor(substitute(Variance.OUT_VARIANCE), 1);
        assertNull(capturing.projectType(number));
        assertEquals("out Number", delegating.projectType(t).toString());
        assertTrue(capturing.approximateContravariantCapturedTypes());
    }
}

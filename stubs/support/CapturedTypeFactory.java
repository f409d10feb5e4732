// Stand-in (Kotlin type model): captures a substituted projection where its type parameter needs it.
package support;

import app.types.CapturedTypeConstructor;
import org.jetbrains.kotlin.descriptors.TypeParameterDescriptor;
import org.jetbrains.kotlin.types.KotlinType;
import org.jetbrains.kotlin.types.TypeProjection;
import org.jetbrains.kotlin.types.Variance;

public final class CapturedTypeFactory {
    private CapturedTypeFactory() {}

    /**
     * An invariant projection, or one of the parameter's own variance, stays as it is; any other
     * becomes an invariant projection of a type captured from it.
     */
    public static TypeProjection captureIfNeeded(TypeProjection projection, TypeParameterDescriptor parameter) {
        Variance kind = projection.getProjectionKind();
        if (kind == Variance.INVARIANT || parameter != null && parameter.getVariance() == kind) {
            return projection;
        }
        return new TypeProjection(Variance.INVARIANT, new KotlinType(new CapturedTypeConstructor(projection)));
    }
}

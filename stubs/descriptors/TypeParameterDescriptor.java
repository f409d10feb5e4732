// Stand-in (Kotlin type model): a declared type parameter and its variance.
package descriptors;

import types.Variance;

public interface TypeParameterDescriptor extends ClassifierDescriptor {
    Variance getVariance();
}

// Stand-in (Kotlin type model): a declared type parameter and its variance.
package org.jetbrains.kotlin.descriptors;

import org.jetbrains.kotlin.types.Variance;

public interface TypeParameterDescriptor extends ClassifierDescriptor {
    Variance getVariance();
}

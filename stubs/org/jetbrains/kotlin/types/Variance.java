// Stand-in (Kotlin type model): the variance of a projection or of a type parameter.
package org.jetbrains.kotlin.types;

public enum Variance {
    INVARIANT(""), IN_VARIANCE("in"), OUT_VARIANCE("out");

    public final String label;

    Variance(String label) {
        this.label = label;
    }
}

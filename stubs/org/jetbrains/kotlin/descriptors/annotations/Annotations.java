// Stand-in (Kotlin type model): the annotations of a type.
package org.jetbrains.kotlin.descriptors.annotations;

public interface Annotations {
}

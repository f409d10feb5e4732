// Stand-in (Kotlin type model): the declaration of a class or type parameter.
package org.jetbrains.kotlin.descriptors;

public interface ClassifierDescriptor {
}

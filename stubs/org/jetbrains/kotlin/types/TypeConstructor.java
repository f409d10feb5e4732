// Stand-in (Kotlin type model): the constructor of a type.
package org.jetbrains.kotlin.types;

import org.jetbrains.kotlin.builtins.KotlinBuiltIns;
import org.jetbrains.kotlin.descriptors.ClassifierDescriptor;
import java.util.Collection;
import java.util.List;

public interface TypeConstructor {
    KotlinBuiltIns getBuiltIns();

    ClassifierDescriptor getDeclarationDescriptor();

    List getParameters();

    boolean isDenotable();

    Collection computeSupertypes();
}

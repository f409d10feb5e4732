// Stand-in (Kotlin type model): the constructor of a class or type parameter type: name, descriptor, supertypes.
package org.jetbrains.kotlin.types;

import org.jetbrains.kotlin.builtins.KotlinBuiltIns;
import org.jetbrains.kotlin.descriptors.ClassifierDescriptor;
import java.util.Collection;
import java.util.List;

public final class NamedTypeConstructor implements TypeConstructor {
    private final String name;
    private final KotlinBuiltIns builtIns;
    private final ClassifierDescriptor descriptor;
    private final List<KotlinType> supertypes;

    public NamedTypeConstructor(String name, KotlinBuiltIns builtIns, ClassifierDescriptor descriptor, KotlinType... supertypes) {
        this.name = name;
        this.builtIns = builtIns;
        this.descriptor = descriptor;
        this.supertypes = List.of(supertypes);
    }

    @Override
    public KotlinBuiltIns getBuiltIns() {
        return builtIns;
    }

    @Override
    public ClassifierDescriptor getDeclarationDescriptor() {
        return descriptor;
    }

    @Override
    public List getParameters() {
        // Always empty here; a Kotlin type constructor lists its declared type parameters.
        return List.of();
    }

    @Override
    public boolean isDenotable() {
        return true;
    }

    @Override
    public Collection computeSupertypes() {
        return supertypes;
    }

    @Override
    public String toString() {
        return name;
    }
}

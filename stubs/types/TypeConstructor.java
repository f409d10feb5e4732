// Stand-in (Kotlin type model): the constructor of a type.
package types;

import builtins.BuiltIns;
import descriptors.ClassifierDescriptor;
import java.util.Collection;
import java.util.List;

public interface TypeConstructor {
    BuiltIns getBuiltIns();

    ClassifierDescriptor getDeclarationDescriptor();

    List getParameters();

    boolean isDenotable();

    Collection computeSupertypes();
}

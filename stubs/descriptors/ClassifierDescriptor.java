// Stand-in (Kotlin type model): the declaration of a class or type parameter.
package descriptors;

public interface ClassifierDescriptor {
}

// Stand-in (Kotlin type model): the annotations of a type.
package annotations;

public interface Annotations {
}

// Stand-in (Expo modules core): reads and writes a record's property by its index.
package descriptors;

/**
 * Implementers give either getField/setField or getProperty/setProperty; each pair defaults to
 * the other, so callers may use either.
 */
public interface PropertyAccessor {
    default Object getField(int index, Object target) {
        return getProperty(index, target);
    }

    default void setField(Object target, int index, Object value) {
        setProperty(target, index, value);
    }

    default Object getProperty(int index, Object target) {
        return getField(index, target);
    }

    default void setProperty(Object target, int index, Object value) {
        setField(target, index, value);
    }
}

// Stand-in (Expo modules core, scrambled names): the property accessor as the file-system accessors name it (a = set, b = get).
package M5;

public interface j_2 extends descriptors.PropertyAccessor {
    void a(Object target, int index, Object value);

    Object b(int index, Object target);

    @Override
    default Object getProperty(int index, Object target) {
        return b(index, target);
    }

    @Override
    default void setProperty(Object target, int index, Object value) {
        a(target, index, value);
    }
}

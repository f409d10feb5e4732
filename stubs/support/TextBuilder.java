// Stand-in (Kotlin collections): the failure for a collection that should be empty.
package support;

import java.util.Iterator;

public final class TextBuilder {
    private TextBuilder() {}

    public static IllegalStateException unexpectedElement(Iterator<?> iterator) {
        return new IllegalStateException("Unexpected element: " + iterator.next());
    }
}

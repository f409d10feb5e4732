// Stand-in (Kotlin stdlib): the failure for a collection holding an element it must not.
package support;

import java.util.Iterator;

public final class Failures {
    private Failures() {}

    public static RuntimeException unexpectedElement(Iterator<?> iterator) {
        return TextBuilder.unexpectedElement(iterator);
    }
}

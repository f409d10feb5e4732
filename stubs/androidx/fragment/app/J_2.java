// Stand-in (androidx.fragment): a holder whose collection must be empty when its check runs.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.Collection;

public final class J_2 {
    public final Collection<Object> n = new ArrayList<>();
}

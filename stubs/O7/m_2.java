// Stand-in (Expo): the app's list of Expo packages.
package O7;

import java.util.ArrayList;
import java.util.List;

public final class m_2 {
    public static final List<I4.c_2> packages = new ArrayList<>();

    private m_2() {}

    public static List l() {
        return packages;
    }
}

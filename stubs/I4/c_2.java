// Stand-in (Expo): an Expo package; b creates its application lifecycle listeners.
package I4;

import java.util.List;

public interface c_2 {
    List b();
}

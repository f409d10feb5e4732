// Stand-in (Expo): an Expo package; it creates its application lifecycle listeners.
package expo.modules.core.interfaces;

import java.util.List;

public interface Package {
    List createApplicationLifecycleListeners();
}

// Stand-in (Expo): ExpoModulesPackageList, the app's list of Expo packages.
package expo.modules;

import expo.modules.core.interfaces.Package;
import java.util.ArrayList;
import java.util.List;

public final class ExpoModulesPackageList {
    public static final List<Package> packages = new ArrayList<>();

    private ExpoModulesPackageList() {}

    public static List<Package> getPackageList() {
        return packages;
    }
}

// Stand-in (React Native ReactModuleInfoProvider): a package's module infos by name.
package modules;

import com.facebook.react.module.model.ReactModuleInfo;
import java.util.Map;

public interface ModuleInfoProvider {
    Map<String, ReactModuleInfo> getModuleInfos();
}

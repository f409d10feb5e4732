// Stand-in (React Native): the bridgeless ReactInstance, holding its TurboModuleManager.
package com.facebook.react.runtime;

import com.facebook.react.internal.turbomodule.core.TurboModuleManager;

public final class ReactInstance {
    public final TurboModuleManager turboModuleManager;

    public ReactInstance(TurboModuleManager turboModuleManager) {
        this.turboModuleManager = turboModuleManager;
    }
}

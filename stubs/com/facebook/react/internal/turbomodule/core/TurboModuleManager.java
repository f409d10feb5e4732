// Stand-in (React Native): TurboModuleManager, creating each module once from its provider.
package com.facebook.react.internal.turbomodule.core;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class TurboModuleManager {
    private final Function<String, Object> provider;
    private final List<String> eagerInitModuleNames;
    private final Map<String, Object> modules = new HashMap<>();

    public TurboModuleManager(Function<String, Object> provider, List<String> eagerInitModuleNames) {
        this.provider = provider;
        this.eagerInitModuleNames = eagerInitModuleNames;
    }

    public List<String> getEagerInitModuleNames() {
        return eagerInitModuleNames;
    }

    /**
     * One lock covers every module's creation, unlike React Native's per-module holder locks.
     */
    public synchronized Object getModule(String name) {
        return modules.computeIfAbsent(name, provider);
    }
}

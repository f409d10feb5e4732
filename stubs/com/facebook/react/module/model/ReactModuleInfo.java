// Stand-in (React Native): what a package tells about one of its native modules before creating it.
package com.facebook.react.module.model;

public final class ReactModuleInfo {
    public final String name;
    public final String className;
    public final boolean canOverrideExistingModule;
    public final boolean needsEagerInit;
    public final boolean isTurboModule;

    public ReactModuleInfo(String name, String className, boolean canOverrideExistingModule, boolean needsEagerInit, boolean isTurboModule) {
        this.name = name;
        this.className = className;
        this.canOverrideExistingModule = canOverrideExistingModule;
        this.needsEagerInit = needsEagerInit;
        this.isTurboModule = isTurboModule;
    }

    @Override
    public String toString() {
        return name + (needsEagerInit ? " (eager)" : "");
    }
}

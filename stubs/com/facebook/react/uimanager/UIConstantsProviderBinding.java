// Stand-in (React Native): the binding that asks for the UI constants, here the default event types.
package com.facebook.react.uimanager;

import com.facebook.react.bridge.NativeMap;

public final class UIConstantsProviderBinding {
    public interface DefaultEventTypesProvider {
        NativeMap getDefaultEventTypes();
    }
}

// Stand-in (React Native): UIManagerModuleConstants, the bubbling and direct event types.
package com.facebook.react.uimanager;

import java.util.HashMap;
import java.util.Map;

public final class UIManagerModuleConstants {
    private static final Map<String, Object> bubblingEventTypeConstants = new HashMap<>();
    private static final Map<String, Object> directEventTypeConstants = new HashMap<>();

    static {
        for (String n : new String[] {"Change", "Select", "TouchStart", "TouchMove", "TouchEnd", "TouchCancel"}) {
            bubblingEventTypeConstants.put("top" + n, Map.of("phasedRegistrationNames", Map.of("bubbled", "on" + n, "captured", "on" + n + "Capture")));
        }
        for (String n : new String[] {"Layout", "LoadingError", "LoadingFinish", "LoadingStart", "Scroll"}) {
            directEventTypeConstants.put("top" + n, Map.of("registrationName", "on" + n));
        }
    }

    public static Map<String, Object> getBubblingEventTypeConstants() {
        // Returns the one shared mutable map, so a caller's changes persist; React Native builds a
        // new map per call.
        return bubblingEventTypeConstants;
    }

    public static Map<String, Object> getDirectEventTypeConstants() {
        return directEventTypeConstants;
    }
}

// Stand-in (React Native UIManagerModuleConstants): the bubbling (a) and direct (b) event types.
package com.facebook.react.uimanager;

import java.util.HashMap;
import java.util.Map;

public final class Z_2 {
    public static final Map<String, Object> a = new HashMap<>();
    public static final Map<String, Object> b = new HashMap<>();

    static {
        for (String n : new String[] {"Change", "Select", "TouchStart", "TouchMove", "TouchEnd", "TouchCancel"}) {
            a.put("top" + n, Map.of("phasedRegistrationNames", Map.of("bubbled", "on" + n, "captured", "on" + n + "Capture")));
        }
        for (String n : new String[] {"Layout", "LoadingError", "LoadingFinish", "LoadingStart", "Scroll"}) {
            b.put("top" + n, Map.of("registrationName", "on" + n));
        }
    }
}

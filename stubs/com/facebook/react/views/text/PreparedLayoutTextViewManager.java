// Stand-in (React Native): the core view manager PreparedLayoutTextViewManager, another implementation of the TextView component.
package com.facebook.react.views.text;

public class PreparedLayoutTextViewManager extends ReactTextViewManager {
    public PreparedLayoutTextViewManager(Object a, int defaults, Object marker) {
        super(a, defaults, marker);
    }
}

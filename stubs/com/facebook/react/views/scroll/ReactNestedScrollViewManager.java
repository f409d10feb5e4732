// Stand-in (React Native): the core view manager ReactNestedScrollViewManager, another implementation of the ScrollView component.
package com.facebook.react.views.scroll;

public class ReactNestedScrollViewManager extends ReactScrollViewManager {
    public ReactNestedScrollViewManager(Object a, int defaults, Object marker) {
        super(a, defaults, marker);
    }
}

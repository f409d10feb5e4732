// Stand-in (React Native community slider): the slider's view manager.
package com.reactnativecommunity.slider;

import com.facebook.react.uimanager.ViewManager;

public final class ReactSliderManager extends ViewManager {
    @Override
    public String getName() {
        return "RNCSlider";
    }
}

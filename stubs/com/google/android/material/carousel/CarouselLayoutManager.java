// Stand-in (Material Components): CarouselLayoutManager; m0 marks its keylines for recalculation and lays out again.
package com.google.android.material.carousel;

import android.view.View;

public class CarouselLayoutManager {
    public View recyclerView;
    public boolean keylinesDirty;

    public void m0() {
        keylinesDirty = true;
        recyclerView.requestLayout();
    }
}

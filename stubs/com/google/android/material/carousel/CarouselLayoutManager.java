// Stand-in (Material Components): CarouselLayoutManager; m0 lays out again.
package com.google.android.material.carousel;

import android.view.View;

public class CarouselLayoutManager {
    public View recyclerView;

    public void m0() {
        recyclerView.requestLayout();
    }
}

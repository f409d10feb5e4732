// Stand-in (Material Components): CarouselLayoutManager; requestLayout (RecyclerView.LayoutManager's) lays out again.
package com.google.android.material.carousel;

import android.view.View;

public class CarouselLayoutManager {
    public View recyclerView;

    public void requestLayout() {
        recyclerView.requestLayout();
    }
}

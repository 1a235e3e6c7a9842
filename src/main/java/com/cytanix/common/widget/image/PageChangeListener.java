/*
 * Listens for ViewPager page changes and sets the layer's resize flag to true each time a page is
 * selected. Scroll and scroll-state events are ignored.
 */
package com.cytanix.common.widget.image;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener {

    private final EasyImageLayer layer;

    PageChangeListener(EasyImageLayer layer) {
        this.layer = layer;
    }

    @Override
    public final void onPageScrollStateChanged(int position) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        layer.setReSize(true);
    }
}

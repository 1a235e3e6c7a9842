/*
 * When run, scrolls the multi-select fragment's selectedScroller all the way to its right edge
 * through fullScroll with FOCUS_RIGHT.
 */
package com.cytanix.util.yuyou.select;

import android.view.View;

final class ScrollToEndTask implements Runnable {
    final SearchBaseMultiFragment fragment;
    
    ScrollToEndTask(SearchBaseMultiFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        fragment.selectedScroller.fullScroll(View.FOCUS_RIGHT);
    }
}

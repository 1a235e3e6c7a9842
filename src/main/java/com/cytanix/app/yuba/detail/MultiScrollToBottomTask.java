/*
 * When run, scrolls the fragment's horizontal scroll view fully to its right end so the rightmost
 * content is visible.
 */
package com.cytanix.app.yuba.detail;

import android.widget.HorizontalScrollView;

/**
 * 滚动任务
 */
final class MultiScrollToBottomTask implements Runnable {

    final YubaMgrSelectFragmentByMulti fragment;

    MultiScrollToBottomTask(YubaMgrSelectFragmentByMulti fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
    }
}

/*
 * Reacts to keyboard state changes by posting a ScrollToInputRunnable for state -3, the only value
 * handled. Posting runs the scroll later on the UI thread rather than inside this callback.
 */
package com.cytanix.app.yuqun.detail;

import android.widget.ImageView;
import android.widget.ScrollView;

final class ScrollOnKeyboardListener implements OnKeyboardStateListener {

    final YuqunJuanyuActivity activity;
    final ScrollView scrollView;
    final ImageView imageView;

    ScrollOnKeyboardListener(YuqunJuanyuActivity activity, ScrollView scrollView, ImageView imageView) {
        this.activity = activity;
        this.scrollView = scrollView;
        this.imageView = imageView;
    }

    @Override
    public void onKeyboardState(int state) {
        switch (state) {
            case -3:
                scrollView.post(new ScrollToInputRunnable(this));
                break;
        }
    }
}

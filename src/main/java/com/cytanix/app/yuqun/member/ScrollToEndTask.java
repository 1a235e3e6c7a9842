/*
 * Runnable that scrolls the selected-heads bar fully right, where addHead places the newest head
 * next to the empty button.
 */
package com.cytanix.app.yuqun.member;

import android.view.View;

final class ScrollToEndTask implements Runnable {

    final YuqunMemberBySelectFragment fragment;

    ScrollToEndTask(YuqunMemberBySelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.scrollView.fullScroll(View.FOCUS_RIGHT);
    }

}

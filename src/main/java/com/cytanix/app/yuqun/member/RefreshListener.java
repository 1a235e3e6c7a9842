/*
 * Callback that makes the base member fragment reload its data each time it fires, ignoring the
 * received code.
 */
package com.cytanix.app.yuqun.member;

import com.cytanix.util.yuyou.LongCallback;

final class RefreshListener implements LongCallback {

    final YuqunMemberByBaseFragment fragment;

    RefreshListener(YuqunMemberByBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onKeyReceived(long cytanixCode) {
        fragment.reloadData();
    }

}

/*
 * Callback that redraws the selection fragment's member list whenever it fires; the received key
 * is ignored and nothing happens until listAdapter exists.
 */
package com.cytanix.app.yuqun.member;

import com.cytanix.util.yuyou.LongCallback;

final class AdapterRefreshListener implements LongCallback {

    final YuqunMemberBySelectFragment fragment;

    AdapterRefreshListener(YuqunMemberBySelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onKeyReceived(long key) {
        if (fragment.listAdapter != null) {
            fragment.listAdapter.notifyDataSetChanged();
        }
    }

}

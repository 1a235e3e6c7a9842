/*
 * Registered through listenThumbHead on the adapter's image loader. Every id it reports redraws
 * the whole list, whatever the id.
 */
package com.cytanix.app.yuba.detail;

import com.cytanix.util.yuyou.LongCallback;

/**
 * 列表项更新监听
 */
final class SingleListItemChangeListener implements LongCallback {

    final SingleListAdapter adapter;
    final YubaMgrSelectFragmentBySingle fragment;

    SingleListItemChangeListener(SingleListAdapter adapter, YubaMgrSelectFragmentBySingle fragment) {
        this.adapter = adapter;
        this.fragment = fragment;
    }

    @Override
    public final void onKeyReceived(long id) {
        adapter.notifyDataSetChanged();
    }
}

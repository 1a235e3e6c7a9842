/*
 * Redraws the whole single-select list by calling notifyDataSetChanged on the adapter each time
 * the ClubRoster calls onComplete.
 */
package com.cytanix.app.yuba.detail;

import com.cytanix.util.yuyou.VoidCallback;

/**
 * 列表数据监听
 */
final class SingleListDataChangeListener implements VoidCallback {

    final SingleListAdapter adapter;
    final YubaMgrSelectFragmentBySingle fragment;

    SingleListDataChangeListener(SingleListAdapter adapter, YubaMgrSelectFragmentBySingle fragment) {
        this.adapter = adapter;
        this.fragment = fragment;
    }

    @Override
    public final void onComplete() {
        adapter.notifyDataSetChanged();
    }
}

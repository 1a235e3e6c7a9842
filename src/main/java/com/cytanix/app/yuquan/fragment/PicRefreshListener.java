/*
 * Refreshes the whole adapter on any received key; like CommentRefreshListener, it does not use
 * the messageCode value.
 */
package com.cytanix.app.yuquan.fragment;

import com.cytanix.util.yuyou.LongCallback;

final class PicRefreshListener implements LongCallback {

	final YuquanCommonAdapter adapter;

	PicRefreshListener(YuquanCommonAdapter adapter) {
        this.adapter = adapter;
    }

	@Override
    public void onKeyReceived(long messageCode) {
        adapter.notifyDataSetChanged();
    }
}

/*
 * Callback that redraws the whole adapter whenever a key arrives; the received messageCode is not
 * used, so any code causes a full refresh.
 */
package com.cytanix.app.yuquan.fragment;

import com.cytanix.util.yuyou.LongCallback;

final class CommentRefreshListener implements LongCallback {

	final YuquanCommonAdapter adapter;

	CommentRefreshListener(YuquanCommonAdapter adapter) {
        this.adapter = adapter;
    }

	@Override
    public void onKeyReceived(long messageCode) {
        adapter.notifyDataSetChanged();
    }
}

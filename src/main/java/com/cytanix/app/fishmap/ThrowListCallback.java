/*
 * Handles the result of loading coupons into the adapter's shared item list. Key 0 means success
 * and any other key shows a failure toast.
 */
package com.cytanix.app.fishmap;

import android.view.View;
import android.widget.TextView;

import com.cytanix.util.yuyou.LongCallback;
import com.cytanix.util.yuyou.VoidCallback;

final class ThrowListCallback implements LongCallback {

	final ThrowAdapter adapter;
	final TextView emptyTitle;
	final TextView emptyHint;
	final VoidCallback callback;

	ThrowListCallback(ThrowAdapter adapter, 
			TextView emptyTitle, TextView emptyHint, VoidCallback callback) {
		this.adapter = adapter;
		this.emptyTitle = emptyTitle;
		this.emptyHint = emptyHint;
		this.callback = callback;
	}

	@Override
	public void onKeyReceived(long resultKey) {
		// On success with no items, the empty views show the no-reports text and callback is not
		// called. With items, the empty views are hidden, the list is redrawn and callback fires.
		if (resultKey == 0) {
			if (adapter.items.size() == 0) {
				emptyTitle.setVisibility(View.VISIBLE);
				emptyHint.setVisibility(View.VISIBLE);
				emptyTitle.setText("亲！没鱼报了>_<");
				emptyHint.setText("快去WEB商户后台发布吧！");
			} else {
				emptyTitle.setVisibility(View.GONE);
				emptyHint.setVisibility(View.GONE);
				adapter.notifyDataSetChanged();
				callback.onComplete();
			}
		} else {
			adapter.activity.toast("鱼报数据获取失败");
		}
	}
}

/*
 * Handles the result of loading cards into the adapter's shared item list. Key 0 means success and
 * any other key shows a failure toast.
 */
package com.cytanix.app.fishmap;

import android.view.View;
import android.widget.TextView;

import com.cytanix.util.yuyou.LongCallback;
import com.cytanix.util.yuyou.VoidCallback;

final class CardListCallback implements LongCallback {

	final ThrowAdapter adapter;
	final TextView emptyTitle;
	final TextView emptyHint;
	final VoidCallback callback;
	
	CardListCallback(ThrowAdapter adapter, 
			TextView emptyTitle, TextView emptyHint, VoidCallback callback) {
		this.adapter = adapter;
		this.emptyTitle = emptyTitle;
		this.emptyHint = emptyHint;
		this.callback = callback;
	}

	@Override
	public void onKeyReceived(long resultKey) {
		// On success with no items, both empty views are shown with the no-cards text and callback
		// is not called. Otherwise the list is redrawn and callback fires, and the empty views are
		// left as they are.
		if (resultKey == 0) {
			if (adapter.items.size() == 0) {
				emptyTitle.setVisibility(View.VISIBLE);
				emptyHint.setVisibility(View.VISIBLE);
				emptyTitle.setText("亲！没鱼卡了>_<");
				emptyHint.setText("快去WEB商户后台创建吧！");
			} else {
				adapter.notifyDataSetChanged();
				callback.onComplete();
			}
		} else {
			adapter.activity.toast("鱼卡数据获取失败");
		}
	}
}

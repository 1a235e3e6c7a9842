/*
 * Handles the coupon code check. A true result shows the dialog, redraws the list and calls back.
 * A false result shows a toast, choosing the expired-or-missing message when the key's hash is 0
 * and a generic failure message otherwise.
 */
package com.cytanix.app.fishmap;

import android.app.Dialog;

import com.cytanix.app.fishmap.loader.ResultCallback;
import com.cytanix.util.yuyou.VoidCallback;

final class ThrowResultHandler implements ResultCallback {

	final ThrowAdapter adapter;
	final Dialog dialog;
	final VoidCallback callback;
	
	ThrowResultHandler(ThrowAdapter adapter, Dialog dialog, VoidCallback callback) {
		this.adapter = adapter;
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public void onResult(Object result, Object key) {
		if ((Boolean) result) {
			dialog.show();
			adapter.notifyDataSetChanged();
			callback.onComplete();
		} else {
			if (key.hashCode() == 0) {
				adapter.activity.toast("鱼报信息已过期或不存在，不能再次投放！");
			} else {
				adapter.activity.toast("获取鱼报信息失败");
			}
		}
	}
}

/*
 * Asks the server to join the pool with this id and toasts whether the throw worked, based on the
 * returned code. A non-zero request status shows nothing.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.message.PoolSync;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 丢
 */
final class ThrowAwayTask implements NetCallback {

	final YutangPackFriendActivity activity;

	final long id;

	ThrowAwayTask(YutangPackFriendActivity activity, long id) {
		this.activity = activity;
		this.id = id;
	}

	@Override
	public final Object request() {
		return new PoolSync(activity.application).joinPool(id);
	}

	@Override
	public final void onResult(int status, Object payload) {
		if (status == 0) {
			int code = (Integer) payload;
			if (code == 0) {
				activity.toast("丢成功啦");
			} else {
				activity.toast("没能丢出去");
			}
		}
	}

}
